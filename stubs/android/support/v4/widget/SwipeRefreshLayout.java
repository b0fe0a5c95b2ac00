/*
 * Stand-in for the Android support library's SwipeRefreshLayout (not served under this name): a
 * small replacement holding one content child; pulling down from its top, where the content can't
 * scroll up any more, starts a refresh and tells the listener.
 */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {

    private final int touchSlop;
    private final float refreshDistance;
    private OnRefreshListener listener;
    private boolean refreshing;
    private float downY;
    private boolean dragging;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = 64 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * This only sets the flag, and no spinner is shown or hidden, unlike in the support library.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    private boolean canChildScrollUp() {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        return child != null && child.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Unlike in the support library, a pull still works after setEnabled(false).
        if (refreshing || canChildScrollUp()) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop) dragging = true;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return !refreshing && !canChildScrollUp();
        }
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !refreshing) {
            // Raw finger travel counts here, but the support library halves it, so a pull there
            // must be longer.
            boolean pulled = action == MotionEvent.ACTION_UP && ev.getY() - downY > refreshDistance;
            dragging = false;
            if (pulled) {
                refreshing = true;
                if (listener != null) listener.onRefresh();
            }
        }
        return true;
    }
}
