/*
 * Stand-in for the Android support library's PagerAdapter (not served under this name): the
 * framework's own copy does the work.
 */
package android.support.v4.view;

public abstract class PagerAdapter extends com.android.internal.widget.PagerAdapter {
}
