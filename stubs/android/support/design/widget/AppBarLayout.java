/*
 * Stand-in for the Android design library's AppBarLayout (not served under this name): a vertical
 * LinearLayout that tells its listeners its offset; with no scrolling parent here it stays fully
 * expanded (offset 0), reported after each layout.
 */
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class AppBarLayout extends LinearLayout {

    private final List<OnOffsetChangedListener> listeners = new ArrayList<>();

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        listeners.add(listener);
    }

    /**
     * 可折叠的高度: 子控件的总高度
     */
    public int getTotalScrollRange() {
        int range = 0;
        // Every child's height counts here; the library counts only children with scroll flags.
        for (int i = 0; i < getChildCount(); i++) range += getChildAt(i).getHeight();
        return range;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // Always reports offset 0, and only when layout changes the bounds; the library
            // reports each new offset as the bar collapses.
            for (OnOffsetChangedListener listener : new ArrayList<>(listeners)) listener.onOffsetChanged(this, 0);
        }
    }
}
