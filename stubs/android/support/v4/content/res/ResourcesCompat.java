/*
 * Stand-in for the Android support library's ResourcesCompat (not served under this name): the
 * framework's Resources do the work.
 */
package android.support.v4.content.res;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class ResourcesCompat {

    public static Drawable getDrawable(Resources res, int id, Resources.Theme theme) {
        // Needs API 21, unlike the library.
        return res.getDrawable(id, theme);
    }
}
