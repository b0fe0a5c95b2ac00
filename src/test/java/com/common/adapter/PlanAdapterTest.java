/*
 * Tests two plan list adapters by parsing a two-plan JSON fixture with Gson, binding it into a
 * real RecyclerView on a bare Robolectric activity, and reading text, visibility and paint flags
 * back from the bound rows. setUp runs before each test: it initialises Utils with the
 * application, builds the host activity, then parses the plans. The first plan is free and carries
 * both kinds of tags. The second is paid, members-only and refundable, so the two rows cover both
 * price branches. PlanDetailsAdapter is checked in both of its row kinds, and
 * PlanGameDetailAdapter is checked as the esports layout.
 */
package com.common.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.R;
import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.rthttp.bean.PlanRecommendBean;
import com.common.util.Utils;
import com.common.weight.PlanLianHong;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlanAdapterTest {

    // a free plan with tags, and a paid members' plan whose money is returned if it loses
    private static final String PLANS = "{\"list\":["
            + "{\"nick_name\":\"老王\",\"cost\":0,\"play_type\":1,\"buy_count\":12,\"matchevent\":\"英超\",\"home_team\":\"曼联\",\"away_team\":\"切尔西\",\"matchtime\":\"03-12 20:00\","
            + "\"title\":\"主胜稳了\",\"esports_type\":\"英雄联盟\",\"statics_tag\":[{\"tag_name\":\"5\",\"type\":1},{\"tag_name\":\"热门\",\"type\":2}],\"user_customize_tag\":[{\"tag_name\":\"稳胆\",\"type\":3}]},"
            + "{\"nick_name\":\"老李\",\"cost\":38,\"discount_cost\":\"28\",\"cost_type\":1,\"is_vip\":1,\"is_return\":1,\"play_type\":3,\"buy_count\":7,\"matchevent\":\"西甲\",\"home_team\":\"皇马\",\"away_team\":\"巴萨\","
            + "\"matchtime\":\"03-13 03:00\",\"title\":\"大球\",\"esports_type\":\"DOTA2\"}]}";

    private Activity activity;
    /**
     * Parsed again in every setUp, so a test that changes a bean does not carry over into the
     * next; index 0 is the free plan and index 1 the paid one.
     */
    private List<PlanRecommendBean.PlanDetailBean> plans;

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // getList() keeps the order of the "list" array, so adapter positions 0 and 1 are the free
        // and paid rows.
        plans = new Gson().fromJson(PLANS, PlanRecommendBean.class).getList();
    }

    /**
     * Borrows an app layout only for its RecyclerView rv_card. Measuring and laying out by hand at
     * exactly 1080x1920 makes the list bind and attach its rows without a drawn frame. The
     * child-count check guards that both plans fit, so callers can take getChildAt(0) as the free
     * row and getChildAt(1) as the paid row.
     */
    private RecyclerView show(BaseRecyclerAdapter<?, ?> adapter) {
        activity.setContentView(R.layout.mine_tickets_use);
        RecyclerView list = activity.findViewById(R.id.rv_card);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getChildCount());
        return list;
    }

    /**
     * Throws NullPointerException if the row has no view with that id, and ClassCastException if
     * the view is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int visibility(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    @Test
    public void plansShowTheirMatchPriceAndBadges() {
        List<Integer> avatarTaps = new ArrayList<>();
        PlanDetailsAdapter adapter = new PlanDetailsAdapter(plans);
        // Records the adapter position of each child click; after one tap on the paid row's avatar
        // the list must be exactly [1].
        adapter.setOnItemChildClickListener((a, view, position) -> avatarTaps.add(position));
        RecyclerView list = show(adapter);
        View free = list.getChildAt(0);
        View paid = list.getChildAt(1);

        assertEquals("老王", text(free, R.id.tv_name));
        // The match line joins event, home team, "VS", away team and time from the fixture's first
        // plan.
        assertEquals("英超 | 曼联 VS 切尔西 03-12 20:00", text(free, R.id.tv_dec));
        // play_type 1 and 3 give different play names; the buy_count is appended as the view
        // count.
        assertEquals("玩法：亚指 | 12人浏览过", text(free, R.id.tv_wf));
        assertEquals("玩法：大小球 | 7人浏览过", text(paid, R.id.tv_wf));
        // a free plan says so and shows no unit, struck price or badges
        assertEquals("免费", text(free, R.id.tv_b));
        assertEquals(View.GONE, visibility(free, R.id.tv_b_dec));
        assertEquals(View.GONE, visibility(free, R.id.tv_line_price));
        assertEquals(View.GONE, visibility(free, R.id.iv_vip_th));
        // a paid members' plan shows its discounted price over the struck full price, with both badges
        assertEquals("28", text(paid, R.id.tv_b));
        assertEquals("竞球币", text(paid, R.id.tv_b_dec));
        assertEquals("38竞球币", text(paid, R.id.tv_line_price));
        // Strike-through is a bit in the paint flags, so it is tested with a mask rather than
        // equality.
        assertTrue((((TextView) paid.findViewById(R.id.tv_line_price)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(View.VISIBLE, visibility(paid, R.id.iv_back));
        assertEquals(View.VISIBLE, visibility(paid, R.id.iv_vip_th));

        // a streak tag is drawn as a streak badge, other tags as labels
        ViewGroup topTags = free.findViewById(R.id.ll_top_tab);
        // In statics_tag, the type-1 tag becomes a PlanLianHong view and the type-2 tag a plain
        // text label. user_customize_tag entries go into ll_sub_tab.
        assertEquals(2, topTags.getChildCount());
        assertTrue(topTags.getChildAt(0) instanceof PlanLianHong);
        assertEquals("热门", ((TextView) topTags.getChildAt(1)).getText().toString());
        assertEquals("稳胆", ((TextView) ((ViewGroup) free.findViewById(R.id.ll_sub_tab)).getChildAt(0)).getText().toString());

        // the avatar opens the expert
        paid.findViewById(R.id.iv_icon).performClick();
        assertEquals(List.of(1), avatarTaps);

        // the second kind of row keeps the space of the match line but hides it
        View hidden = show(new PlanDetailsAdapter(1, plans)).getChildAt(0);
        assertEquals(View.INVISIBLE, visibility(hidden, R.id.tv_dec));
    }

    @Test
    public void esportsPlansShowTheirTitleGameAndPrice() {
        // Uses the same parsed plans; this layout shows the plan title and the esports game
        // instead of teams and play type.
        RecyclerView list = show(new PlanGameDetailAdapter(plans));
        View free = list.getChildAt(0);
        View paid = list.getChildAt(1);
        assertEquals("主胜稳了", text(free, R.id.tv_title));
        // Event and time are separated by three spaces, with no teams.
        assertEquals("英超   03-12 20:00", text(free, R.id.tv_dec));
        // esports_type takes the place of the play name in front of the view count.
        assertEquals("英雄联盟 | 12人浏览过", text(free, R.id.tv_preview));
        assertEquals("免费", text(free, R.id.tv_b));
        assertEquals("稳胆", ((TextView) ((ViewGroup) free.findViewById(R.id.ll_sub_tab)).getChildAt(0)).getText().toString());
        assertEquals("28", text(paid, R.id.tv_b));
        // The paid esports row must also show the struck full price and the refund badge.
        assertEquals(View.VISIBLE, visibility(paid, R.id.tv_line_price));
        assertEquals(View.VISIBLE, visibility(paid, R.id.iv_back));
    }
}
