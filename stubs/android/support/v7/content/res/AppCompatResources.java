/*
 * Stand-in for the Android support library's AppCompatResources (not served under this name):
 * the framework's Context loads the drawable.
 */
package android.support.v7.content.res;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class AppCompatResources {

    public static Drawable getDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
