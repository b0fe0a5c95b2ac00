/*
 * Stand-in for the Android support library's ActivityCompat (not served under this name): the
 * framework's Activity does the work.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

public class ActivityCompat extends ContextCompat {

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        activity.startActivityForResult(intent, requestCode, options);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Needs API 23; the library's also works below it.
        activity.requestPermissions(permissions, requestCode);
    }
}
