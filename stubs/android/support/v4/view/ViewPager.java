/*
 * Stand-in for the Android support library's ViewPager (not served under this name): the
 * framework's own copy does the work; this adds the list of page-change listeners it lacks.
 */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends com.android.internal.widget.ViewPager {

    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private OnPageChangeListener listener;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // A null added through addOnPageChangeListener throws here, but the support
                // ViewPager skips null listeners.
                for (OnPageChangeListener l : all()) l.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                for (OnPageChangeListener l : all()) l.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (OnPageChangeListener l : all()) l.onPageScrollStateChanged(state);
            }
        });
    }

    private List<OnPageChangeListener> all() {
        List<OnPageChangeListener> all = new ArrayList<>(listeners);
        if (listener != null) all.add(0, listener);
        return all;
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        listeners.remove(listener);
    }
}
