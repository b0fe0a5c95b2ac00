/*
 * Checks the gold account screen. It shows the balance and asks for finance details page by page,
 * rendering a header row above the data rows, each with a type icon. Pulling up appends the next
 * page until a short page marks the end, and pulling down reloads from page 1. A second test shows
 * that a failed detail load displays the empty-list text and is not retried. Each test starts from
 * a fresh MineScreens setup with a signed-in user. open() must run before rows(), icon() or
 * toEnd(), because they read the list field it sets.
 */
package com.brivotra.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

import static com.brivotra.MineScreens.answer;
import static com.brivotra.MineScreens.fail;
import static com.brivotra.MineScreens.idle;
import static com.brivotra.MineScreens.idleUntil;
import static com.brivotra.MineScreens.pullDown;
import static com.brivotra.MineScreens.pullUp;
import static com.brivotra.MineScreens.query;
import static com.brivotra.MineScreens.request;
import static com.brivotra.MineScreens.requests;
import static com.brivotra.MineScreens.row;
import static com.brivotra.MineScreens.rowTexts;
import static com.brivotra.MineScreens.shownTexts;
import static com.brivotra.MineScreens.signIn;
import static com.brivotra.MineScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineGoldAccountActivityTest {

    /**
     * Used both to match recorded requests and to script the answers and failures for the detail
     * list.
     */
    private static final String PATH = "/user-finance-detail/finance-detail-list";

    private final MineScreens screens = new MineScreens();
    private Activity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        screens.setUp();
        signIn();
    }

    @After
    public void tearDown() throws Exception {
        screens.tearDown();
    }

    private void open() throws Exception {
        activity = screens.open("/mine/activity/gold_account");
        list = activity.findViewById(R.id.rv_account_detail);
    }

    /** Data rows shown, not counting the header. */
    private int rows() {
        idle();
        // Position 0 of the adapter is the header, so ten loaded details give an item count of 11
        // and a result of 10.
        return list.getAdapter().getItemCount() - 1;
    }

    private int icon(int position) {
        // Compares icons by the drawable resource id they were created from, so assertions can use
        // R.drawable constants.
        return shadowOf(((ImageView) row(list, position).findViewById(R.id.iv_account_detail_type)).getDrawable()).getCreatedFromResId();
    }

    private void toEnd() {
        // Scrolling to the last adapter item before pulling up puts the list at its end, where a
        // pull-up should ask for more.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
    }

    @Test
    public void balanceAndDetailsPageByPage() throws Exception {
        open();
        assertEquals("1280", text(activity.getWindow().getDecorView(), R.id.tv_balance));
        // The first load must carry the signed-in user id, page 1 and a page size of 10.
        RecordedRequest first = request(PATH, 1);
        assertEquals(String.valueOf(MineScreens.USER), query(first, "user_id"));
        assertEquals("1", query(first, "page"));
        assertEquals("10", query(first, "size"));
        // Ten rows equal the page size, which is what lets the later pull-up ask for page 2.
        idleUntil(() -> rows() == 10);
        // the header sits above the first row
        assertEquals("收支明细", shownTexts(row(list, -1)).get(0));
        assertEquals(List.of("签到奖励", "2026-03-12 09:00", "+20"), rowTexts(list, 0));
        // The first three rows each map to a different type icon.
        assertEquals(R.drawable.ic_income, icon(0));
        assertEquals(R.drawable.ic_extend, icon(1));
        assertEquals(R.drawable.ic_freeeze, icon(2));

        // a full page leaves more to load; the next one is short, so it is the last
        answer(PATH, "{\"returnData\":[{\"comment\":\"注册奖励\",\"gold\":\"+500\",\"create_time\":\"2026-03-01 10:00\",\"balance_type\":1}]}");
        View refresh = activity.findViewById(R.id.refresh);
        toEnd();
        pullUp(refresh);
        assertEquals("2", query(request(PATH, 2), "page"));
        idleUntil(() -> rows() == 11);
        toEnd();
        assertEquals("注册奖励", rowTexts(list, 10).get(0));
        // After the short page, another pull-up must send nothing, so the request count stays at
        // 2.
        pullUp(refresh);
        assertEquals(2, requests(PATH).size());

        // pulling down starts again from the first page
        list.scrollToPosition(0);
        idle();
        pullDown(refresh);
        // The third call asks for page 1 again.
        assertEquals("1", query(request(PATH, 3), "page"));
        // With the one-item reply still scripted, a reload that replaces the list rather than
        // appending to it leaves exactly one row instead of 12.
        idleUntil(() -> rows() == 1);
    }

    @Test
    public void failedDetailsShowTheEmptyList() throws Exception {
        // The failure is scripted before open so that the very first load fails.
        fail(PATH);
        open();
        request(PATH, 1);
        idleUntil(() -> shownTexts(list).contains("暂无数据"));
        // A single request shows that the failure is not retried.
        assertEquals(1, requests(PATH).size());
    }
}
