/*
 * Hosts each ticket wallet fragment and sold plan detail fragment on its own page through
 * screens.host. It waits for each list to fill from the recorded answers, then checks row texts,
 * which views are shown and which drawable a row uses. loaded waits for real rows past the empty
 * placeholder, and typeImage reads back the drawable resource an ImageView was given.
 */
package com.brivotra.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.brivotra.MineScreens;
import com.brivotra.R;
import com.common.library.recyclerview.BaseRecyclerAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.brivotra.MineScreens.idleUntil;
import static com.brivotra.MineScreens.query;
import static com.brivotra.MineScreens.request;
import static com.brivotra.MineScreens.requests;
import static com.brivotra.MineScreens.row;
import static com.brivotra.MineScreens.rowTexts;
import static com.brivotra.MineScreens.shown;
import static com.brivotra.MineScreens.signIn;
import static com.brivotra.MineScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ticket wallet tabs and the sold plan detail tabs. No page in the app hosts them yet (their
 * routes have no page), so each is shown on a page of its own with the extras its route carries.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketAndSoldDetailFragmentsTest {

    private final MineScreens screens = new MineScreens();

    @Before
    public void setUp() throws Exception {
        screens.setUp();
        signIn();
    }

    @After
    public void tearDown() throws Exception {
        screens.tearDown();
    }

    private static RecyclerView loaded(View root, int listId, int count) throws InterruptedException {
        // Returns only when the adapter holds exactly count items, at least one row is laid out
        // and position 0 is a real row, so callers can read rows at once.
        RecyclerView list = root.findViewById(listId);
        // the empty view counts as one item until the answer is in
        idleUntil(() -> list.getAdapter().getItemCount() == count && list.getChildCount() > 0
                && list.getAdapter().getItemViewType(0) != BaseRecyclerAdapter.EMPTY_VIEW);
        return list;
    }

    private static int typeImage(RecyclerView list, int position) {
        // Robolectric's shadow records the resource id that created the drawable, so the test can
        // compare it with R.drawable ids.
        return shadowOf(((ImageView) row(list, position).findViewById(R.id.iv_type)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void walletTabsListUnusedUsedAndExpiredTickets() throws Exception {
        View unused = screens.host(new TicketsCardUnUseFragment(), new Intent()).getView();
        request("/ticket/my-tickets", 1);
        RecyclerView cards = loaded(unused, R.id.rv_card, 3);
        // The header counts three unused tickets; row 0 is a plain ticket showing its amount,
        // threshold and expiry.
        assertEquals("您共有 3 张未使用券", text(unused, R.id.tv_num));
        assertEquals(List.of("¥10", "满￥30 可用", "有效期至2026-04-30"), rowTexts(cards, 0));
        View vip = row(cards, 1);
        // Row 1 is a VIP ticket: it shows the VIP title block instead of the type label and puts
        // its threshold in tv_vip_dec.
        assertTrue(shown(vip, R.id.ll_vip_title));
        assertFalse(shown(vip, R.id.tv_type));
        assertEquals("满￥20 可用", text(vip, R.id.tv_vip_dec));

        View used = screens.host(new TicketsUsedFragment(), new Intent()).getView();
        // The used and expired tabs use a different endpoint, told apart by type 1 and type 2; the
        // request counts 1 and 2 add up across the test.
        assertEquals("1", query(request("/ticket/tickets-by-type", 1), "type"));
        RecyclerView usedCards = loaded(used, R.id.rv_card, 2);
        // Used rows carry the used-ticket image, and expired rows carry the expired one.
        assertEquals(R.drawable.ic_ticket_used, typeImage(usedCards, 0));
        // a plan ticket names itself and explains where it can be used
        View planTicket = row(usedCards, 1);
        assertEquals("方案券", text(planTicket, R.id.tv_type));
        assertEquals("可兑换任意单个方案", text(planTicket, R.id.tv_dec));
        assertTrue(shown(planTicket, R.id.tv_reason));

        View expired = screens.host(new TicketOverDateFragment(), new Intent()).getView();
        assertEquals("2", query(request("/ticket/tickets-by-type", 2), "type"));
        assertEquals(R.drawable.ic_ticket_overdate, typeImage(loaded(expired, R.id.rv_card, 2), 0));
    }

    @Test
    public void soldPlanTabsListCoinBuyersAndTicketExchanges() throws Exception {
        Intent intent = new Intent().putExtra("plan_id", 3101);
        // Both tabs share one intent with plan_id 3101, and two detail requests are expected once
        // both are hosted.
        View coins = screens.host(new SoldJqbFragment(), intent).getView();
        View tickets = screens.host(new SoldPlanJFragment(), intent).getView();
        request("/plan/my-sale-plans-detail", 2);
        assertEquals("3101", query(requests("/plan/my-sale-plans-detail").get(0), "plan_id"));

        RecyclerView coinRows = loaded(coins, R.id.rv_jqb, 2);
        View first = row(coinRows, 0);
        assertEquals("球迷小张:购买了【曼联 VS 切尔西】比赛方案", text(first, R.id.tv_title));
        // Amount and paid amount are both 18 here; the second coin buyer's title starts with the
        // VIP prefix.
        assertEquals("方案金额 18", text(first, R.id.tv_cost));
        assertEquals("实际支付 18", text(first, R.id.tv_pay_cost));
        assertEquals("VIP用户老球迷:购买了【曼联 VS 切尔西】比赛方案", text(row(coinRows, 1), R.id.tv_title));

        RecyclerView ticketRows = loaded(tickets, R.id.rv_j, 1);
        View exchange = row(ticketRows, 0);
        assertEquals("VIP用户看球的猫:使用了方案券兑换了【曼联 VS 切尔西】比赛方案", text(exchange, R.id.tv_title));
        // A ticket exchange row hides the cost block that coin rows show.
        assertFalse(shown(exchange, R.id.ll_cost));
    }
}
