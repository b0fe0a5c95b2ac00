/*
 * Gathers the pre-match data for one fixture: a standings table, head-to-head records, each team's
 * recent form, goal distribution and injury lists. Every record uses one shape, baseBean, which
 * holds a summary detailBean and a list of listBean matches, and vsBean groups four such records
 * by filter. recordBean reuses vsBean once per team. goalDistributionBean and injuryBean are
 * likewise split into home and away halves that share teamInfoBean. Several fields are getter-only
 * and stay at their defaults unless filled from outside.
 */
package com.common.rthttp.bean;

import java.util.List;

public class GameDetailForwardBean {

    /**
     * Getter only; the shown code never assigns it, so it is null unless filled from outside.
     */
    private List<tableListBean> table;
    /**
     * Head-to-head record between the two teams under the four filters.
     */
    private vsBean vs;
    /**
     * Its type is recordBean, which holds one vsBean per team, so recent form carries the same
     * four filters for each side.
     */
    private recordBean recent;
    /**
     * Getter only, like table and injury.
     */
    private goalDistributionBean goal_distribution;
    private injuryBean injury;

    public List<tableListBean> getTable() {
        return table;
    }

    public vsBean getVs() {
        return vs;
    }

    public void setVs(vsBean vs) {
        this.vs = vs;
    }

    public recordBean getRecent() {
        return recent;
    }

    public void setRecent(recordBean recent) {
        this.recent = recent;
    }

    public goalDistributionBean getGoal_distribution() {
        return goal_distribution;
    }

    public injuryBean getInjury() {
        return injury;
    }

    /**
     * One standings row.
     */
    public static class tableListBean {

        private int position;
        private String team_name_zh;
        /**
         * played, drawn, diff and pts have only getters and read 0 when absent.
         */
        private int played;
        private int won;
        private int drawn;
        private int lost;
        private int goals;
        private int against;
        /**
         * Stored as given rather than computed from goals and against; with goals 30 and against
         * 18 the difference is 12, but this class does not derive or check it.
         */
        private int diff;
        private int pts;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getTeam_name_zh() {
            return team_name_zh;
        }

        public void setTeam_name_zh(String team_name_zh) {
            this.team_name_zh = team_name_zh;
        }

        public int getPlayed() {
            return played;
        }

        public int getWon() {
            return won;
        }

        public void setWon(int won) {
            this.won = won;
        }

        public int getDrawn() {
            return drawn;
        }

        public int getLost() {
            return lost;
        }

        public void setLost(int lost) {
            this.lost = lost;
        }

        public int getGoals() {
            return goals;
        }

        public void setGoals(int goals) {
            this.goals = goals;
        }

        public int getAgainst() {
            return against;
        }

        public int getDiff() {
            return diff;
        }

        public int getPts() {
            return pts;
        }

    }

    /**
     * Record under each filter: none, same competition, same home/away side, or both.
     */
    public static class vsBean {

        /**
         * Each of the four filters is a full baseBean, and any of them may be null until set.
         */
        private baseBean no;
        private baseBean same_match_event;
        private baseBean same_home_away;
        private baseBean same_two;

        public baseBean getNo() {
            return no;
        }

        public void setNo(baseBean no) {
            this.no = no;
        }

        public baseBean getSame_match_event() {
            return same_match_event;
        }

        public void setSame_match_event(baseBean same_match_event) {
            this.same_match_event = same_match_event;
        }

        public baseBean getSame_home_away() {
            return same_home_away;
        }

        public void setSame_home_away(baseBean same_home_away) {
            this.same_home_away = same_home_away;
        }

        public baseBean getSame_two() {
            return same_two;
        }

        public void setSame_two(baseBean same_two) {
            this.same_two = same_two;
        }
    }

    /**
     * Recent form of each team.
     */
    public static class recordBean {

        /**
         * home and away are each a vsBean, so a team's recent form is also split by the four
         * filters.
         */
        private vsBean home;
        private vsBean away;

        public vsBean getHome() {
            return home;
        }

        public void setHome(vsBean home) {
            this.home = home;
        }

        public vsBean getAway() {
            return away;
        }

        public void setAway(vsBean away) {
            this.away = away;
        }
    }

    /**
     * One record: a summary in detail and the matches behind it in list.
     */
    public static class baseBean {

        private detailBean detail;
        private List<listBean> list;

        public detailBean getDetail() {
            return detail;
        }

        public void setDetail(detailBean detail) {
            this.detail = detail;
        }

        public List<listBean> getList() {
            return list;
        }

        public void setList(List<listBean> list) {
            this.list = list;
        }

        /**
         * Summary of one team's record.
         */
        public static class detailBean {

            private String team_name_zh;
            /**
             * count, win, draw and lost are plain ints; with count 10, win 5, draw 3 and lost 2
             * the three parts add back to count, but the class does not enforce this.
             */
            private int count;
            private int win;
            private int draw;
            private int lost;
            private int goals;
            private int conceded;
            /**
             * A String, so any percent sign or decimal format comes from the data; this class does
             * not derive it from win and count.
             */
            private String percent;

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

            public int getGoals() {
                return goals;
            }

            public void setGoals(int goals) {
                this.goals = goals;
            }

            public int getConceded() {
                return conceded;
            }

            public void setConceded(int conceded) {
                this.conceded = conceded;
            }

            public String getPercent() {
                return percent;
            }

            public void setPercent(String percent) {
                this.percent = percent;
            }
        }

        /**
         * One past match in a record.
         */
        public static class listBean {

            /**
             * A String, so any date format comes from the data and is not parsed here.
             */
            private String start_time;
            private String match_event_name_zh;
            private String home_team_name_zh;
            private int home_team_score;
            private String away_team_name_zh;
            private int away_team_score;
            /**
             * pan, a float, and pan_res, a String, are kept as given; no other field here is
             * computed from them.
             */
            private float pan;
            private String pan_res;
            /**
             * 1 win, -1 loss, anything else a draw.
             */
            private int score_res;

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public String getMatch_event_name_zh() {
                return match_event_name_zh;
            }

            public void setMatch_event_name_zh(String match_event_name_zh) {
                this.match_event_name_zh = match_event_name_zh;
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
        }
    }

    /**
     * Goal distribution for each side.
     */
    public static class goalDistributionBean {

        private goalTeamBean home;
        private goalTeamBean away;

        public goalTeamBean getHome() {
            return home;
        }

        public void setHome(goalTeamBean home) {
            this.home = home;
        }

        public goalTeamBean getAway() {
            return away;
        }

        public void setAway(goalTeamBean away) {
            this.away = away;
        }
    }

    /**
     * One side's goal distribution: team info plus scored and conceded series.
     */
    public static class goalTeamBean {

        private teamInfoBean teamInfo;
        /**
         * Getter only, unlike conceded, which also has a setter; stays null unless filled from
         * outside.
         */
        private List<chartBean> scored;
        /**
         * The entries carry no period field, so each entry's period is known only from its
         * position in the list.
         */
        private List<chartBean> conceded;

        public teamInfoBean getTeamInfo() {
            return teamInfo;
        }

        public void setTeamInfo(teamInfoBean teamInfo) {
            this.teamInfo = teamInfo;
        }

        public List<chartBean> getScored() {
            return scored;
        }

        public List<chartBean> getConceded() {
            return conceded;
        }

        public void setConceded(List<chartBean> conceded) {
            this.conceded = conceded;
        }
    }

    /**
     * Goals in one 15-minute period.
     */
    public static class chartBean {

        /**
         * Getter only; reads 0 when absent.
         */
        private int goal_num;

        public int getGoal_num() {
            return goal_num;
        }

    }

    /**
     * Injury and suspension lists for each side.
     */
    public static class injuryBean {

        private injuryTeamBean home;
        private injuryTeamBean away;

        public injuryTeamBean getHome() {
            return home;
        }

        public void setHome(injuryTeamBean home) {
            this.home = home;
        }

        public injuryTeamBean getAway() {
            return away;
        }

        public void setAway(injuryTeamBean away) {
            this.away = away;
        }
    }

    public static class injuryTeamBean {

        /**
         * Same team header type as in the goal distribution.
         */
        private teamInfoBean teamInfo;
        /**
         * Getter only; null unless filled from outside, so check it before iterating.
         */
        private List<woundBean> injuryInfo;

        public teamInfoBean getTeamInfo() {
            return teamInfo;
        }

        public void setTeamInfo(teamInfoBean teamInfo) {
            this.teamInfo = teamInfo;
        }

        public List<woundBean> getInjuryInfo() {
            return injuryInfo;
        }

    }

    /**
     * Team header used by both the goal distribution and the injury data.
     */
    public static class teamInfoBean {

        private String name;
        private String logo;
        /**
         * Getter only; reads 0 when absent.
         */
        private int score_count;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public int getScore_count() {
            return score_count;
        }

    }

    /**
     * One injured or suspended player.
     */
    public static class woundBean {

        private int id;
        private String name;
        private String logo;
        private String position;
        /**
         * Getter only, unlike the other fields of this row.
         */
        private String reason;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getReason() {
            return reason;
        }

    }
}
