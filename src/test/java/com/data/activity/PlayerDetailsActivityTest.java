/*
 * Opens PlayerDetailsActivity by route with a player id, name and logo URL. It then checks the
 * BaseInfoFragment, which fills in once /player/detail answers. Tests cover how the profile fields
 * are formatted, the radar chart and ability lists, the transfer history that shows three rows
 * until unfolded, and the honours list. A reduced answer set with DataScreens.answer shows which
 * sections are hidden when their data is empty. The screen is set to 400 by 1600 dp, and the chart
 * height and isShown checks run against that layout.
 */
package com.data.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.data.DataScreens;
import com.data.R;
import com.data.fragment.playerDetail.BaseInfoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

import apiserver.ApiServer;

import static com.data.DataScreens.column;
import static com.data.DataScreens.idleUntil;
import static com.data.DataScreens.row;
import static com.data.DataScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class PlayerDetailsActivityTest {

    /**
     * Both are set by open(); info is assigned inside the wait condition, so it holds the view
     * found on the pass that ended the wait.
     */
    private PlayerDetailsActivity activity;
    private View info;

    @Before
    public void setUp() throws Exception {
        DataScreens.start();
    }

    @After
    public void tearDown() throws Exception {
        DataScreens.stop();
    }

    /** Opens a player the way the rankings and lineups do, and waits for the base info. */
    private void open() throws Exception {
        activity = DataScreens.open(PlayerDetailsActivity.class, DataScreens.route("/data/activity/player_detail")
                .withInt("key_data_player_id", 1001)
                .withString("key_data_player_name", "哈兰德")
                .withString("key_data_player_logo_url", "http://localhost:38080/img/p1001.png"));
        // The id extra reaches the request as the player_id query parameter.
        assertEquals("1001", ApiServer.take("/player/detail").getRequestUrl().queryParameter("player_id"));
        // Waiting for a non-empty team name, not only for the fragment, ensures the answer has
        // been bound before any field is read.
        idleUntil(() -> (info = DataScreens.page(activity, BaseInfoFragment.class)) != null
                && !text(info, R.id.team_name).isEmpty());
    }

    @Test
    public void baseInfoShowsClubProfileAndAbilities() throws Exception {
        open();
        // The toolbar title comes from the name extra, not from the answer.
        assertEquals("哈兰德", text(activity, com.common.R.id.tv_toolbar_title));
        assertEquals("曼城", text(info, R.id.team_name));
        // The contract date is shown with the 合同到期： prefix.
        assertEquals("合同到期：2027-06-30", text(info, R.id.team_hy));
        // 18000万欧 reads in 亿
        assertEquals("1.80亿", text(info, R.id.salary));
        assertEquals("挪威", text(info, R.id.country_name));
        assertEquals("23", text(info, R.id.age));
        assertEquals("2000-07-21", text(info, R.id.birthday));
        assertEquals("左脚", text(info, R.id.foot));
        // Height and weight are joined with their units as "195CM/88KG".
        assertEquals("195CM/88KG", text(info, R.id.weight));
        assertEquals("9", text(info, R.id.jersey));
        // The same shirt number shows bare in one view and with 号 in the other.
        assertEquals("9号", text(info, R.id.jersey_size));
        assertEquals("前锋", text(info, R.id.position));

        // the radar and the strong and weak points
        assertTrue(info.findViewById(R.id.ll_chart).isShown());
        View chart = info.findViewById(R.id.chart);
        assertTrue(chart.isShown() && chart.getHeight() > 0);
        // Drawing onto a bitmap the size of the chart runs its drawing code, so an error while
        // rendering the radar would throw here.
        chart.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(chart.getWidth(), chart.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888)));
        idleUntil(() -> column(info.findViewById(R.id.rv_l), R.id.tv_ability_l).size() == 3);
        // Three entries go to rv_l and one to rv_r; the two lists use different text ids.
        assertEquals(Arrays.asList("射门", "头球", "跑位"), column(info.findViewById(R.id.rv_l), R.id.tv_ability_l));
        assertEquals(Collections.singletonList("传球"), column(info.findViewById(R.id.rv_r), R.id.tv_ability));
    }

    @Test
    public void transfersFoldToThreeAndHonoursList() throws Exception {
        open();
        ViewGroup transfers = info.findViewById(R.id.rv_change_his);
        // The history holds four moves, but only three show until the arrow row is clicked.
        idleUntil(() -> column(transfers, R.id.name).size() == 3);
        assertEquals(Arrays.asList("曼城", "多特蒙德", "萨尔茨堡红牛"), column(transfers, R.id.name));
        assertEquals(Arrays.asList("6000万欧", "2000万欧", "800万欧"), column(transfers, R.id.salary));
        assertEquals(Arrays.asList("转会", "转会", "转会"), column(transfers, R.id.reason));
        assertTrue(info.findViewById(R.id.iv_change_arrow).isShown());
        // The click goes to the surrounding layout, not to the arrow icon itself.
        info.findViewById(R.id.layout_change_arrow).performClick();
        idleUntil(() -> column(transfers, R.id.name).size() == 4);
        // a free move shows "-" and its kind
        View last = row(transfers, R.id.name, "莫尔德");
        assertEquals("-", text(last, R.id.salary));
        assertEquals("已签约", text(last, R.id.reason));

        // two honours: nothing to unfold
        ViewGroup honours = info.findViewById(R.id.rv_team_honour);
        assertEquals(Arrays.asList("英格兰超级联赛", "欧洲冠军联赛"), column(honours, R.id.hon_name));
        // Each honour shows its count in the form X1 and its season.
        assertEquals(Arrays.asList("X1", "X1"), column(honours, R.id.hon_num));
        assertEquals(Arrays.asList("2022-2023", "2022-2023"), column(honours, R.id.hon_date));
        // With only two honours the arrow stays hidden, unlike the transfer list's.
        assertFalse(info.findViewById(R.id.iv_honor_arrow).isShown());

        // a club in the history opens that club
        row(transfers, R.id.name, "多特蒙德").performClick();
        Intent intent = DataScreens.nextStarted();
        assertEquals(TeamDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The club id 80 comes from that transfer entry.
        assertEquals(80, intent.getIntExtra("key_data_team_id", 0));
        assertEquals("多特蒙德", intent.getStringExtra("key_data_team_name"));
    }

    @Test
    public void missingSectionsAreHidden() throws Exception {
        // This answer replaces the fixture for this test only, because start() clears overrides. A
        // preferred_foot of "9" shows 未知, a missing height shows "-", and the empty transfer and
        // ability lists hide their sections.
        DataScreens.answer("/player/detail", "{\"basic\":{\"current_team_info\":{\"name\":\"自由球员\",\"market_value\":5000},"
                + "\"nationality\":\"挪威\",\"preferred_foot\":\"9\",\"weight\":\"70\",\"shirt_number\":0,"
                + "\"transfer\":[],\"ability\":[]}}");
        open();
        // under 1亿 the raw value shows; no contract date hides its line
        assertEquals("5000万欧", text(info, R.id.salary));
        assertFalse(info.findViewById(R.id.team_hy).isShown());
        assertEquals("未知", text(info, R.id.foot));
        assertEquals("-CM/70KG", text(info, R.id.weight));
        // no abilities, strengths or weaknesses: the whole block goes
        assertFalse(info.findViewById(R.id.ll_chart).isShown());
        // An empty transfer list hides the whole history block, and with no honour data the honour
        // block is hidden too.
        assertFalse(info.findViewById(R.id.layout_change).isShown());
        assertFalse(info.findViewById(R.id.layout_honor).isShown());
    }
}
