/*
 * Stand-in for the Android support library's AppCompatActivity (not served under this name): the
 * framework's Activity does the work.
 */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
