/*
 * Stand-in for the Android support library's LinearLayoutManager (not served under this name): a thin subclass of the framework's own copy, which does the work.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class LinearLayoutManager extends com.android.internal.widget.LinearLayoutManager {

    public LinearLayoutManager(Context context) {
        super(context);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public LinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
