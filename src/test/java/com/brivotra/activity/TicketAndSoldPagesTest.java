/*
 * Opens three routes in turn within one test and checks that each gives the expected activity
 * class, shows the expected number of tabs and makes its first request. Requests add up across the
 * test, so the my-tickets counts go from 1 to 2.
 */
package com.brivotra.activity;

import android.app.Activity;
import android.os.Bundle;

import com.brivotra.MineScreens;
import com.brivotra.R;
import com.common.library.xtablayout.XTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.brivotra.MineScreens.query;
import static com.brivotra.MineScreens.request;
import static org.junit.Assert.assertEquals;

/**
 * The routes the mine and plan screens open for the ticket wallet, the ticket chooser and the sold
 * plan detail reach pages that host their fragments.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketAndSoldPagesTest {

    private final MineScreens screens = new MineScreens();

    @Before
    public void setUp() throws Exception {
        screens.setUp();
        MineScreens.signIn();
    }

    @After
    public void tearDown() throws Exception {
        screens.tearDown();
    }

    @Test
    public void routesOpenTheirPages() throws Exception {
        Activity wallet = screens.open("/mine/activity/card");
        assertEquals(TicketsCardActivity.class, wallet.getClass());
        assertEquals(3, ((XTabLayout) wallet.findViewById(R.id.tab_layout)).getTabCount());
        request("/ticket/my-tickets", 1);

        Bundle choose = new Bundle();
        // intent_ticket_type and intent_payment_id are the extras the chooser route carries.
        choose.putInt("intent_ticket_type", 1);
        choose.putInt("intent_payment_id", 7);
        assertEquals(ChooseTicketsActivity.class, screens.open("/mine/activity/choose_tickets", choose).getClass());
        // The chooser's payment_id, 7, goes out on the second my-tickets request, because the
        // wallet made the first.
        assertEquals("7", query(request("/ticket/my-tickets", 2), "payment_id"));

        Bundle plan = new Bundle();
        plan.putInt("plan_id", 3101);
        Activity sold = screens.open("/mine/activity/sold_plan_detail", plan);
        assertEquals(SoldPlanDetailActivity.class, sold.getClass());
        assertEquals(2, ((XTabLayout) sold.findViewById(R.id.tab_layout)).getTabCount());
        // The plan_id extra, 3101, is passed on to the sold detail request.
        assertEquals("3101", query(request("/plan/my-sale-plans-detail", 1), "plan_id"));
    }
}
