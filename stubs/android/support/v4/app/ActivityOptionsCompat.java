/*
 * Stand-in for the Android support library's ActivityOptionsCompat (not served under this name):
 * wraps the framework's ActivityOptions.
 */
package android.support.v4.app;

import android.app.ActivityOptions;
import android.os.Bundle;

public class ActivityOptionsCompat {

    private final ActivityOptions options;

    ActivityOptionsCompat(ActivityOptions options) {
        this.options = options;
    }

    public Bundle toBundle() {
        return options.toBundle();
    }
}
