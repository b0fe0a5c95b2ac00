/*
 * Stand-in for the Android support library's RecyclerView (not served under this name): a thin subclass of the framework's own copy, which does the work.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RecyclerView extends com.android.internal.widget.RecyclerView {

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
