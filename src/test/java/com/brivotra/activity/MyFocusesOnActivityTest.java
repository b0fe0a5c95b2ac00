/*
 * Checks the followed-forecasters list. setUp opens the list for a signed-in user and waits until
 * the first load shows three rows. Tests then check that a row shows its text and that a tap
 * routes to the forecaster page with that forecaster's id. They also check that the unfollow and
 * follow buttons swap after each successful call, and that a refused call leaves both buttons as
 * they were.
 */
package com.brivotra.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.brivotra.MineScreens;
import com.brivotra.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.brivotra.MineScreens.clickRow;
import static com.brivotra.MineScreens.idleUntil;
import static com.brivotra.MineScreens.query;
import static com.brivotra.MineScreens.refuse;
import static com.brivotra.MineScreens.request;
import static com.brivotra.MineScreens.route;
import static com.brivotra.MineScreens.row;
import static com.brivotra.MineScreens.rowTexts;
import static com.brivotra.MineScreens.signIn;
import static com.brivotra.MineScreens.toastSays;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyFocusesOnActivityTest {

    private final MineScreens screens = new MineScreens();
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        screens.setUp();
        signIn();
        Activity activity = screens.open("/mine/activity/focuses");
        list = activity.findViewById(R.id.rv_focuses);
        request("/plan/my-attention", 1);
        // Three child views mean the whole first page is laid out, so tests may index rows 0 to 2.
        idleUntil(() -> list.getChildCount() == 3);
    }

    @After
    public void tearDown() throws Exception {
        screens.tearDown();
    }

    @Test
    public void followingsAreListedAndOpenTheForecaster() throws Exception {
        assertEquals(List.of("老王说球", "专注英超十年", "已关注"), rowTexts(list, 0));
        assertEquals("足彩研究所", rowTexts(list, 2).get(0));
        clickRow(list, 1);
        Postcard page = route();
        assertEquals("/plan/activity/forecaster", page.getPath());
        // Row 1 belongs to forecaster 102, whose id is passed as an int extra.
        assertEquals(102, page.getExtras().getInt("plan_forecaster_id"));
    }

    @Test
    public void unfollowingAndFollowingAgainFlipTheButton() throws Exception {
        // The same row view is kept across both calls, so the buttons must update in place.
        View row = row(list, 1);
        row.findViewById(R.id.tv_cancel_follow).performClick();
        // Unfollowing names the forecaster by auth_id, which is 102 for row 1.
        assertEquals("102", query(request("/plan/user-attention", 1), "auth_id"));
        idleUntil(() -> row.findViewById(R.id.ll_follow).isShown());
        assertFalse(row.findViewById(R.id.tv_cancel_follow).isShown());

        row.findViewById(R.id.ll_follow).performClick();
        // Following again reaches the same endpoint as a second call.
        request("/plan/user-attention", 2);
        idleUntil(() -> row.findViewById(R.id.tv_cancel_follow).isShown());
        assertFalse(row.findViewById(R.id.ll_follow).isShown());
    }

    @Test
    public void refusedUnfollowKeepsTheButton() throws Exception {
        // The refusal is scripted before the click, so the first attention call gets an error code
        // and message back.
        refuse("/plan/user-attention", 1003001, "操作失败");
        View row = row(list, 0);
        row.findViewById(R.id.tv_cancel_follow).performClick();
        request("/plan/user-attention", 1);
        toastSays("操作失败");
        // After the refusal the unfollow button still shows and the follow button stays hidden.
        assertTrue(row.findViewById(R.id.tv_cancel_follow).isShown());
        assertFalse(row.findViewById(R.id.ll_follow).isShown());
    }
}
