/*
 * Models a team's match page: the outer bean holds a list of seasonSelectBean choices, each naming
 * a match event with its list of seasonBean entries, and a list of MatchBean rows. Each MatchBean
 * carries ids, team names and logos, a time, status and result codes, plus four nested blocks:
 * separate home and away score beans of the same shape, a round bean and a position bean. All
 * methods only store and return fields, so nested objects and lists are shared by reference, and
 * unset fields keep Java defaults.
 */
package com.common.rthttp.bean;

import java.util.List;

public class TeamMatchBean {
    /**
     * Both lists have package-private access rather than private, so other classes in this package
     * can read or replace them without the accessors; they are null until set.
     */
    List<seasonSelectBean> season_select;
    /**
     * Match rows sit in their own list, apart from season_select, and nothing here checks that
     * each row's season_id appears among the listed seasons.
     */
    List<MatchBean> matches;

    public List<seasonSelectBean> getSeason_select() {
        return season_select;
    }

    public void setSeason_select(List<seasonSelectBean> season_select) {
        this.season_select = season_select;
    }

    public List<MatchBean> getMatches() {
        return matches;
    }

    public void setMatches(List<MatchBean> matches) {
        this.matches = matches;
    }

    /**
     * Inner (non-static) class, so building one in code needs an outer TeamMatchBean, as in
     * matchBean.new seasonSelectBean(); seasonBean inside it is likewise inner and needs a
     * seasonSelectBean.
     */
    public class seasonSelectBean {
        /**
         * match_event_id : 21
         * match_event_name_zh : 英冠联赛
         * seasons : [{"season":"2019/2020","season_id":21999},{"season":"2017/2018","season_id":15703},{"season":"2016/2017","season_id":12917},{"season":"2015/2016","season_id":9612},{"season":"2014/2015","season_id":7129}]
         */

        private int match_event_id;
        /**
         * Display text beside the int match_event_id, which is the value a lookup can compare
         * exactly.
         */
        private String match_event_name_zh;
        /**
         * One event lists several seasons; the sample gives five, newest first, but nothing here
         * sorts or checks that order.
         */
        private List<seasonBean> seasons;

        public int getMatch_event_id() {
            return match_event_id;
        }

        public void setMatch_event_id(int match_event_id) {
            this.match_event_id = match_event_id;
        }

        public String getMatch_event_name_zh() {
            return match_event_name_zh;
        }

        public void setMatch_event_name_zh(String match_event_name_zh) {
            this.match_event_name_zh = match_event_name_zh;
        }

        public List<seasonBean> getSeasons() {
            return seasons;
        }

        public void setSeasons(List<seasonBean> seasons) {
            this.seasons = seasons;
        }

        public class seasonBean {
            /**
             * season : 2019/2020
             * season_id : 21999
             */

            private String season;
            /**
             * The season label is free text and season_id is its int key, so picking a season by
             * label is a string compare while season_id compares as a number.
             */
            private int season_id;

            public String getSeason() {
                return season;
            }

            public void setSeason(String season) {
                this.season = season;
            }

            public int getSeason_id() {
                return season_id;
            }

            public void setSeason_id(int season_id) {
                this.season_id = season_id;
            }
        }
    }

    /**
     * Static nested, so match rows can be created without an outer instance; its score, round and
     * position classes are inner, so each of those needs a MatchBean, as in match.new roundBean().
     */
    public static class MatchBean {
        /**
         * id : 3263658
         * season_id : 17061
         * match_event_id : 24
         * home_team_id : 43
         * home_team_name_zh : 皇家马德里
         * home_team_logo :
         * away_team_id : 45
         * away_team_name_zh : 马拉加
         * away_team_logo :
         * match_time : 1539288600
         * status_id : 100
         * score_result : 1
         * home_scores : {"normal_time_score":"0","half_time_score":"","red_cards":"0","yellow_cards":"0","corner_balls":"2","add_time_score":4,"penalty_score":""}
         * away_scores : {"normal_time_score":"0","half_time_score":"","red_cards":"0","yellow_cards":"0","corner_balls":"7","add_time_score":1,"penalty_score":""}
         * round : {"stage_id":15790,"group_num":1,"round_num":5}
         * position : {"home":"12th","away":null}
         */

        private long id;
        /**
         * Ids are long here while seasonBean.season_id and seasonSelectBean.match_event_id are
         * int, so matching a row to a season or event compares a long with an int, which Java
         * widens without loss.
         */
        private long season_id;
        private long match_event_id;
        private long home_team_id;
        /**
         * Team names and logo strings can be empty; the sample shows empty logo values.
         */
        private String home_team_name_zh;
        private String home_team_logo;
        private long away_team_id;
        private String away_team_name_zh;
        private String away_team_logo;
        /**
         * Kept as a raw long; no conversion to a date or to text happens in this class.
         */
        private long match_time;
        /**
         * status_id and score_result are bare int codes, such as 100 and 1 in the sample, with no
         * meaning fixed and no range checked here.
         */
        private int status_id;
        private int score_result;
        /**
         * Home and away scores use two separate classes with the same fields but no shared type,
         * so a field added to one is not present in the other, and code reading both must handle
         * each type.
         */
        private homeScoresBean home_scores;
        private awayScoresBean away_scores;
        /**
         * round and position are null when unset, and the sample position has away as null, so
         * values inside a block can be null even when the block exists.
         */
        private roundBean round;
        private positionBean position;

        public int getScore_result() {
            return score_result;
        }

        public void setScore_result(int score_result) {
            this.score_result = score_result;
        }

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

        public long getMatch_event_id() {
            return match_event_id;
        }

        public void setMatch_event_id(long match_event_id) {
            this.match_event_id = match_event_id;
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

        public String getHome_team_logo() {
            return home_team_logo;
        }

        public void setHome_team_logo(String home_team_logo) {
            this.home_team_logo = home_team_logo;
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

        public String getAway_team_logo() {
            return away_team_logo;
        }

        public void setAway_team_logo(String away_team_logo) {
            this.away_team_logo = away_team_logo;
        }

        public long getMatch_time() {
            return match_time;
        }

        public void setMatch_time(long match_time) {
            this.match_time = match_time;
        }

        public int getStatus_id() {
            return status_id;
        }

        public void setStatus_id(int status_id) {
            this.status_id = status_id;
        }

        public homeScoresBean getHome_scores() {
            return home_scores;
        }

        public void setHome_scores(homeScoresBean home_scores) {
            this.home_scores = home_scores;
        }

        public awayScoresBean getAway_scores() {
            return away_scores;
        }

        public void setAway_scores(awayScoresBean away_scores) {
            this.away_scores = away_scores;
        }

        public roundBean getRound() {
            return round;
        }

        public void setRound(roundBean round) {
            this.round = round;
        }

        public positionBean getPosition() {
            return position;
        }

        public void setPosition(positionBean position) {
            this.position = position;
        }

        /**
         * Home score block. The sample sends most fields as strings like "0" and "2", which read
         * as ints, and half_time_score and penalty_score as empty strings, so those two are text.
         */
        public class homeScoresBean {
            /**
             * normal_time_score : 0
             * half_time_score :
             * red_cards : 0
             * yellow_cards : 0
             * corner_balls : 2
             * add_time_score : 4
             * penalty_score :
             */

            private int normal_time_score;
            /**
             * Callers needing a number must parse it and handle "" and null first, since
             * Integer.parseInt throws NumberFormatException on both.
             */
            private String half_time_score;
            private int red_cards;
            private int yellow_cards;
            private int corner_balls;
            /**
             * An int read from a bare numeric 4 in the sample, unlike the quoted values around it;
             * it reads 0 when unset.
             */
            private int add_time_score;
            /**
             * Handled like half_time_score: empty in the sample, so a blank penalty result is ""
             * rather than 0.
             */
            private String penalty_score;

            public int getNormal_time_score() {
                return normal_time_score;
            }

            public void setNormal_time_score(int normal_time_score) {
                this.normal_time_score = normal_time_score;
            }

            public String getHalf_time_score() {
                return half_time_score;
            }

            public void setHalf_time_score(String half_time_score) {
                this.half_time_score = half_time_score;
            }

            public int getRed_cards() {
                return red_cards;
            }

            public void setRed_cards(int red_cards) {
                this.red_cards = red_cards;
            }

            public int getYellow_cards() {
                return yellow_cards;
            }

            public void setYellow_cards(int yellow_cards) {
                this.yellow_cards = yellow_cards;
            }

            public int getCorner_balls() {
                return corner_balls;
            }

            public void setCorner_balls(int corner_balls) {
                this.corner_balls = corner_balls;
            }

            public int getAdd_time_score() {
                return add_time_score;
            }

            public void setAdd_time_score(int add_time_score) {
                this.add_time_score = add_time_score;
            }

            public String getPenalty_score() {
                return penalty_score;
            }

            public void setPenalty_score(String penalty_score) {
                this.penalty_score = penalty_score;
            }
        }

        /**
         * Same seven fields and types as homeScoresBean, and also inner, so it needs an enclosing
         * MatchBean; the sample away block differs only in values, such as corner_balls 7 against
         * 2.
         */
        public class awayScoresBean {
            /**
             * normal_time_score : 0
             * half_time_score :
             * red_cards : 0
             * yellow_cards : 0
             * corner_balls : 7
             * add_time_score : 1
             * penalty_score :
             */

            private int normal_time_score;
            /**
             * Text for the same reason as in homeScoresBean; "" and null both need handling before
             * any parse.
             */
            private String half_time_score;
            private int red_cards;
            private int yellow_cards;
            private int corner_balls;
            /**
             * Int, as in homeScoresBean; the sample gives 1 here against 4 for the home side.
             */
            private int add_time_score;
            private String penalty_score;

            public int getNormal_time_score() {
                return normal_time_score;
            }

            public void setNormal_time_score(int normal_time_score) {
                this.normal_time_score = normal_time_score;
            }

            public String getHalf_time_score() {
                return half_time_score;
            }

            public void setHalf_time_score(String half_time_score) {
                this.half_time_score = half_time_score;
            }

            public int getRed_cards() {
                return red_cards;
            }

            public void setRed_cards(int red_cards) {
                this.red_cards = red_cards;
            }

            public int getYellow_cards() {
                return yellow_cards;
            }

            public void setYellow_cards(int yellow_cards) {
                this.yellow_cards = yellow_cards;
            }

            public int getCorner_balls() {
                return corner_balls;
            }

            public void setCorner_balls(int corner_balls) {
                this.corner_balls = corner_balls;
            }

            public int getAdd_time_score() {
                return add_time_score;
            }

            public void setAdd_time_score(int add_time_score) {
                this.add_time_score = add_time_score;
            }

            public String getPenalty_score() {
                return penalty_score;
            }

            public void setPenalty_score(String penalty_score) {
                this.penalty_score = penalty_score;
            }
        }

        /**
         * Inner class grouping three int values for the round; each reads 0 when unset, the same
         * as an explicit 0.
         */
        public class roundBean {
            /**
             * stage_id : 15790
             * group_num : 1
             * round_num : 5
             */

            private int stage_id;
            private int group_num;
            private int round_num;

            public int getStage_id() {
                return stage_id;
            }

            public void setStage_id(int stage_id) {
                this.stage_id = stage_id;
            }

            public int getGroup_num() {
                return group_num;
            }

            public void setGroup_num(int group_num) {
                this.group_num = group_num;
            }

            public int getRound_num() {
                return round_num;
            }

            public void setRound_num(int round_num) {
                this.round_num = round_num;
            }
        }

        /**
         * Inner class of two Strings; home arrives as text like "12th" in the sample and away as
         * null, so either getter can return null and neither value is numeric.
         */
        public class positionBean {
            /**
             * home : 12th
             * away : null
             */

            private String home;
            private String away;

            public String getHome() {
                return home;
            }

            public void setHome(String home) {
                this.home = home;
            }

            public String getAway() {
                return away;
            }

            public void setAway(String away) {
                this.away = away;
            }
        }
    }
}
