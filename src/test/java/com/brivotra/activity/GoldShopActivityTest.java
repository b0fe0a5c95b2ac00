/*
 * Covers the gold shop page, opened on one of its tabs through the shop_index extra. The tests
 * exchange a VIP right for gold and send a gift to the first stored address. They also check that
 * a gift is refused when the address list is empty, and that a logged-out user is routed to login
 * without the pager being built. Exchanges go through a confirm dialog that shows the item, then
 * post a form-encoded request. Login state is set inside each test rather than in setUp, so one
 * test can store the logged-out state instead.
 */
package com.brivotra.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivotra.MineScreens;
import com.brivotra.R;
import com.common.eventbean.EventMineInfoChangedBean;
import com.common.util.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import static com.brivotra.MineScreens.answer;
import static com.brivotra.MineScreens.assertRoute;
import static com.brivotra.MineScreens.form;
import static com.brivotra.MineScreens.idle;
import static com.brivotra.MineScreens.idleUntil;
import static com.brivotra.MineScreens.latestDialog;
import static com.brivotra.MineScreens.request;
import static com.brivotra.MineScreens.requests;
import static com.brivotra.MineScreens.row;
import static com.brivotra.MineScreens.rowTexts;
import static com.brivotra.MineScreens.shown;
import static com.brivotra.MineScreens.shownTexts;
import static com.brivotra.MineScreens.signIn;
import static com.brivotra.MineScreens.text;
import static com.brivotra.MineScreens.toast;
import static com.brivotra.MineScreens.toastSays;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GoldShopActivityTest {

    private final MineScreens screens = new MineScreens();

    @Before
    public void setUp() throws Exception {
        // No signIn here; each test sets the login state it needs.
        screens.setUp();
    }

    @After
    public void tearDown() throws Exception {
        screens.tearDown();
    }

    /**
     * Opens the shop through its route; the shop_index extra picks the starting tab, 0 for rights
     * and 1 for goods in these tests.
     */
    private Activity open(int tab) throws Exception {
        Bundle extras = new Bundle();
        extras.putInt("shop_index", tab);
        return screens.open("/mine/activity/gold_shop", extras);
    }

    /**
     * The text helper needs a root view, and a dialog's views live under its window's decor view.
     */
    private static View dialogView(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    @Test
    public void vipRightIsExchangedForGold() throws Exception {
        signIn();
        Activity activity = open(0);
        // shownTexts counts only visible labels, and containsAll allows other texts inside the tab
        // layout.
        assertTrue(shownTexts(activity.findViewById(R.id.tab_layout)).containsAll(List.of("会员权益", "精选好礼")));
        RecyclerView rights = activity.findViewById(R.id.rv_vip_rights);
        request("/shop/member-benefits", 1);
        // Waits for three rights and laid-out rows before reading any row.
        idleUntil(() -> rights.getAdapter().getItemCount() == 3 && rights.getChildCount() > 0);

        // the trial card is new-user only; the expert card is already exchanged
        View trial = row(rights, 0);
        assertTrue(shown(trial, R.id.tv_news));
        assertEquals("0金币", text(trial, R.id.tv_cy_price));
        View expert = row(rights, 2);
        assertFalse(shown(expert, R.id.layout_cy));
        assertTrue(shown(expert, R.id.iv_changed));

        // Tapping the second right's exchange area opens the confirm dialog, filled with that
        // item's name, description and price.
        row(rights, 1).findViewById(R.id.layout_cy).performClick();
        Dialog dialog = latestDialog();
        assertEquals("30天会员", text(dialogView(dialog), R.id.tv_name));
        assertEquals("30天会员", text(dialogView(dialog), R.id.tv_desc));
        assertEquals("3000", text(dialogView(dialog), R.id.tv_price));
        dialog.findViewById(R.id.tv_convert_enter).performClick();
        // Confirming closes the dialog before the exchange request is awaited.
        assertFalse(dialog.isShowing());
        Map<String, String> fields = form(request("/shop/exchange", 1));
        // The right's exchange form carries goods_id -2 and address_id 0.
        assertEquals("-2", fields.get("goods_id"));
        assertEquals("0", fields.get("address_id"));
        toastSays("兑换成功");
        // screens showing the balance reload it
        assertTrue(screens.posted(EventMineInfoChangedBean.class).get(0).isRequestNet());
    }

    @Test
    public void giftIsSentToTheFirstAddress() throws Exception {
        signIn();
        Activity activity = open(1);
        RecyclerView goods = activity.findViewById(R.id.rv_goods);
        request("/receiving-address/list", 1);
        // Both lists are requested on opening, and their answers may land in either order.
        request("/shop/goods-list", 1);
        idleUntil(() -> goods.getAdapter().getItemCount() == 3 && goods.getChildCount() > 0);
        assertEquals(List.of("运动水杯", "800", "兑换"), rowTexts(goods, 0));

        // the addresses' answer may land after the goods'; until then a tap is refused
        View convert = row(goods, 1).findViewById(R.id.tv_convert);
        // The tap is retried inside idleUntil, which stops only once the latest dialog has a
        // confirm button; a tap refused for lack of addresses shows no such dialog, so it is
        // simply repeated.
        idleUntil(() -> convert.performClick() && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_convert_enter) != null);
        Dialog dialog = latestDialog();
        assertEquals("签名足球", text(dialogView(dialog), R.id.tv_name));
        assertEquals("5号标准比赛用球", text(dialogView(dialog), R.id.tv_desc));
        assertEquals("5000", text(dialogView(dialog), R.id.tv_price));
        dialog.findViewById(R.id.tv_convert_enter).performClick();
        Map<String, String> fields = form(request("/shop/exchange", 1));
        assertEquals("202", fields.get("goods_id"));
        // The address id is that of the first address in the default address fixture.
        assertEquals("61", fields.get("address_id"));
        toastSays("兑换成功");
    }

    @Test
    public void giftNeedsAnAddress() throws Exception {
        signIn();
        // No stored addresses, so every gift exchange must be refused.
        answer("/receiving-address/list", "{\"list\":[]}");
        Activity activity = open(1);
        RecyclerView goods = activity.findViewById(R.id.rv_goods);
        request("/receiving-address/list", 1);
        idleUntil(() -> goods.getAdapter().getItemCount() == 3 && goods.getChildCount() > 0);
        idle();
        // Taken after idling, so any dialog shown while loading is excluded; assertSame then
        // proves the tap opened no new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        row(goods, 0).findViewById(R.id.tv_convert).performClick();
        assertEquals("你还没有填写收货地址", toast());
        assertSame(before, ShadowDialog.getLatestDialog());
        // The refused tap sent no exchange request.
        assertTrue(requests("/shop/exchange").isEmpty());
    }

    @Test
    public void loggedOutUserIsSentToLogin() throws Exception {
        // Stored explicitly, since login state is otherwise left unset by these tests.
        SpUtil.put("sp_user_is_login", false);
        Activity activity = open(0);
        assertRoute("/login/activity/login");
        // The pager has no adapter, showing the tabs were never built for a logged-out user.
        assertNull(((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter());
    }
}
