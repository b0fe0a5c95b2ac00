/*
 * Binds an XTabLayout to a ViewPager backed by a simple title adapter and records tab callbacks in
 * the order they fire. show stacks the tab strip above the pager and sets the adapter before
 * setupWithViewPager, so tabs are built from the titles right away. It adds the listener only
 * after that, so the initial selection of the first tab is not recorded, and then runs the main
 * looper. The tests check that tabs and pager follow each other in both directions. They also
 * check that tabs are rebuilt when the attached adapter reports a change, and only for the adapter
 * currently attached.
 */
package com.common.library.xtablayout;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XTabLayoutTest {

    /**
     * Pages are plain views; titles come from the shared list, as the screens' adapters do.
     */
    static class TitleAdapter extends PagerAdapter {
        /**
         * Held by reference, not copied. The second test extends the list it passed in, and
         * getCount and getPageTitle see that after notifyDataSetChanged.
         */
        final List<String> titles;

        TitleAdapter(List<String> titles) {
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = new View(container.getContext());
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    private XTabLayout tabLayout;
    private ViewPager viewPager;
    private final List<String> events = new ArrayList<>();

    private void show(Activity activity, TitleAdapter adapter) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        tabLayout = new XTabLayout(activity, null);
        viewPager = new ViewPager(activity);
        viewPager.setId(View.generateViewId());
        // -1 is MATCH_PARENT: a full-width tab strip 120 px tall, with a 1000 px pager below it.
        root.addView(tabLayout, new LinearLayout.LayoutParams(-1, 120));
        root.addView(viewPager, new LinearLayout.LayoutParams(-1, 1000));
        activity.setContentView(root);
        viewPager.setAdapter(adapter);
        // The adapter is already set, so this builds one tab per page title straight away.
        tabLayout.setupWithViewPager(viewPager);
        // Registered after setup, so events holds nothing until the test acts.
        tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                events.add("selected " + tab.getText());
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                events.add("unselected " + tab.getText());
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
                events.add("reselected " + tab.getText());
            }
        });
        shadowOf(getMainLooper()).idle();
    }

    private View tabView(String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches case-insensitively on contained text. get(0) takes the
        // first match and throws if no view shows the text.
        tabLayout.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    @Test
    public void tabsFollowThePagerAndMoveIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        show(activity, new TitleAdapter(Arrays.asList("周榜", "月榜", "总榜")));

        assertEquals(3, tabLayout.getTabCount());
        assertEquals("月榜", tabLayout.getTabAt(1).getText());
        assertTrue(tabView("周榜").isSelected());
        // An index past the last tab returns null instead of throwing.
        assertNull(tabLayout.getTabAt(3));

        // swiping the pager selects the tab
        viewPager.setCurrentItem(2, false);
        assertEquals(Arrays.asList("unselected 周榜", "selected 总榜"), events);
        assertTrue(tabView("总榜").isSelected());

        // clicking a tab turns the pager; clicking it again only reselects
        events.clear();
        tabView("月榜").performClick();
        assertEquals(1, viewPager.getCurrentItem());
        tabView("月榜").performClick();
        // A click on the already selected tab adds only reselected, with no unselected/selected
        // pair.
        assertEquals(Arrays.asList("unselected 总榜", "selected 月榜", "reselected 月榜"), events);

        // select() from code does the same as a click
        tabLayout.getTabAt(0).select();
        assertEquals(0, viewPager.getCurrentItem());
    }

    @Test
    public void tabsAreRebuiltWhenTheAdapterChanges() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> countries = new ArrayList<>(Arrays.asList("英格兰"));
        TitleAdapter adapter = new TitleAdapter(countries);
        show(activity, adapter);
        assertNull(tabLayout.getTabAt(1));

        // the list is refilled and the adapter told; then the second tab is picked
        countries.addAll(Arrays.asList("西班牙", "德国"));
        adapter.notifyDataSetChanged();
        // Tabs are rebuilt inside notifyDataSetChanged, with no looper run needed; 1 + 2 titles
        // gives 3.
        assertEquals(3, tabLayout.getTabCount());
        tabLayout.getTabAt(1).select();
        assertEquals(1, viewPager.getCurrentItem());
        assertEquals("西班牙", ((TextView) tabView("西班牙")).getText().toString());

        // a new adapter replaces the old one, whose changes no longer reach the tabs
        viewPager.setAdapter(new TitleAdapter(Arrays.asList("足球", "篮球")));
        // Calling setup again after the adapter swap rebinds the tabs to the new adapter's two
        // titles.
        tabLayout.setupWithViewPager(viewPager);
        assertEquals(2, tabLayout.getTabCount());
        countries.add("意大利");
        // The old adapter now has four titles, but the tab count stays 2 because it is no longer
        // attached.
        adapter.notifyDataSetChanged();
        assertEquals(2, tabLayout.getTabCount());
        assertEquals("篮球", tabLayout.getTabAt(1).getText());
    }
}
