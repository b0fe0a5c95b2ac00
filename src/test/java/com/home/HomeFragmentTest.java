package com.home;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.common.eventbean.EventChangeMainTabIndexBean;
import com.common.eventbean.EventLoginSuccessBean;
import com.common.library.xtablayout.XTabLayout;
import com.home.fragment.GoldFragment;
import com.home.fragment.HomeDetailFragment;
import com.home.fragment.NewsColumnFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static com.home.HomeScreens.host;
import static com.home.HomeScreens.idleUntil;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home tab: its three pages under their tabs, and the jumps other screens ask for. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private HomeFragment home;
    private ActivityController<FragmentActivity> controller;
    private XTabLayout tabs;
    private ViewPager pages;

    @Before
    public void setUp() throws Exception {
        HomeScreens.server();
        home = new HomeFragment();
        controller = host(home);
        tabs = home.getView().findViewById(R.id.hm_tab_layout);
        pages = home.getView().findViewById(R.id.hm_view_pager);
    }

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        // a login reloads every welfare page still listening: their answers land here, not in the next test
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void threePagesUnderTheirTabs() throws Exception {
        assertEquals(3, tabs.getTabCount());
        assertEquals("热点", tabs.getTabAt(0).getText().toString());
        assertEquals("专栏", tabs.getTabAt(1).getText().toString());
        assertEquals("福利", tabs.getTabAt(2).getText().toString());
        assertEquals(0, pages.getCurrentItem());
        // all three pages are kept at once
        idleUntil(() -> pages.getChildCount() == 3);
        List<Fragment> shown = home.getChildFragmentManager().getFragments();
        assertEquals(3, shown.size());
        assertTrue(shown.get(0) instanceof HomeDetailFragment);
        assertTrue(shown.get(1) instanceof NewsColumnFragment);
        assertTrue(shown.get(2) instanceof GoldFragment);
    }

    @Test
    public void otherScreensSwitchThePage() {
        EventBus.getDefault().post(new EventChangeMainTabIndexBean(0, 1));
        assertEquals(1, pages.getCurrentItem());
        // a page that isn't there is ignored
        EventBus.getDefault().post(new EventChangeMainTabIndexBean(0, 5));
        assertEquals(1, pages.getCurrentItem());

        // a login opened for the welfare page goes on to it; a plain login stays
        EventBus.getDefault().post(new EventLoginSuccessBean(-1));
        assertEquals(1, pages.getCurrentItem());
        EventBus.getDefault().post(new EventLoginSuccessBean(2));
        assertEquals(2, pages.getCurrentItem());
    }
}
