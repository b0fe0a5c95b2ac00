/*
 * Stand-in for the Android support library's PagerAdapter (not served under this name): the
 * framework's own copy does the work; like the support library, a change reaches the ViewPager
 * showing the adapter before any other observer.
 */
package android.support.v4.view;

import android.database.DataSetObserver;

public abstract class PagerAdapter extends com.android.internal.widget.PagerAdapter {

    private DataSetObserver pagerObserver;

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (observer.getClass().getEnclosingClass() == com.android.internal.widget.ViewPager.class) pagerObserver = observer;
        else super.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observer == pagerObserver) pagerObserver = null;
        else super.unregisterDataSetObserver(observer);
    }

    @Override
    public void notifyDataSetChanged() {
        if (pagerObserver != null) pagerObserver.onChanged();
        super.notifyDataSetChanged();
    }
}
