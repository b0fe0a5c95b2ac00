/*
 * A horizontally scrolling row of text tabs, held in an inner LinearLayout that also paints the
 * selection indicator. Tabs are built only from a ViewPager's adapter. setupWithViewPager
 * subscribes to page changes and adapter data changes, and populateFromPagerAdapter rebuilds every
 * tab from the page titles. Tab clicks, Tab.select and onPageSelected all go through selectTab. It
 * restyles the tabs, moves the indicator, centres the tab, moves the pager when needed and
 * notifies listeners. onPageScrolled only slides the indicator between tabs.
 */
package com.common.library.xtablayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.internal.widget.PagerAdapter;
import com.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签栏：一行可横向滚动的文字标签，选中的标签下画指示条。与 ViewPager 绑定后，标签取自适配器的页标题
 * （适配器刷新时重建），翻页时选中对应标签、指示条跟着滑动，点击或 select 标签时翻到对应页
 */
public class XTabLayout extends HorizontalScrollView {

    /**
     * Listeners get onTabUnselected for the old tab before onTabSelected for the new one.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        /**
         * 点击或 select 已选中的标签
         */
        void onTabReselected(Tab tab);
    }

    public static class Tab {
        private final XTabLayout parent;
        private final CharSequence text;
        private final TextView view;

        private Tab(XTabLayout parent, CharSequence text, TextView view) {
            this.parent = parent;
            this.text = text;
            this.view = view;
        }

        public CharSequence getText() {
            return text;
        }

        public void select() {
            parent.selectTab(this);
        }
    }

    private final TabStrip strip;
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    /**
     * Null only before the first population or when there are no tabs.
     */
    private Tab selectedTab;

    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;

    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populateFromPagerAdapter();
        }
    };

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Slides the indicator continuously while the pager is dragged. The offset is the
            // fraction of the way toward position + 1.
            strip.setIndicatorPosition(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            // Skips positions beyond the tab list. It also skips the current tab, which would
            // otherwise fire onTabReselected for a change the pager made.
            if (position < tabs.size() && tabs.get(position) != selectedTab) {
                selectTab(tabs.get(position));
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // 标签不够一屏时铺满宽度平分
        setFillViewport(true);
        strip = new TabStrip(context);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public int getTabCount() {
        return tabs.size();
    }

    /**
     * 下标超出范围时为 null
     */
    public Tab getTabAt(int index) {
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    /**
     * 跟随 viewPager 及其当前适配器；再次调用时换成新的 pager / 适配器
     */
    public void setupWithViewPager(ViewPager viewPager) {
        // Detaches from the previous pager and adapter first, so the old ones stop driving this
        // layout.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        if (pagerAdapter != null) {
            pagerAdapter.unregisterDataSetObserver(adapterObserver);
        }
        this.viewPager = viewPager;
        // The adapter is captured once. An adapter set on the pager later is not observed until
        // this method is called again.
        pagerAdapter = viewPager.getAdapter();
        viewPager.addOnPageChangeListener(pageChangeListener);
        if (pagerAdapter != null) {
            pagerAdapter.registerDataSetObserver(adapterObserver);
        }
        populateFromPagerAdapter();
    }

    private void populateFromPagerAdapter() {
        // Clearing selectedTab before rebuilding makes the selectTab call below a fresh selection
        // rather than a reselection. It also sends no unselect callback for a tab that no longer
        // exists.
        tabs.clear();
        strip.removeAllViews();
        selectedTab = null;
        if (pagerAdapter == null) {
            return;
        }
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            addTab(pagerAdapter.getPageTitle(i));
        }
        if (!tabs.isEmpty()) {
            // Clamps the pager's current item to the last tab. For example, current item 5 with 3
            // titles selects tab 2.
            selectTab(tabs.get(Math.min(viewPager.getCurrentItem(), tabs.size() - 1)));
        }
    }

    private void addTab(CharSequence text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine();
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.xtab_text_size));
        int padding = getResources().getDimensionPixelSize(R.dimen.xtab_padding_horizontal);
        view.setPadding(padding, 0, padding, 0);
        view.setTextColor(getResources().getColor(R.color.xtab_text_normal));
        Tab tab = new Tab(this, text, view);
        view.setOnClickListener(v -> tab.select());
        tabs.add(tab);
        // Weight 1 with WRAP_CONTENT makes the tabs share the leftover width when the
        // fill-viewport container is wider than their content.
        strip.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1));
    }

    private void selectTab(Tab tab) {
        // A reselection only notifies listeners. Styling, scrolling and paging are skipped.
        if (tab == selectedTab) {
            for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                listener.onTabReselected(tab);
            }
            return;
        }
        Tab previous = selectedTab;
        selectedTab = tab;
        if (previous != null) {
            styleTab(previous, false);
            for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                listener.onTabUnselected(previous);
            }
        }
        styleTab(tab, true);
        int position = tabs.indexOf(tab);
        strip.setIndicatorPosition(position, 0f);
        // Posted so that widths and left positions are measured first. The scroll target centres
        // the tab: left 300, tab width 100 and layout width 400 give 300 - 150 = 150.
        post(() -> smoothScrollTo(tab.view.getLeft() - (getWidth() - tab.view.getWidth()) / 2, 0));
        // The pager moves only when its item differs, so a selection the pager caused does not
        // call setCurrentItem back. After a click, onPageSelected finds this tab already selected
        // and does nothing.
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        }
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
            listener.onTabSelected(tab);
        }
    }

    private void styleTab(Tab tab, boolean selected) {
        tab.view.setSelected(selected);
        tab.view.setTextColor(getResources().getColor(selected ? R.color.xtab_text_selected : R.color.xtab_text_normal));
        tab.view.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    /**
     * 放标签的横排容器，在选中标签的文字下方画指示条；翻页滑动时指示条在两个标签间按偏移插值
     */
    private static class TabStrip extends LinearLayout {
        private final Paint indicatorPaint = new Paint();
        private final int indicatorHeight;
        private int position;
        private float offset;

        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            // Needed so that onDraw runs for this ViewGroup, which would otherwise skip its own
            // drawing.
            setWillNotDraw(false);
            indicatorPaint.setColor(getResources().getColor(R.color.xtab_indicator));
            indicatorHeight = getResources().getDimensionPixelSize(R.dimen.xtab_indicator_height);
        }

        void setIndicatorPosition(int position, float offset) {
            this.position = position;
            this.offset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Nothing is drawn while the strip has no tab at the recorded position, for example
            // before tabs are added.
            if (position >= getChildCount()) {
                return;
            }
            float left = textLeft(position);
            float right = textRight(position);
            if (offset > 0f && position + 1 < getChildCount()) {
                // Linear interpolation toward the next tab. With offset 0.5, left 100 and a next
                // left of 300, the indicator starts at 200.
                left += offset * (textLeft(position + 1) - left);
                right += offset * (textRight(position + 1) - right);
            }
            canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
        }

        /**
         * 指示条与标签文字等宽、居中
         */
        private float textLeft(int index) {
            TextView view = (TextView) getChildAt(index);
            // The centre of the tab minus half the measured text width. For example, a tab
            // spanning 0 to 200 with text 80 wide gives (200 - 80) / 2 = 60.
            return (view.getLeft() + view.getRight() - view.getPaint().measureText(String.valueOf(view.getText()))) / 2f;
        }

        private float textRight(int index) {
            TextView view = (TextView) getChildAt(index);
            return (view.getLeft() + view.getRight() + view.getPaint().measureText(String.valueOf(view.getText()))) / 2f;
        }
    }
}
