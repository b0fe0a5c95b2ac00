/*
 * Stand-in for the Android support library's FragmentActivity (not served under this name): the
 * framework's Activity and FragmentManager do the work.
 */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    private FragmentManager supportFragmentManager;

    public FragmentManager getSupportFragmentManager() {
        // Unlike the library, this shares the framework's own manager.
        if (supportFragmentManager == null) supportFragmentManager = new FragmentManager(getFragmentManager());
        return supportFragmentManager;
    }
}
