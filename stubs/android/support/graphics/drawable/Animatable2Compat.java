/*
 * Stand-in for the Android support library's Animatable2Compat (not served under this name):
 * the callback type that animated drawables report to.
 */
package android.support.graphics.drawable;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public interface Animatable2Compat extends Animatable {

    /**
     * Has no onAnimationStart, unlike the library's callback.
     */
    abstract class AnimationCallback {

        public void onAnimationEnd(Drawable drawable) {
        }
    }
}
