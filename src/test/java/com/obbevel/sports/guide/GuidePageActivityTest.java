/*
 * Navigates to the guide route through ARouter, then builds the started GuidePageActivity from the
 * recorded intent. The test checks that the enter button is hidden until the last page. Tapping it
 * sets sp_is_click_guide_page and finishes the screen, which the other tests rely on by setting
 * the same flag.
 */
package com.obbevel.sports.guide;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.common.ARouterConstant;
import com.common.util.SpUtil;
import com.obbevel.sports.R;
import com.obbevel.sports.host.CurrentApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuidePageActivityTest {

    @Test
    public void lastPageEntersAndIsNotShownAgain() throws Exception {
        CurrentApp.forRoutes();
        // Navigation without a context starts the activity from the application, so the intent is
        // read from the application's shadow.
        ARouter.getInstance().build(ARouterConstant.ROUTE_MAIN_GUIDE_PAGE).navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GuidePageActivity.class.getName(), intent.getComponent().getClassName());

        GuidePageActivity activity = Robolectric.buildActivity(GuidePageActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_guide);
        View enter = activity.findViewById(R.id.tv_enter);
        // The enter button is GONE on the first page.
        assertEquals(View.GONE, enter.getVisibility());
        // Jumps straight to the last page with smooth scrolling off, so the page change applies at
        // once and enter becomes visible.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        assertEquals(View.VISIBLE, enter.getVisibility());

        // The flag starts false in a fresh test, and the click alone turns it true.
        assertFalse(SpUtil.sp.getBoolean("sp_is_click_guide_page", false));
        enter.performClick();
        assertTrue(SpUtil.sp.getBoolean("sp_is_click_guide_page", false));
        assertTrue(activity.isFinishing());
    }
}
