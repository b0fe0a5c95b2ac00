/*
 * Robolectric tests of the esports plan detail page on the PlanScreens helpers; each test starts
 * signed in with 100 gold and opens plan 4101. Loading counts as done once the title shows and the
 * balance is stored. Coin-priced plans go to the buy page with plan type 1, while gold-priced ones
 * are bought here through /esports/buy. Following toggles through /plan/user-attention and posts
 * EventFollowChangeBean. Sharing either copies the plan as a ChatShareBean into preferences or
 * refuses with a toast.
 */
package com.dorlaria.activity;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.common.eventbean.EventFollowChangeBean;
import com.common.helper.RouteRecorder;
import com.common.rthttp.bean.ChatShareBean;
import com.common.util.SpUtil;
import com.dorlaria.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.dorlaria.activity.PlanScreens.answer;
import static com.dorlaria.activity.PlanScreens.dialogWith;
import static com.dorlaria.activity.PlanScreens.fixture;
import static com.dorlaria.activity.PlanScreens.idleUntil;
import static com.dorlaria.activity.PlanScreens.query;
import static com.dorlaria.activity.PlanScreens.request;
import static com.dorlaria.activity.PlanScreens.route;
import static com.dorlaria.activity.PlanScreens.shown;
import static com.dorlaria.activity.PlanScreens.shownTexts;
import static com.dorlaria.activity.PlanScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlanGameDetailActivityTest {

    private final PlanScreens screens = new PlanScreens();
    private PlanGameDetailActivity page;

    @Before
    public void setUp() throws Exception {
        screens.setUp();
        // Every test is signed in, and user_share 1 in this account answer allows copying a plan;
        // the last test overrides this answer with 0.
        PlanScreens.signIn();
        answer("/user-account/info", "{\"shouru_jqb\":0,\"xiaofei_jqb\":0,\"gold_balance\":\"100\",\"user_share\":1}");
    }

    @After
    public void tearDown() throws Exception {
        screens.tearDown();
    }

    private void open() throws Exception {
        page = screens.open(route("/plan/activity/plan_game_detail").withInt("plan_plan_id", 4101));
        // This page loads from /esports/detail, not /plan/detail, with the extra's id as the
        // plan_id query.
        assertEquals("4101", query(request("/esports/detail", 1), "plan_id"));
        // Both conditions are awaited, so tests that buy or share also run after the account
        // answer has been stored.
        idleUntil(() -> "LPL焦点战：JDG主场拿下".equals(text(screen(), R.id.tv_title))
                && "100".equals(SpUtil.sp.getString("sp_user_gold_balance", "")));
    }

    private View screen() {
        return page.getWindow().getDecorView();
    }

    /**
     * Collects the follow changes the page posts while this is registered.
     */
    public static class Follows {
        final List<EventFollowChangeBean> events = new ArrayList<>();

        @Subscribe
        public void on(EventFollowChangeBean event) {
            events.add(event);
        }
    }

    @Test
    public void esportsPlanShowsItsMatchAndGoesToTheBuyPage() throws Exception {
        open();
        assertTrue(shownTexts(screen()).containsAll(List.of("电竞小诸葛", "只推LPL", "LPL常胜", "JDG", "TES", "英雄联盟")));
        assertTrue(text(screen(), R.id.tv_game_dec).startsWith("LPL   "));
        // the match has begun: no clock, the plan is still for sale
        assertTrue(shown(screen(), R.id.tv_game_begin));
        assertFalse(shown(screen(), R.id.count_down));
        assertFalse(shown(screen(), R.id.ll_dec_detail));
        assertEquals("30竞球币", text(screen(), R.id.tv_pay_jq));
        assertEquals("会员专享：25竞球币", text(screen(), R.id.tv_vip_cost));

        page.findViewById(R.id.pay_now).performClick();
        Postcard buyPage = RouteRecorder.take();
        assertEquals("/plan/activity/buy_plan", buyPage.getPath());
        // Plan type 1 here, against 0 from the football plan page; the costs and the id come from
        // the detail answer.
        assertEquals(1, buyPage.getExtras().getInt("intent_plan_type"));
        assertEquals(30, buyPage.getExtras().getInt("intent_plan_costnum"));
        assertEquals(25, buyPage.getExtras().getInt("intent_plan_vip_costnum"));
        assertEquals(4101, buyPage.getExtras().getInt("intent_buy_planid"));

        // more plans of the match open as esports plans, their avatars as forecasters
        RecyclerView more = page.findViewById(R.id.rv_recommend);
        // Position 1 of the data; clickItem adds the adapter's header count before finding the
        // row.
        PlanScreens.clickItem(more, 1);
        Postcard next = RouteRecorder.take();
        assertEquals("/plan/activity/plan_game_detail", next.getPath());
        assertEquals(4103, next.getExtras().getInt("plan_plan_id"));
        // The avatar in a row opens the forecaster page with that author's id instead of the plan.
        more.findViewHolderForLayoutPosition(1).itemView.findViewById(R.id.iv_icon).performClick();
        Postcard author = RouteRecorder.take();
        assertEquals("/plan/activity/forecaster", author.getPath());
        assertEquals(2012, author.getExtras().getInt("plan_forecaster_id"));
    }

    @Test
    public void goldPlanIsBoughtHereAndUnlocked() throws Exception {
        JsonObject plan = fixture("/esports/detail");
        // cost_type 2 makes the plan gold-priced, so it is bought on this page through a confirm
        // dialog instead of the buy page.
        plan.getAsJsonObject("detail").addProperty("cost_type", 2);
        answer("/esports/detail", plan);
        open();
        assertEquals("30金币", text(screen(), R.id.tv_pay_jq));
        page.findViewById(R.id.pay_now).performClick();
        Dialog confirm = dialogWith(R.id.tv_pay_num);
        assertEquals("确定花费30金币购买该方案吗？", text(confirm.getWindow().getDecorView(), R.id.tv_pay_num));
        confirm.findViewById(R.id.sure).performClick();
        assertEquals("4101", query(request("/esports/buy", 1), "plan_id"));
        // The success dialog is left open; the page is already unlocked behind it.
        idleUntil(() -> dialogWith(R.id.tv_sure) != null);
        assertFalse(shown(screen(), R.id.ll_pay));
        assertTrue(shown(screen(), R.id.ll_dec_detail));
    }

    @Test
    public void followingTheAuthorFlipsTheButtonsAndTellsOtherPages() throws Exception {
        // A success envelope with null data is enough for the page to flip its follow buttons.
        answer("/plan/user-attention", "null");
        open();
        // The fixture author is already followed, so the cancel button shows first.
        assertTrue(shown(screen(), R.id.tv_cancel_follow));
        assertFalse(shown(screen(), R.id.ll_follow));
        Follows follows = new Follows();
        EventBus.getDefault().register(follows);
        try {
            page.findViewById(R.id.tv_cancel_follow).performClick();
            // The author's id 2011 is sent as auth_id, and the unfollow then posts is_attention 0
            // for that user.
            assertEquals("2011", query(request("/plan/user-attention", 1), "auth_id"));
            idleUntil(() -> shown(screen(), R.id.ll_follow));
            assertFalse(shown(screen(), R.id.tv_cancel_follow));
            assertEquals(1, follows.events.size());
            assertEquals(2011, follows.events.get(0).getUser_id());
            assertEquals(0, follows.events.get(0).getIs_attention());
        } finally {
            EventBus.getDefault().unregister(follows);
        }
        // a change for someone else leaves this page alone
        EventBus.getDefault().post(new EventFollowChangeBean(9999, 1));
        assertTrue(shown(screen(), R.id.ll_follow));
    }

    @Test
    public void sharingCopiesThePlanForTheChatRoomOrRefuses() throws Exception {
        open();
        page.findViewById(R.id.iv_toolbar_right).performClick();
        Dialog share = dialogWith(R.id.tv_copy);
        // no web link for this plan: only copying is offered
        assertFalse(share.findViewById(R.id.tv_wx_chat).isShown());
        share.findViewById(R.id.tv_copy).performClick();
        assertEquals("方案复制成功，去聊天室分享方案吧！", ShadowToast.getTextOfLatestToast());
        assertFalse(share.isShowing());
        // Read back from preferences with Gson into ChatShareBean to check the stored fields.
        ChatShareBean copied = new Gson().fromJson(SpUtil.sp.getString("sp_share_plan", ""), ChatShareBean.class);
        // The copy carries plan type 2, unlike the 1 this page passes to the buy page, and its
        // subtitle joins the teams with " VS ".
        assertEquals(2, copied.getPlanType());
        assertEquals(4101, copied.getId());
        assertEquals("JDG VS TES", copied.getSubTitle());
        assertEquals("电竞小诸葛", copied.getNick_name());
    }

    @Test
    public void withoutLinkOrCopyRightsThereIsNothingToShare() throws Exception {
        // Overrides the setUp answer with user_share 0; with no web link either, the tap only
        // toasts and no dialog opens.
        answer("/user-account/info", JsonParser.parseString("{\"gold_balance\":\"100\",\"user_share\":0}").getAsJsonObject());
        open();
        page.findViewById(R.id.iv_toolbar_right).performClick();
        assertEquals("您暂时不能分享该方案哦", ShadowToast.getTextOfLatestToast());
        assertNull(dialogWith(R.id.tv_copy));
    }
}
