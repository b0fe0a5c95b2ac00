/*
 * Checks BaseFragment's setup hooks and lazy loading. PageFragment logs each hook into calls, so
 * tests compare the order: ids, then view, then data. PagerActivity puts two lazy pages in a
 * ViewPager through a FragmentPagerAdapter. The pager builds the current page and its neighbour,
 * but only the page being shown runs initData. The second test adds an eager fragment directly to
 * the content view, then hides and shows it to see onHiddenChanged.
 */
package com.common.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    public static class PageFragment extends BaseFragment {
        /**
         * Each fragment keeps its own log, so the two pager pages can be checked separately.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Read through useLazyFragment; it must be set before the fragment is attached, as
         * PagerActivity does in initView.
         */
        boolean lazy;

        @Override
        public int initLayout() {
            return R.layout.dialog_loading;
        }

        @Override
        public void initViewIds(View view) {
            calls.add("ids");
        }

        @Override
        public void initView(View view) {
            calls.add("view");
        }

        @Override
        public void initData(Bundle savedInstanceState) {
            calls.add("data");
        }

        @Override
        public boolean useLazyFragment() {
            return lazy;
        }

        @Override
        public void onHiddenChanged(boolean hidden) {
            // Calls super first so the base class's own hide handling still runs, then logs the
            // change.
            super.onHiddenChanged(hidden);
            calls.add(hidden ? "hidden" : "shown");
        }
    }

    public static class PagerActivity extends BaseActivity {
        /**
         * Built once with the activity and returned by getItem on every call, so the tests can
         * read the same instances' logs.
         */
        final PageFragment first = new PageFragment();
        final PageFragment second = new PageFragment();
        ViewPager viewPager;

        @Override
        public int initLayout() {
            return R.layout.dialog_loading;
        }

        @Override
        public void initViewIds() {
        }

        @Override
        public void initView() {
            // Set before setAdapter, so both pages already report lazy when the pager first
            // attaches them.
            first.lazy = true;
            second.lazy = true;
            viewPager = new ViewPager(this);
            // FragmentPagerAdapter adds its fragments into the container by id, so the pager needs
            // an id before the adapter is set.
            viewPager.setId(View.generateViewId());
            ((ViewGroup) findViewById(android.R.id.content)).addView(viewPager);
            viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return position == 0 ? first : second;
                }

                @Override
                public int getCount() {
                    return 2;
                }
            });
        }

        @Override
        public void initData(Bundle savedInstanceState) {
        }
    }

    @Test
    public void pagerLoadsLazyPagesWhenShown() {
        PagerActivity activity = Robolectric.buildActivity(PagerActivity.class).setup().get();
        // Runs the pending fragment transactions and layout the pager posted to the main looper.
        shadowOf(getMainLooper()).idle();

        // the current page is in the pager and has loaded; the next one is built but waits
        assertSame(activity.viewPager, activity.first.getView().getParent());
        assertEquals(List.of("ids", "view", "data"), activity.first.calls);
        // ViewPager keeps one page on each side by default, so page 1 is created and sets up its
        // views but waits for its data.
        assertEquals(List.of("ids", "view"), activity.second.calls);

        // No smooth scroll, so the switch is complete after one idle of the looper.
        activity.viewPager.setCurrentItem(1, false);
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("ids", "view", "data"), activity.second.calls);
    }

    @Test
    public void hiddenAndShownFragmentsHearOfIt() {
        PagerActivity activity = Robolectric.buildActivity(PagerActivity.class).setup().get();
        // lazy defaults to false, so this fragment loads its data as soon as it is added.
        PageFragment tab = new PageFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, tab).commitNow();
        assertNotNull(tab.getView());
        assertEquals(List.of("ids", "view", "data"), tab.calls);

        activity.getSupportFragmentManager().beginTransaction().hide(tab).commitNow();
        assertTrue(tab.isHidden());
        activity.getSupportFragmentManager().beginTransaction().show(tab).commitNow();
        assertFalse(tab.isHidden());
        // Hiding and showing only append the hidden and shown entries; the setup hooks do not run
        // again.
        assertEquals(List.of("ids", "view", "data", "hidden", "shown"), tab.calls);
        assertSame(activity, tab.requireActivity());
    }
}
