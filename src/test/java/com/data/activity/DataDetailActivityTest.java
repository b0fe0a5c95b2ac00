/*
 * Robolectric tests for the league data screen. It is opened by route with a league name, a logo
 * and the league's seasons, then filled from the mocked API server. The first season in the list
 * decides which season's tabs are requested. The points, matches, player and team pages each send
 * their own requests, and the tests read these with ApiServer.take before asserting what the pages
 * show. DataScreens.answer overrides a response, so it must come before the request it answers.
 * The tests cover grouped and tiered points tables, stage and round choice, ranking statistics, a
 * season change and an empty season list.
 */
package com.data.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.common.eventbean.EventChangeSeasonBean;
import com.common.library.xtablayout.XTabLayout;
import com.common.rthttp.bean.MatchSeasonsBean;
import com.data.DataScreens;
import com.data.R;
import com.data.fragment.detail.DataMatchFragment;
import com.data.fragment.detail.DataPlayerFragment;
import com.data.fragment.detail.DataPointsFragment;
import com.data.fragment.detail.DataTeamFragment;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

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
 * A tall window, so the lists lay out all the rows the assertions read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class DataDetailActivityTest {

    private DataDetailActivity activity;

    @Before
    public void setUp() throws Exception {
        DataScreens.start();
    }

    @After
    public void tearDown() throws Exception {
        DataScreens.stop();
    }

    /** Opens a league the way the data tab does once its seasons are in. */
    private void open(String seasonsJson) {
        // Wraps the array in a list field so Gson can read it as MatchSeasonsBean, then copies it
        // into an ArrayList, the type withParcelableArrayList takes.
        ArrayList<MatchSeasonsBean.ListBean> seasons = new ArrayList<>(
                new Gson().fromJson("{\"list\":" + seasonsJson + "}", MatchSeasonsBean.class).getList());
        activity = DataScreens.open(DataDetailActivity.class, DataScreens.route("/data/activity/data_detail")
                .withString("key_data_country_game_logo", "http://localhost:38080/img/e46.png")
                .withString("key_data_country_game_name", "欧洲冠军联赛")
                .withParcelableArrayList("key_data_match_season_list", seasons));
    }

    private void openWithSeasons() throws Exception {
        // Seasons are listed newest first, so 9101 is 2023-2024.
        open("[{\"id\":9101,\"season\":\"2023-2024\"},{\"id\":8101,\"season\":\"2022-2023\"}]");
        // The screen asks for the tabs of the first season listed.
        assertEquals("9101", ApiServer.take("/match/season-tabs").getRequestUrl().queryParameter("season_id"));
        XTabLayout tabs = activity.findViewById(R.id.tab_layout);
        // Four tabs and a built team page, the last tab, mean every tab page exists before a test
        // looks one up.
        idleUntil(() -> tabs.getTabCount() == 4 && DataScreens.page(activity, DataTeamFragment.class) != null);
    }

    private View page(Class<? extends android.support.v4.app.Fragment> type) {
        return DataScreens.page(activity, type);
    }

    @Test
    public void leagueOpensOnItsLatestSeasonWithGroupedPointsTable() throws Exception {
        openWithSeasons();
        assertEquals("欧洲冠军联赛", text(activity, com.common.R.id.tv_toolbar_title));
        assertEquals("2023-2024", text(activity, R.id.tv_season));
        XTabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(Arrays.asList("积分", "比赛", "球员榜", "球队榜"), Arrays.asList(tabs.getTabAt(0).getText(),
                tabs.getTabAt(1).getText(), tabs.getTabAt(2).getText(), tabs.getTabAt(3).getText()));
        // With seasons present, the no-data view stays hidden.
        assertFalse(activity.findViewById(R.id.ll_no_data).isShown());

        // no promotion tiers: one lettered table per group, with the rule below
        ViewGroup groups = page(DataPointsFragment.class).findViewById(R.id.rv_data_detail_points_group);
        // Eight team rows across two groups plus one rule footer; the rule text comes from its own
        // request, so the wait also needs it filled.
        idleUntil(() -> column(groups, R.id.tv_team_name).size() == 8 && column(groups, R.id.tv_rule_content).size() == 1
                && !column(groups, R.id.tv_rule_content).get(0).isEmpty());
        // The grouped tables take the place of the plain tier table, which stays hidden.
        assertFalse(page(DataPointsFragment.class).findViewById(R.id.rv_data_detail_points).isShown());
        assertEquals(Arrays.asList("A组", "B组"), column(groups, R.id.tv_item_header_title));
        // Teams are listed group by group in the order served.
        assertEquals(Arrays.asList("曼城", "拜仁慕尼黑", "国际米兰", "贝尔格莱德红星", "皇家马德里", "那不勒斯", "布拉加", "柏林联合"),
                column(groups, R.id.tv_team_name));
        View city = row(groups, R.id.tv_team_name, "曼城");
        assertEquals("1", text(city, R.id.tv_team_rank));
        assertEquals("6", text(city, R.id.tv_team_match));
        // Wins, draws and losses are 5/1/0 and goals 18/3; 16 points fits three for a win plus one
        // for a draw.
        assertEquals("5/1/0", text(city, R.id.tv_match_win_lose));
        assertEquals("18/3", text(city, R.id.tv_gain_loss));
        assertEquals("16", text(city, R.id.tv_points));
        assertEquals("积分相同时依次比较相互间积分、净胜球、进球数。", column(groups, R.id.tv_rule_content).get(0));

        // a team row opens that team
        city.performClick();
        Intent intent = DataScreens.nextStarted();
        assertEquals(TeamDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The row's team id 50 and its name go to the team screen.
        assertEquals(50, intent.getIntExtra("key_data_team_id", 0));
        assertEquals("曼城", intent.getStringExtra("key_data_team_name"));
    }

    @Test
    public void matchesFollowTheStageAndRoundPicked() throws Exception {
        openWithSeasons();
        View matches = page(DataMatchFragment.class);
        ViewGroup rounds = matches.findViewById(R.id.rv_match_round);
        // the list is asked for once the stages are in, so the main thread runs until it shows
        idleUntil(() -> column(rounds, R.id.tv_main_name).size() == 3);
        // The first match-list request names the season, the current stage 201, group 1 and
        // round_num 0.
        HttpUrl first = ApiServer.take("/match/season-match-list").getRequestUrl();
        assertEquals("9101", first.queryParameter("season_id"));
        assertEquals("201", first.queryParameter("stage_id"));
        assertEquals("1", first.queryParameter("group_num"));
        assertEquals("0", first.queryParameter("round_num"));
        // the current stage is a group stage, which always starts at group A
        assertEquals("小组赛 第2轮  A组", text(matches, R.id.tv_match_type));
        // Three matches of that round, with home names and scores.
        assertEquals(Arrays.asList("曼城", "国际米兰", "拜仁慕尼黑"), column(rounds, R.id.tv_main_name));
        assertEquals(Arrays.asList("3 - 1", "2 - 0", "1 - 1"), column(rounds, R.id.tv_match_score));

        matches.findViewById(R.id.tv_match_type).performClick();
        // The picker's first column lists stages, and the second lists the groups of the selected
        // stage.
        assertEquals(Arrays.asList("小组赛", "淘汰赛"), DataScreens.pickerColumn(0));
        assertEquals(Arrays.asList("A组", "B组"), DataScreens.pickerColumn(1));
        // the knockout stage has no groups or rounds, so its ties come as two legs
        DataScreens.pick(1);
        // Picking the second stage asks again with stage 202 and both group and round set to 0.
        HttpUrl knockout = ApiServer.take("/match/season-match-list").getRequestUrl();
        assertEquals("202", knockout.queryParameter("stage_id"));
        assertEquals("0", knockout.queryParameter("group_num"));
        assertEquals("0", knockout.queryParameter("round_num"));
        ViewGroup ties = matches.findViewById(R.id.rv_match_no_round);
        // The knockout list replaces the round list; wait until it is shown with both ties bound.
        idleUntil(() -> ties.isShown() && column(ties, R.id.tv_all_info).size() == 2);
        assertEquals("淘汰赛", text(matches, R.id.tv_match_type));
        assertFalse(rounds.isShown());
        // aggregate over both legs; a tie with one leg hides the second
        assertEquals(Arrays.asList("曼城3 - 2皇家马德里", "那不勒斯0 - 2拜仁慕尼黑"), column(ties, R.id.tv_all_info));
        assertEquals(Arrays.asList("1 - 2"), column(ties, R.id.tv_match_score_bottom));
        // The second tie has one leg, so its second-leg line is hidden and only one bottom score
        // exists.
        assertFalse(ties.getChildAt(1).findViewById(R.id.ll_less_home).isShown());
    }

    @Test
    public void playersRankedByTheStatisticPicked() throws Exception {
        openWithSeasons();
        // The player page first ranks by goals for the current season.
        HttpUrl goals = ApiServer.take("/player/rank").getRequestUrl();
        assertEquals("9101", goals.queryParameter("season_id"));
        assertEquals("goals", goals.queryParameter("field"));
        View players = page(DataPlayerFragment.class);
        ViewGroup list = players.findViewById(R.id.rv_player);
        ViewGroup types = players.findViewById(R.id.rv_player_type);
        idleUntil(() -> column(list, R.id.tv_player_name).size() == 3);
        assertEquals(Arrays.asList("哈兰德", "萨拉赫", "沃特金斯"), column(list, R.id.tv_player_name));
        assertEquals(Arrays.asList("1", "2", "3"), column(list, R.id.tv_player_rank));
        assertEquals(Arrays.asList("27", "19", "18"), column(list, R.id.tv_player_count));
        // The goal board's type row shows the selected underline.
        assertTrue(row(types, R.id.tv_type_name, "射手榜").findViewById(R.id.view_line_selected).isShown());

        row(types, R.id.tv_type_name, "助攻榜").performClick();
        // Choosing assists sends field=assists and moves the underline.
        assertEquals("assists", ApiServer.take("/player/rank").getRequestUrl().queryParameter("field"));
        idleUntil(() -> row(types, R.id.tv_type_name, "助攻榜").findViewById(R.id.view_line_selected).isShown());
        assertFalse(row(types, R.id.tv_type_name, "射手榜").findViewById(R.id.view_line_selected).isShown());

        row(list, R.id.tv_player_name, "哈兰德").performClick();
        Intent intent = DataScreens.nextStarted();
        assertEquals(PlayerDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // Player id 1001 and the name go to the player screen.
        assertEquals(1001, intent.getIntExtra("key_data_player_id", 0));
        assertEquals("哈兰德", intent.getStringExtra("key_data_player_name"));
    }

    @Test
    public void teamsRankedByTheStatisticPicked() throws Exception {
        openWithSeasons();
        // The team page also starts with goals.
        assertEquals("goals", ApiServer.take("/team/rank").getRequestUrl().queryParameter("field"));
        View teams = page(DataTeamFragment.class);
        ViewGroup list = teams.findViewById(R.id.rv_team);
        idleUntil(() -> column(list, R.id.tv_team_name).size() == 3);
        assertEquals(Arrays.asList("曼城", "阿森纳", "利物浦"), column(list, R.id.tv_team_name));
        // Counts are per team for the chosen statistic, highest first.
        assertEquals(Arrays.asList("96", "91", "86"), column(list, R.id.tv_team_count));

        ViewGroup types = teams.findViewById(R.id.rv_team_type);
        row(types, R.id.tv_type_name, "射门").performClick();
        HttpUrl shots = ApiServer.take("/team/rank").getRequestUrl();
        // Shots keep the same season.
        assertEquals("shots", shots.queryParameter("field"));
        assertEquals("9101", shots.queryParameter("season_id"));

        row(list, R.id.tv_team_name, "阿森纳").performClick();
        Intent intent = DataScreens.nextStarted();
        assertEquals(TeamDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(51, intent.getIntExtra("key_data_team_id", 0));
    }

    /**
     * Collects each season-change event posted on the default bus while it is registered.
     */
    public static class SeasonListener {
        final List<EventChangeSeasonBean> seasons = new ArrayList<>();

        @Subscribe
        public void onEvent(EventChangeSeasonBean event) {
            seasons.add(event);
        }
    }

    @Test
    public void anotherSeasonReloadsTheTabs() throws Exception {
        openWithSeasons();
        // Registered only after the screen is open, so it sees just the change made below.
        SeasonListener listener = new SeasonListener();
        EventBus.getDefault().register(listener);
        try {
            View before = page(DataPlayerFragment.class);
            // from the player board to a season with fewer tabs
            ((XTabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(2).select();
            // Answered before the pick, so the new season's tabs come back as player and team
            // rankings only.
            DataScreens.answer("/match/season-tabs", "{\"tabs\":{\"player_rank\":true,\"team_rank\":true}}");
            // The toolbar's right side opens the season picker, which lists the seasons in the
            // order given.
            activity.findViewById(com.common.R.id.fl_toolbar_right).performClick();
            assertEquals(Arrays.asList("2023-2024", "2022-2023"), DataScreens.pickerColumn(0));
            DataScreens.pick(1);
            assertEquals("2022-2023", text(activity, R.id.tv_season));
            assertEquals("8101", ApiServer.take("/match/season-tabs").getRequestUrl().queryParameter("season_id"));
            // One season-change event per pick.
            assertEquals(1, listener.seasons.size());
            XTabLayout tabs = activity.findViewById(R.id.tab_layout);
            idleUntil(() -> tabs.getTabCount() == 2);
            assertEquals("球员榜", tabs.getTabAt(0).getText());
            // the pages are built again and ask for the new season
            idleUntil(() -> page(DataPlayerFragment.class) != null && page(DataPlayerFragment.class) != before
                    && column(page(DataPlayerFragment.class).findViewById(R.id.rv_player), R.id.tv_player_name).size() == 3);
            // Earlier player-rank requests for 9101 can still be queued, so requests are taken
            // until one for 8101 appears.
            HttpUrl players;
            do {
                players = ApiServer.take("/player/rank").getRequestUrl();
            } while (!"8101".equals(players.queryParameter("season_id")));
            // The rebuilt player page starts from goals again.
            assertEquals("goals", players.queryParameter("field"));
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }

    @Test
    public void leagueWithoutSeasonsShowsNoData() throws Exception {
        // An empty array leaves the screen no season to load.
        open("[]");
        assertTrue(activity.findViewById(R.id.ll_no_data).isShown());
        assertFalse(activity.findViewById(R.id.tab_layout).isShown());
        // With no season the season text is empty, and the picker shows a toast instead of
        // opening.
        assertEquals("", text(activity, R.id.tv_season));
        activity.findViewById(com.common.R.id.fl_toolbar_right).performClick();
        assertEquals("当前赛事无历史赛季", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void promotionTiersGroupTheTableAndAnEmptyRuleDropsTheFooter() throws Exception {
        // Tiers 0, 4 and 5, with rows served out of position order; the fourth row points at tier
        // 9, which is not listed, and there are no stages.
        DataScreens.answer("/match/season-detail", "{\"integral\":{"
                + "\"promotions\":[{\"id\":0,\"name_zh\":\"\",\"color\":\"\"},{\"id\":4,\"name_zh\":\"欧冠资格\",\"color\":\"#00AA65\"},"
                + "{\"id\":5,\"name_zh\":\"降级\",\"color\":\"bad\"}],"
                + "\"tables\":[{\"rows\":["
                + "{\"team_id\":50,\"promotion_id\":4,\"position\":1,\"team_name_zh\":\"曼城\"},"
                + "{\"team_id\":57,\"promotion_id\":5,\"position\":20,\"team_name_zh\":\"伯恩利\"},"
                + "{\"team_id\":56,\"promotion_id\":0,\"position\":6,\"team_name_zh\":\"切尔西\"},"
                + "{\"team_id\":58,\"promotion_id\":9,\"position\":7,\"team_name_zh\":\"无归属\"}]}]},"
                + "\"stages\":[],\"match_event\":{\"cur_stage_id\":0,\"cur_round\":0}}");
        // An empty rule, so no footer row should appear.
        DataScreens.answer("/match/season-rule", "{\"rule\":\"\"}");
        openWithSeasons();
        ViewGroup table = page(DataPointsFragment.class).findViewById(R.id.rv_data_detail_points);
        // Three of the four rows appear, in the plain table rather than in groups.
        idleUntil(() -> table.isShown() && column(table, R.id.tv_team_name).size() == 3);
        // Takes the rule request and settles, so its empty answer is applied before the missing
        // footer is asserted.
        ApiServer.take("/match/season-rule");
        DataScreens.settle();
        // rows go tier by tier; tier 0 has no title and a row of no listed tier is left out
        assertEquals(Arrays.asList("切尔西", "曼城", "伯恩利"), column(table, R.id.tv_team_name));
        assertEquals(Arrays.asList("欧冠资格", "降级"), column(table, R.id.tv_item_header_title));
        // The tier colour is drawn as the served #00AA65 with A6 alpha.
        assertEquals(Color.parseColor("#A600AA65"),
                ((ColorDrawable) row(table, R.id.tv_team_name, "曼城").getBackground()).getColor());
        // a colour that can't be read falls back to the green one
        assertEquals(Color.parseColor("#A600AA65"),
                ((ColorDrawable) row(table, R.id.tv_team_name, "伯恩利").getBackground()).getColor());
        assertTrue(column(table, R.id.tv_rule_content).isEmpty());
        // with no stages the match picker has nothing to offer
        page(DataMatchFragment.class).findViewById(R.id.tv_match_type).performClick();
        assertEquals("该赛事暂无比赛", ShadowToast.getTextOfLatestToast());
    }
}
