/*
 * Stand-in for the Android support library's AlertDialog (not served under this name): the
 * framework's AlertDialog does the work.
 */
package android.support.v7.app;

import android.content.Context;

public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private final Context context;
        private final int themeResId;

        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        public AlertDialog create() {
            return new AlertDialog(context, themeResId);
        }
    }
}
