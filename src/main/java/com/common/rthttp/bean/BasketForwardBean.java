/*
 * Holds basketball data for a home side and an away side as a tree of plain objects with getters
 * and setters and no logic of their own. The root links five sections: team identities, season
 * standings, stat lines with a shared max, the vs bucket set and each side's recent bucket sets.
 * vs and recent reuse ComparTotalBean, so both carry the same four ComparBean buckets, and each
 * bucket pairs a summary with a list of match rows. Every nested type except ComparListBaseBean is
 * a non-static inner class, so creating one directly in Java needs an enclosing instance, e.g.
 * bean.new RecentBean(). Unset objects stay null and unset numbers stay zero.
 */
package com.common.rthttp.bean;

import java.util.List;

/***
 *  描述: 蓝球
 */
public class BasketForwardBean {

    /**
     * Home and away identity records. Null until set, so code reading a name or logo through
     * getTeam_info() must check it before going one level deeper.
     */
    private TeamInfoBean team_info;
    /**
     * Standings for both sides. No annotation renames this field, so any mapper that binds by
     * field name uses the name exactly as spelled here.
     */
    private SeasonStatiscsBean season_statiscs;
    /**
     * Stat lines plus the max value they are scaled against. The stat values are Strings, while
     * max is a float.
     */
    private TeamStatsBean team_stats;
    /**
     * Shares its type with RecentBean's home and away slots, so any change to ComparTotalBean
     * reshapes both this section and the recent one.
     */
    private ComparTotalBean vs;
    /**
     * Holds one ComparTotalBean per side. That makes up to eight ComparBean buckets here (two
     * sides times four slots), on top of the four under vs.
     */
    private RecentBean recent;

    /**
     * Like every accessor in this file, it returns the stored reference, not a copy. Changes made
     * through the returned object show up in this bean.
     */
    public TeamInfoBean getTeam_info() {
        return team_info;
    }

    public void setTeam_info(TeamInfoBean team_info) {
        this.team_info = team_info;
    }

    public SeasonStatiscsBean getSeason_statiscs() {
        return season_statiscs;
    }

    public void setSeason_statiscs(SeasonStatiscsBean season_statiscs) {
        this.season_statiscs = season_statiscs;
    }

    public TeamStatsBean getTeam_stats() {
        return team_stats;
    }

    public void setTeam_stats(TeamStatsBean team_stats) {
        this.team_stats = team_stats;
    }

    public ComparTotalBean getVs() {
        return vs;
    }

    public void setVs(ComparTotalBean vs) {
        this.vs = vs;
    }

    public RecentBean getRecent() {
        return recent;
    }

    public void setRecent(RecentBean recent) {
        this.recent = recent;
    }

    /**
     * Pairs a home-side and an away-side ComparTotalBean. As an inner class, each instance keeps a
     * hidden reference to the BasketForwardBean it was created from.
     */
    public class RecentBean {

        private ComparTotalBean home;
        private ComparTotalBean away;

        public ComparTotalBean getHome() {
            return home;
        }

        public void setHome(ComparTotalBean home) {
            this.home = home;
        }

        public ComparTotalBean getAway() {
            return away;
        }

        public void setAway(ComparTotalBean away) {
            this.away = away;
        }

    }

    /**
     * Groups four ComparBean buckets under fixed names. The code treats all four the same way, so
     * they differ only in which slot the data is placed in.
     */
    public class ComparTotalBean {

        private ComparBean no;

        /**
         * These three slots and no are set and read independently. Filling one leaves the others
         * null.
         */
        private ComparBean same_match_event;
        private ComparBean same_home_away;
        private ComparBean same_two;

        public ComparBean getNo() {
            return no;
        }

        public void setNo(ComparBean no) {
            this.no = no;
        }

        public ComparBean getSame_match_event() {
            return same_match_event;
        }

        public void setSame_match_event(ComparBean same_match_event) {
            this.same_match_event = same_match_event;
        }

        public ComparBean getSame_home_away() {
            return same_home_away;
        }

        public void setSame_home_away(ComparBean same_home_away) {
            this.same_home_away = same_home_away;
        }

        public ComparBean getSame_two() {
            return same_two;
        }

        public void setSame_two(ComparBean same_two) {
            this.same_two = same_two;
        }
    }

    /**
     * Couples one summary (detail) with individual match rows (list). Nothing here recomputes
     * detail from list, so the two hold whatever was set into each.
     */
    public class ComparBean {

        private ComparDetailBean detail;
        /**
         * May be null or empty, and the two cases look different to a caller. Test for both before
         * indexing, since get(0) on an empty list throws IndexOutOfBoundsException.
         */
        private List<ComparListBaseBean> list;

        public ComparDetailBean getDetail() {
            return detail;
        }

        public void setDetail(ComparDetailBean detail) {
            this.detail = detail;
        }

        /**
         * Hands back the live list. Adding or removing entries through it changes this bean's
         * contents directly.
         */
        public List<ComparListBaseBean> getList() {
            return list;
        }

        public void setList(List<ComparListBaseBean> list) {
            this.list = list;
        }

    }

    /**
     * Summary figures for one team across a bucket. count, win, draw and lost are separate ints,
     * and no code ties them together. For example, count 10 with win 6, draw 0 and lost 4 is
     * stored as given, and so is a mix that does not add up.
     */
    public class ComparDetailBean {

        private long team_id;
        private String team_name_zh;
        private int count;
        private int win;
        private int draw;
        private int lost;
        /**
         * goals, conceded and percent are floats, so fractional averages such as 104.5 fit. A
         * float keeps roughly seven significant digits.
         */
        private float goals;
        private float conceded;
        /**
         * Stored as given. Nothing here fixes whether it holds a fraction such as 0.6 or a value
         * such as 60.
         */
        private float percent;
        /**
         * Free text passed through untouched.
         */
        private String desc;

        public long getTeam_id() {
            return team_id;
        }

        public void setTeam_id(long team_id) {
            this.team_id = team_id;
        }

        public String getTeam_name_zh() {
            return team_name_zh;
        }

        public void setTeam_name_zh(String team_name_zh) {
            this.team_name_zh = team_name_zh;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getWin() {
            return win;
        }

        public void setWin(int win) {
            this.win = win;
        }

        public int getDraw() {
            return draw;
        }

        public void setDraw(int draw) {
            this.draw = draw;
        }

        public int getLost() {
            return lost;
        }

        public void setLost(int lost) {
            this.lost = lost;
        }

        public float getGoals() {
            return goals;
        }

        public void setGoals(float goals) {
            this.goals = goals;
        }

        public float getConceded() {
            return conceded;
        }

        public void setConceded(float conceded) {
            this.conceded = conceded;
        }

        public float getPercent() {
            return percent;
        }

        public void setPercent(float percent) {
            this.percent = percent;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    /**
     * One match row. Unlike its sibling types it is static, so it can be built with new
     * BasketForwardBean.ComparListBaseBean() without an outer instance, and it holds no link back
     * to one.
     */
    public static class ComparListBaseBean {

        private long id;
        private long match_event_id;
        private String match_event_name_zh;
        /**
         * Kept as a String with no parsing here. Any ordering of rows by this field either parses
         * it first or depends on plain string order.
         */
        private String start_time;
        private long home_team_id;
        private String home_team_name_zh;
        /**
         * Scores are ints, so a margin comes from plain subtraction. For example, home 102 and
         * away 98 gives 102 - 98 = 4 for the home side.
         */
        private int home_team_score;
        private long away_team_id;
        private String away_team_name_zh;
        private int away_team_score;
        /**
         * pan_res is a String and score_res is an int. Neither is derived from the scores in this
         * class; both hold whatever was set.
         */
        private String pan_res;
        private int score_res;
        /**
         * pan is a float, while pan_total and pan_res_total are Strings, so mixing them in
         * arithmetic needs parsing first.
         */
        private float pan;
        private String pan_total;
        private String pan_res_total;
        /**
         * The half scores default to 0 when never set, which cannot be told apart from a real
         * score of 0.
         */
        private int home_team_half_score;
        private int away_team_half_score;

        public int getHome_team_half_score() {
            return home_team_half_score;
        }

        public void setHome_team_half_score(int home_team_half_score) {
            this.home_team_half_score = home_team_half_score;
        }

        public int getAway_team_half_score() {
            return away_team_half_score;
        }

        public void setAway_team_half_score(int away_team_half_score) {
            this.away_team_half_score = away_team_half_score;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getMatch_event_id() {
            return match_event_id;
        }

        public void setMatch_event_id(long match_event_id) {
            this.match_event_id = match_event_id;
        }

        public String getMatch_event_name_zh() {
            return match_event_name_zh;
        }

        public void setMatch_event_name_zh(String match_event_name_zh) {
            this.match_event_name_zh = match_event_name_zh;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public long getHome_team_id() {
            return home_team_id;
        }

        public void setHome_team_id(long home_team_id) {
            this.home_team_id = home_team_id;
        }

        public String getHome_team_name_zh() {
            return home_team_name_zh;
        }

        public void setHome_team_name_zh(String home_team_name_zh) {
            this.home_team_name_zh = home_team_name_zh;
        }

        public int getHome_team_score() {
            return home_team_score;
        }

        public void setHome_team_score(int home_team_score) {
            this.home_team_score = home_team_score;
        }

        public long getAway_team_id() {
            return away_team_id;
        }

        public void setAway_team_id(long away_team_id) {
            this.away_team_id = away_team_id;
        }

        public String getAway_team_name_zh() {
            return away_team_name_zh;
        }

        public void setAway_team_name_zh(String away_team_name_zh) {
            this.away_team_name_zh = away_team_name_zh;
        }

        public int getAway_team_score() {
            return away_team_score;
        }

        public void setAway_team_score(int away_team_score) {
            this.away_team_score = away_team_score;
        }

        public float getPan() {
            return pan;
        }

        public void setPan(float pan) {
            this.pan = pan;
        }

        public String getPan_res() {
            return pan_res;
        }

        public void setPan_res(String pan_res) {
            this.pan_res = pan_res;
        }

        public int getScore_res() {
            return score_res;
        }

        public void setScore_res(int score_res) {
            this.score_res = score_res;
        }

        public String getPan_total() {
            return pan_total;
        }

        public void setPan_total(String pan_total) {
            this.pan_total = pan_total;
        }

        public String getPan_res_total() {
            return pan_res_total;
        }

        public void setPan_res_total(String pan_res_total) {
            this.pan_res_total = pan_res_total;
        }
    }

    /**
     * Pairs both sides' stat lines with the shared max.
     */
    public class TeamStatsBean {
        //最大值
        private float max;
        /**
         * Because each stat is a String and max is a float, code that scales a stat against max
         * must parse it first. For example, "110.5" over max 120 gives about 0.92.
         * Float.parseFloat throws NumberFormatException on non-numeric text.
         */
        private TeamStatsBaseBean home_team;
        private TeamStatsBaseBean away_team;

        public float getMax() {
            return max;
        }

        public void setMax(float max) {
            this.max = max;
        }

        public TeamStatsBaseBean getHome_team() {
            return home_team;
        }

        public void setHome_team(TeamStatsBaseBean home_team) {
            this.home_team = home_team;
        }

        public TeamStatsBaseBean getAway_team() {
            return away_team;
        }

        public void setAway_team(TeamStatsBaseBean away_team) {
            this.away_team = away_team;
        }

    }

    /**
     * All eight stats are Strings, so they are stored and returned exactly as text. Nothing here
     * validates or converts them.
     */
    public class TeamStatsBaseBean {

        private String points;
        private String rebounds;
        private String assists;
        private String blocks;
        private String steals;
        /**
         * The three accuracy values use the same String form as the counts. Whether they hold
         * fractions or percentages is not fixed here.
         */
        private String field_goals_accuracy;
        private String three_pointers_accuracy;
        private String free_throws_accuracy;

        public String getPoints() {
            return points;
        }

        public void setPoints(String points) {
            this.points = points;
        }

        public String getRebounds() {
            return rebounds;
        }

        public void setRebounds(String rebounds) {
            this.rebounds = rebounds;
        }

        public String getAssists() {
            return assists;
        }

        public void setAssists(String assists) {
            this.assists = assists;
        }

        public String getBlocks() {
            return blocks;
        }

        public void setBlocks(String blocks) {
            this.blocks = blocks;
        }

        public String getSteals() {
            return steals;
        }

        public void setSteals(String steals) {
            this.steals = steals;
        }

        public String getField_goals_accuracy() {
            return field_goals_accuracy;
        }

        public void setField_goals_accuracy(String field_goals_accuracy) {
            this.field_goals_accuracy = field_goals_accuracy;
        }

        public String getThree_pointers_accuracy() {
            return three_pointers_accuracy;
        }

        public void setThree_pointers_accuracy(String three_pointers_accuracy) {
            this.three_pointers_accuracy = three_pointers_accuracy;
        }

        public String getFree_throws_accuracy() {
            return free_throws_accuracy;
        }

        public void setFree_throws_accuracy(String free_throws_accuracy) {
            this.free_throws_accuracy = free_throws_accuracy;
        }
    }

    /**
     * Holds one SeasonTeamBaseBean per side. Both have the same shape, so home and away are told
     * apart only by the slot they sit in.
     */
    public class SeasonStatiscsBean {

        private SeasonTeamBaseBean home_team;
        private SeasonTeamBaseBean away_team;

        public SeasonTeamBaseBean getHome_team() {
            return home_team;
        }

        public void setHome_team(SeasonTeamBaseBean home_team) {
            this.home_team = home_team;
        }

        public SeasonTeamBaseBean getAway_team() {
            return away_team;
        }

        public void setAway_team(SeasonTeamBaseBean away_team) {
            this.away_team = away_team;
        }

    }

    /**
     * A standings row for one team, with its ids as longs. Rank-like values are held as Strings,
     * and string order is not numeric order: "10" sorts before "2" unless parsed.
     */
    public class SeasonTeamBaseBean {

        private long id;
        private long season_id;
        /**
         * scope, name and rank_name are plain text, stored without checks.
         */
        private String scope;
        private String name;
        private long team_id;
        private String position;
        private String rank_name;
        /**
         * Its type is an inner class of this one. Building one directly takes two steps, first
         * outer.new SeasonTeamBaseBean() and then season.new DetailsBean(), because each level
         * needs its enclosing instance.
         */
        private DetailsBean detail;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getSeason_id() {
            return season_id;
        }

        public void setSeason_id(long season_id) {
            this.season_id = season_id;
        }

        public String getScope() {
            return scope;
        }

        public void setScope(String scope) {
            this.scope = scope;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getTeam_id() {
            return team_id;
        }

        public void setTeam_id(long team_id) {
            this.team_id = team_id;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getRank_name() {
            return rank_name;
        }

        public void setRank_name(String rank_name) {
            this.rank_name = rank_name;
        }

        public DetailsBean getDetail() {
            return detail;
        }

        public void setDetail(DetailsBean detail) {
            this.detail = detail;
        }

        /**
         * Season figures for one team. won and lost are ints, while home, away and last_10 are
         * Strings, so the text records are never checked against the int totals.
         */
        public class DetailsBean {

            private int won;
            private String away;
            private String home;
            private int lost;
            private String last_10;
            /**
             * Defaults to 0 when never set, which looks the same as a real 0.
             */
            private int streaks;
            private float diff_avg;
            private String division;
            /**
             * Not recomputed from won and lost. For example, won 30 and lost 10 would give 0.75 if
             * derived, but this field keeps whatever value was set.
             */
            private float won_rate;
            /**
             * game_back, division and conference are text, stored as given.
             */
            private String game_back;
            private String conference;
            private float points_avg;
            private float points_against_avg;

            public int getWon() {
                return won;
            }

            public void setWon(int won) {
                this.won = won;
            }

            public String getAway() {
                return away;
            }

            public void setAway(String away) {
                this.away = away;
            }

            public String getHome() {
                return home;
            }

            public void setHome(String home) {
                this.home = home;
            }

            public int getLost() {
                return lost;
            }

            public void setLost(int lost) {
                this.lost = lost;
            }

            public String getLast_10() {
                return last_10;
            }

            public void setLast_10(String last_10) {
                this.last_10 = last_10;
            }

            public int getStreaks() {
                return streaks;
            }

            public void setStreaks(int streaks) {
                this.streaks = streaks;
            }

            public float getDiff_avg() {
                return diff_avg;
            }

            public void setDiff_avg(float diff_avg) {
                this.diff_avg = diff_avg;
            }

            public String getDivision() {
                return division;
            }

            public void setDivision(String division) {
                this.division = division;
            }

            public float getWon_rate() {
                return won_rate;
            }

            public void setWon_rate(float won_rate) {
                this.won_rate = won_rate;
            }

            public String getGame_back() {
                return game_back;
            }

            public void setGame_back(String game_back) {
                this.game_back = game_back;
            }

            public String getConference() {
                return conference;
            }

            public void setConference(String conference) {
                this.conference = conference;
            }

            public float getPoints_avg() {
                return points_avg;
            }

            public void setPoints_avg(float points_avg) {
                this.points_avg = points_avg;
            }

            public float getPoints_against_avg() {
                return points_against_avg;
            }

            public void setPoints_against_avg(float points_against_avg) {
                this.points_against_avg = points_against_avg;
            }
        }
    }

    /**
     * Holds identity records for both sides. Both slots have the same type, so the compiler cannot
     * catch a swapped home and away.
     */
    public class TeamInfoBean {

        private TeamInfoBaseBean away_team;
        private TeamInfoBaseBean home_team;

        public TeamInfoBaseBean getHome_team() {
            return home_team;
        }

        public void setHome_team(TeamInfoBaseBean home_team) {
            this.home_team = home_team;
        }

        public TeamInfoBaseBean getAway_team() {
            return away_team;
        }

        public void setAway_team(TeamInfoBaseBean away_team) {
            this.away_team = away_team;
        }

    }

    /**
     * Identity data for one team. The ids are longs except conference_id, which is an int, and the
     * names come in _zh and _en forms, each with a short variant.
     */
    public class TeamInfoBaseBean {

        private long id;
        private long matchevent_id;
        private int conference_id;
        private String name_zh;
        private String name_en;
        private String short_name_zh;
        private String short_name_en;
        /**
         * Kept as a String and never loaded or checked here.
         */
        private String logo;
        /**
         * Stored as raw longs with no unit fixed here. Turning them into dates requires knowing
         * whether they count seconds or milliseconds.
         */
        private long created_at;
        private long updated_at;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getMatchevent_id() {
            return matchevent_id;
        }

        public void setMatchevent_id(long matchevent_id) {
            this.matchevent_id = matchevent_id;
        }

        public int getConference_id() {
            return conference_id;
        }

        public void setConference_id(int conference_id) {
            this.conference_id = conference_id;
        }

        public String getName_zh() {
            return name_zh;
        }

        public void setName_zh(String name_zh) {
            this.name_zh = name_zh;
        }

        public String getName_en() {
            return name_en;
        }

        public void setName_en(String name_en) {
            this.name_en = name_en;
        }

        public String getShort_name_zh() {
            return short_name_zh;
        }

        public void setShort_name_zh(String short_name_zh) {
            this.short_name_zh = short_name_zh;
        }

        public String getShort_name_en() {
            return short_name_en;
        }

        public void setShort_name_en(String short_name_en) {
            this.short_name_en = short_name_en;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public long getCreated_at() {
            return created_at;
        }

        public void setCreated_at(long created_at) {
            this.created_at = created_at;
        }

        public long getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(long updated_at) {
            this.updated_at = updated_at;
        }
    }
}
