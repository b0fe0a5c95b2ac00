/*
 * Checks the order list screen. The first request asks for page 1 with page_size 10, which is a
 * different parameter name from the size used by the other lists. Three orders render their
 * number, status, goods, description and gold price. A failed load shows the no-order picture.
 * Each test signs in a fresh user before opening the activity.
 */
package com.brivotra.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.brivotra.MineScreens;
import com.brivotra.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

import static com.brivotra.MineScreens.fail;
import static com.brivotra.MineScreens.idle;
import static com.brivotra.MineScreens.idleUntil;
import static com.brivotra.MineScreens.query;
import static com.brivotra.MineScreens.request;
import static com.brivotra.MineScreens.rowTexts;
import static com.brivotra.MineScreens.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineOrderActivityTest {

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

    @Test
    public void ordersShowTheirGoodsPriceAndStatus() throws Exception {
        Activity activity = screens.open("/mine/activity/mine_order");
        RecyclerView list = activity.findViewById(R.id.rv_order);
        RecordedRequest request = request("/shop/order-list", 1);
        assertEquals("1", query(request, "page"));
        assertEquals("10", query(request, "page_size"));
        // Waiting for child views as well as the count makes sure the rows are laid out before
        // rowTexts reads them.
        idleUntil(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0);
        assertEquals(List.of("订单号 SO202603110001", "待发货", "运动水杯", "500ml 不锈钢保温", "800金币"), rowTexts(list, 0));
        // For the middle order only the status text is checked.
        assertEquals("已发货", rowTexts(list, 1).get(1));
        assertEquals(List.of("订单号 SO202602210003", "兑换失败", "球迷T恤", "纯棉 L 码", "1500金币"), rowTexts(list, 2));
    }

    @Test
    public void failedOrdersShowTheNoOrderPicture() throws Exception {
        // The failure is scripted before open so that the first load fails.
        fail("/shop/order-list");
        Activity activity = screens.open("/mine/activity/mine_order");
        request("/shop/order-list", 1);
        // Idling lets the failed response be handled before the empty view is looked up.
        idle();
        ImageView empty = activity.findViewById(com.common.R.id.iv_recycler_empty);
        idleUntil(() -> empty.isShown());
        assertEquals(R.drawable.ic_error_no_order, shadowOf(empty.getDrawable()).getCreatedFromResId());
        // After the failure the adapter reports one item, not zero.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_order)).getAdapter().getItemCount());
    }
}
