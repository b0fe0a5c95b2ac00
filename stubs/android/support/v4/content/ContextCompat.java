/*
 * Stand-in for the Android support library's ContextCompat (not served under this name): the
 * framework's Context does the work.
 */
package android.support.v4.content;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        // Needs API 23, unlike the library.
        return context.checkSelfPermission(permission);
    }

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }

    public static void startActivity(Context context, Intent intent, Bundle options) {
        context.startActivity(intent, options);
    }
}
