/*
 * Robolectric tests for the team detail screen, opened by route for team 50 with its name and
 * logo. A ViewPager holds the base info, points table, matches, lineup and best players pages.
 * showTab moves the pager, and the test then reads the request the page sent through
 * ApiServer.take before waiting for the page's views. The info, points and match requests go out
 * when the screen opens, while lineup and best players wait until their tab is shown.
 * DataScreens.answer replaces a response when it is called before that request, and RouteRecorder
 * captures the postcard of the match route.
 */
package com.data.activity;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.Postcard;
import com.common.helper.RouteRecorder;
import com.data.DataScreens;
import com.data.R;
import com.data.fragment.teamDetail.BaseInfoFragment;
import com.data.fragment.teamDetail.LineupFragment;
import com.data.fragment.teamDetail.MatchFragment;
import com.data.fragment.teamDetail.MvpFragment;
import com.data.fragment.teamDetail.PointFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apiserver.ApiServer;
import okhttp3.HttpUrl;

import static com.data.DataScreens.column;
import static com.data.DataScreens.idleUntil;
import static com.data.DataScreens.row;
import static com.data.DataScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A tall window, so each page lays out the rows checked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class TeamDetailsActivityTest {

    private TeamDetailsActivity activity;

    @Before
    public void setUp() throws Exception {
        DataScreens.start();
    }

    @After
    public void tearDown() throws Exception {
        DataScreens.stop();
    }

    /** Opens a team the way the points tables and rankings do. */
    private void open() {
        // Team 50 is the id every detail request is expected to send.
        activity = DataScreens.open(TeamDetailsActivity.class, DataScreens.route("/data/activity/team_detail")
                .withInt("key_data_team_id", 50)
                .withString("key_data_team_name", "曼城")
                .withString("key_data_team_logo_url", "http://localhost:38080/img/t50.png"));
    }

    private View page(Class<? extends android.support.v4.app.Fragment> type) {
        return DataScreens.page(activity, type);
    }

    /**
     * Page indices follow the titles checked below: 0 info, 1 points, 2 matches, 3 lineup, 4 best
     * players.
     */
    private void showTab(int index) {
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(index);
    }

    @Test
    public void baseInfoShowsRecentMatchesClubTransfersAndHonours() throws Exception {
        open();
        assertEquals("曼城", text(activity, com.common.R.id.tv_toolbar_title));
        // the titles as the pager hands them to the tab row
        com.android.internal.widget.PagerAdapter pages = ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter();
        List<String> titles = new ArrayList<>();
        // Reads each page title from the pager's adapter, as a tab row would.
        for (int i = 0; i < pages.getCount(); i++) titles.add(pages.getPageTitle(i).toString());
        assertEquals(Arrays.asList("基本信息", "积分榜", "比赛", "阵容", "最佳球员"), titles);

        // Base info asks for the team detail as soon as the screen opens.
        assertEquals("50", ApiServer.take("/team/detail").getRequestUrl().queryParameter("team_id"));
        // A non-empty coach name means the detail response has been applied.
        idleUntil(() -> page(BaseInfoFragment.class) != null && !text(page(BaseInfoFragment.class), R.id.coach_name).isEmpty());
        View info = page(BaseInfoFragment.class);
        // the next match and the last one, with its result
        assertEquals("曼城", text(info, R.id.new_main_name));
        assertEquals("西汉姆联", text(info, R.id.new_less_name));
        // Only the round prefix and the status suffix are checked; the text between them is not
        // asserted.
        assertTrue(text(info, R.id.match_date).startsWith("第37轮   "));
        assertTrue(text(info, R.id.match_date).endsWith("   完场"));
        assertEquals("托特纳姆热刺", text(info, R.id.main_name));
        assertEquals("0-2", text(info, R.id.score));
        // The last match has 托特纳姆热刺 as the home side at 0-2, shown as a win.
        assertEquals("胜", text(info, R.id.match_state));
        assertEquals("瓜迪奥拉", text(info, R.id.coach_name));
        assertEquals("英格兰", text(info, R.id.country_name));
        assertEquals("1880", text(info, R.id.team_begin_date));
        assertEquals("伊蒂哈德球场", text(info, R.id.court_name));
        // Capacity is shown with an audience suffix.
        assertEquals("55097观众", text(info, R.id.court_capacity));
        assertFalse(info.findViewById(R.id.empty_layout).isShown());

        // players in and out as faces
        idleUntil(() -> ((ViewGroup) info.findViewById(R.id.rv_change_into)).getChildCount() == 2);
        // Two players in and one out.
        assertEquals(1, ((ViewGroup) info.findViewById(R.id.rv_change_out)).getChildCount());

        // five honours: three until unfolded
        ViewGroup honours = info.findViewById(R.id.rv_honor);
        // Five honours, of which three show until the arrow unfolds the rest; counts appear as X
        // plus the number.
        idleUntil(() -> column(honours, R.id.hon_name).size() == 3);
        assertEquals(Arrays.asList("X10", "X1", "X7"), column(honours, R.id.hon_num));
        info.findViewById(R.id.layout_honor_arrow).performClick();
        idleUntil(() -> column(honours, R.id.hon_name).size() == 5);
        assertEquals("世俱杯", column(honours, R.id.hon_name).get(4));

        // the transfers-out row opens the transfer page on its tab
        info.findViewById(R.id.layout_change_out).performClick();
        Intent intent = DataScreens.nextStarted();
        assertEquals(ChangeTeamActivity.class.getName(), intent.getComponent().getClassName());
        // The transfers-out row passes type 1 and the team id.
        assertEquals(1, intent.getIntExtra("key_data_change_team_type", -1));
        assertEquals(50, intent.getIntExtra("key_data_team_id", 0));
    }

    @Test
    public void pointsTableByTierAndAnotherSeason() throws Exception {
        open();
        // The points request goes out on open with season_id 0, before any season is chosen.
        HttpUrl first = ApiServer.take("/team/integral").getRequestUrl();
        assertEquals("50", first.queryParameter("team_id"));
        assertEquals("0", first.queryParameter("season_id"));
        showTab(1);
        View points = page(PointFragment.class);
        ViewGroup table = points.findViewById(R.id.rv_data_detail_points);
        idleUntil(() -> column(table, R.id.tv_team_name).size() == 4);
        // The selector shows the competition and season of the loaded table.
        assertEquals("英超 2023-2024", text(points, R.id.tv_select));
        // tier by tier, the untitled tier 0 in its place
        assertEquals(Arrays.asList("曼城", "阿森纳", "切尔西", "伯恩利"), column(table, R.id.tv_team_name));
        assertEquals(Arrays.asList("欧冠资格", "降级"), column(table, R.id.tv_item_header_title));
        // The single rule forms one footer.
        assertEquals(Arrays.asList("前四名获得欧冠资格，最后三名降级。"), column(table, R.id.tv_rule_content));
        // The three numbers are counted under tv_match_win_lose, as on the league table.
        assertEquals("28/7/3", text(row(table, R.id.tv_team_name, "曼城"), R.id.tv_match_win_lose));

        points.findViewById(R.id.tv_select).performClick();
        // Column 0 lists competitions, and column 1 the seasons of the chosen one.
        assertEquals(Arrays.asList("英超", "欧冠"), DataScreens.pickerColumn(0));
        assertEquals(Arrays.asList("2023-2024", "2022-2023"), DataScreens.pickerColumn(1));
        // First competition, second season: the selector and the next request switch to 8001.
        DataScreens.pick(0, 1);
        assertEquals("英超 2022-2023", text(points, R.id.tv_select));
        assertEquals("8001", ApiServer.take("/team/integral").getRequestUrl().queryParameter("season_id"));
    }

    @Test
    public void matchesShowStatusAndResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        open();
        // The match list is also requested on open.
        assertEquals("50", ApiServer.take("/team/match-list").getRequestUrl().queryParameter("team_id"));
        showTab(2);
        View matches = page(MatchFragment.class);
        ViewGroup list = matches.findViewById(R.id.rv_match);
        idleUntil(() -> column(list, R.id.main_name).size() == 4);
        assertEquals("英超 2023-2024", text(matches, R.id.tv_select));
        // A match not yet started shows VS, and the others show scores.
        assertEquals(Arrays.asList("VS", "0-2", "0-0", "1-0"), column(list, R.id.score));
        // a match not started has an arrow instead of a result
        assertTrue(column(list, R.id.match_date).get(0).endsWith("未开赛"));
        assertTrue(list.getChildAt(0).findViewById(R.id.iv_arrow).isShown());
        // Only the three finished matches get a result, so this column has three entries for four
        // rows.
        assertEquals(Arrays.asList("胜", "平", "负"), column(list, R.id.tv_result));

        // Records the postcard that the row click navigates with; stopped in finally so the
        // recorder does not outlive the test.
        RouteRecorder.start(app);
        try {
            row(list, R.id.main_name, "托特纳姆热刺").performClick();
            Postcard postcard = RouteRecorder.take();
            assertEquals("/game/activity/match_detail", postcard.getPath());
            // The match id is passed as a long.
            assertEquals(3000L, postcard.getExtras().getLong("key_game_match_id"));
            assertEquals("托特纳姆热刺", postcard.getExtras().getString("key_game_match_home_name"));
        } finally {
            RouteRecorder.stop();
        }
    }

    @Test
    public void lineupByPositionLoadsWhenShown() throws Exception {
        open();
        // The lineup request goes out only after its tab is shown.
        showTab(3);
        assertEquals("50", ApiServer.take("/team/lineup").getRequestUrl().queryParameter("team_id"));
        idleUntil(() -> page(LineupFragment.class) != null && !text(page(LineupFragment.class), R.id.coach_name).isEmpty());
        View lineup = page(LineupFragment.class);
        assertFalse(lineup.findViewById(R.id.empty_layout).isShown());
        assertEquals("瓜迪奥拉", text(lineup, R.id.coach_name));
        ViewGroup forwards = lineup.findViewById(R.id.rv_forward);
        idleUntil(() -> column(forwards, R.id.man_name).size() == 2);
        assertEquals(Arrays.asList("哈兰德", "阿尔瓦雷斯"), column(forwards, R.id.man_name));
        assertEquals(Arrays.asList("9", "19"), column(forwards, R.id.man_num));
        // Market values carry the 万欧 suffix.
        assertEquals(Arrays.asList("180000万欧", "90000万欧"), column(forwards, R.id.man_salary));
        assertEquals(Arrays.asList("埃德森"), column(lineup.findViewById(R.id.rv_goalkeeper), R.id.man_name));

        // A midfield row opens the player screen with that player's id.
        row(lineup.findViewById(R.id.rv_midfield), R.id.man_name, "福登").performClick();
        Intent intent = DataScreens.nextStarted();
        assertEquals(PlayerDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1010, intent.getIntExtra("key_data_player_id", 0));
    }

    @Test
    public void bestPlayersByTheStatisticPicked() throws Exception {
        open();
        showTab(4);
        // Best players are first ranked by goals for this team.
        HttpUrl goals = ApiServer.take("/team/player-rank").getRequestUrl();
        assertEquals("50", goals.queryParameter("team_id"));
        assertEquals("goals", goals.queryParameter("field"));
        idleUntil(() -> page(MvpFragment.class) != null
                && column(page(MvpFragment.class).findViewById(R.id.rv_player), R.id.tv_player_name).size() == 3);
        View mvp = page(MvpFragment.class);
        ViewGroup players = mvp.findViewById(R.id.rv_player);
        assertEquals(Arrays.asList("哈兰德", "福登", "阿尔瓦雷斯"), column(players, R.id.tv_player_name));
        assertEquals(Arrays.asList("27", "19", "11"), column(players, R.id.tv_player_count));
        // every row is this team's: no team badge
        assertFalse(players.getChildAt(0).findViewById(R.id.iv_player_team).isShown());
        assertEquals("英超 2023-2024", text(mvp, R.id.tv_select));

        // Choosing assists sends a new request.
        row(mvp.findViewById(R.id.rv_player_type), R.id.tv_type_name, "助攻榜").performClick();
        assertEquals("assists", ApiServer.take("/team/player-rank").getRequestUrl().queryParameter("field"));
    }

    @Test
    public void teamWithNothingKnownShowsTheEmptyView() throws Exception {
        // An empty detail and a lineup with no players, both answered before open.
        DataScreens.answer("/team/detail", "{}");
        DataScreens.answer("/team/lineup", "{\"lineup\":{\"players\":{}}}");
        open();
        ApiServer.take("/team/detail");
        // With nothing known, the empty view shows and the content is hidden.
        idleUntil(() -> page(BaseInfoFragment.class) != null && page(BaseInfoFragment.class).findViewById(R.id.empty_layout).isShown());
        assertFalse(page(BaseInfoFragment.class).findViewById(R.id.ll_content).isShown());

        showTab(3);
        ApiServer.take("/team/lineup");
        // settle lets the empty lineup apply before the views are checked.
        DataScreens.settle();
        View lineup = page(LineupFragment.class);
        assertTrue(lineup.findViewById(R.id.empty_layout).isShown());
        assertFalse(lineup.findViewById(R.id.layout_data).isShown());
    }

    @Test
    public void firstEventWithoutSeasonsShowsItsName() throws Exception {
        // The only event has no seasons.
        DataScreens.answer("/team/match-list", "{\"season_select\":[{\"match_event_id\":46,\"match_event_name_zh\":\"欧冠\",\"seasons\":[]}],\"matches\":[]}");
        open();
        ApiServer.take("/team/match-list");
        showTab(2);
        idleUntil(() -> page(MatchFragment.class) != null && text(page(MatchFragment.class), R.id.tv_select).startsWith("欧冠"));
        // Compared after trim: the text is the event name with no season after it.
        assertEquals("欧冠", text(page(MatchFragment.class), R.id.tv_select).trim());
    }

    @Test
    public void valuesAndScoresSentAsEmptyTextStillLoad() throws Exception {
        // the server sends an unknown market value and half-time or penalty score as ""
        DataScreens.answer("/team/lineup", "{\"lineup\":{\"manager\":{\"id\":1,\"name_zh\":\"瓜迪奥拉\",\"logo\":\"\"},"
                + "\"players\":{\"F\":[{\"id\":1001,\"name_zh\":\"哈兰德\",\"logo\":\"\",\"shirt_number\":9,\"market_value\":\"\"}]}}}");
        String noScore = "\"half_time_score\":\"\",\"penalty_score\":\"\"";
        DataScreens.answer("/team/match-list", "{\"season_select\":[{\"match_event_id\":46,\"match_event_name_zh\":\"英超\",\"seasons\":[]}],"
                + "\"matches\":[{\"id\":3002,\"status_id\":8,\"home_team_name_zh\":\"曼城\",\"away_team_name_zh\":\"西汉姆联\",\"round\":{\"round_num\":38},"
                + "\"home_scores\":{\"normal_time_score\":\"3\"," + noScore + "},\"away_scores\":{\"normal_time_score\":\"1\"," + noScore + "}}]}");
        open();
        ApiServer.take("/team/match-list");
        showTab(2);
        idleUntil(() -> page(MatchFragment.class) != null && column(page(MatchFragment.class).findViewById(R.id.rv_match), R.id.score).size() == 1);
        // Only the normal-time scores make up the result 3-1.
        assertEquals(Arrays.asList("3-1"), column(page(MatchFragment.class).findViewById(R.id.rv_match), R.id.score));

        showTab(3);
        ApiServer.take("/team/lineup");
        idleUntil(() -> page(LineupFragment.class) != null && column(page(LineupFragment.class).findViewById(R.id.rv_forward), R.id.man_name).size() == 1);
        // An empty market value shows as 0万欧.
        assertEquals(Arrays.asList("0万欧"), column(page(LineupFragment.class).findViewById(R.id.rv_forward), R.id.man_salary));
    }
}
