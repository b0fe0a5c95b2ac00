/*
 * Stand-in for the Android support library's ActivityOptionsCompat (not served under this name):
 * the type ARouter's Postcard takes; nothing here makes one, and like the library's base class it
 * carries no options.
 */
package android.support.v4.app;

import android.os.Bundle;

public class ActivityOptionsCompat {

    public Bundle toBundle() {
        return null;
    }
}
