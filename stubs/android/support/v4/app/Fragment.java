/*
 * Stand-in for the Android support library's Fragment (not served under this name): the
 * framework's own Fragment does the work.
 */
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
