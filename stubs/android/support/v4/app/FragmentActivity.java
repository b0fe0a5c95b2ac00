/*
 * Stand-in for the Android support library's FragmentActivity (not served under this name): the
 * framework's own Activity does the work.
 */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
