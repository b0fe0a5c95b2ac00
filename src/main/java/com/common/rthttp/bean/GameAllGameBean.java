/*
 * Holds a list of matches, each with its competition label, schedule strings and timestamp,
 * status, odds and both teams. ListBean is one match, EuropeBean holds three odds values and their
 * change time, and TeamBean holds one side's scores, corners and cards. home_team and away_team
 * share the TeamBean type. Most fields have both getters and setters, but detail_info and
 * overtime_score can only be read.
 */
package com.common.rthttp.bean;

import java.util.List;

public class GameAllGameBean {

    /**
     * Null until set; check it before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One match row; the nested odds and team objects may each be null until set.
     */
    public static class ListBean {

        /**
         * A long, unlike the int ids in the other beans, so ids beyond the int range still fit.
         */
        private long id;
        private String event_short_name_zh;
        /**
         * competition_time and competition_date are ready-made strings kept alongside timestamp;
         * nothing here keeps the three in step.
         */
        private String competition_time;
        private String competition_date;
        /**
         * Start time in seconds.
         */
        private long timestamp;
        /**
         * Int code with no meaning defined in this class; reads 0 when absent.
         */
        private int status;
        /**
         * Kept as a String, so any formatting comes from the data as given.
         */
        private String already_time;
        /**
         * 1 for a neutral venue.
         */
        private int is_neutral;
        /**
         * Getter only; the shown code never assigns it, so it is null unless filled from outside.
         */
        private String detail_info;
        /**
         * 1 when the user follows the match.
         */
        private int is_collect;
        /**
         * Null until set; check it before reading victory, draw or negative.
         */
        private EuropeBean europe;
        /**
         * home_team and away_team share TeamBean, and either may be null until set.
         */
        private TeamBean home_team;
        private TeamBean away_team;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getEvent_short_name_zh() {
            return event_short_name_zh;
        }

        public void setEvent_short_name_zh(String event_short_name_zh) {
            this.event_short_name_zh = event_short_name_zh;
        }

        public String getCompetition_time() {
            return competition_time;
        }

        public void setCompetition_time(String competition_time) {
            this.competition_time = competition_time;
        }

        public String getCompetition_date() {
            return competition_date;
        }

        public void setCompetition_date(String competition_date) {
            this.competition_date = competition_date;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getAlready_time() {
            return already_time;
        }

        public void setAlready_time(String already_time) {
            this.already_time = already_time;
        }

        public int getIs_neutral() {
            return is_neutral;
        }

        public void setIs_neutral(int is_neutral) {
            this.is_neutral = is_neutral;
        }

        public String getDetail_info() {
            return detail_info;
        }

        public int getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(int is_collect) {
            this.is_collect = is_collect;
        }

        public EuropeBean getEurope() {
            return europe;
        }

        public void setEurope(EuropeBean europe) {
            this.europe = europe;
        }

        public TeamBean getHome_team() {
            return home_team;
        }

        public void setHome_team(TeamBean home_team) {
            this.home_team = home_team;
        }

        public TeamBean getAway_team() {
            return away_team;
        }

        public void setAway_team(TeamBean away_team) {
            this.away_team = away_team;
        }

        /**
         * Three odds values kept as Strings, so parsing them to numbers is left to the caller.
         */
        public static class EuropeBean {

            private String victory;
            private String draw;
            private String negative;
            /**
             * Null when the odds have not been set.
             */
            private String change_time;

            public String getVictory() {
                return victory;
            }

            public void setVictory(String victory) {
                this.victory = victory;
            }

            public String getDraw() {
                return draw;
            }

            public void setDraw(String draw) {
                this.draw = draw;
            }

            public String getNegative() {
                return negative;
            }

            public void setNegative(String negative) {
                this.negative = negative;
            }

            public String getChange_time() {
                return change_time;
            }

            public void setChange_time(String change_time) {
                this.change_time = change_time;
            }
        }

        /**
         * One side of the match.
         */
        public static class TeamBean {

            private String name;
            private String logo;
            /**
             * Each count in this class is an int that reads 0 when absent, so a missing value
             * looks the same as nothing scored.
             */
            private int score;
            private int half_score;
            /**
             * Getter only, unlike the other counts; stays 0 unless filled from outside.
             */
            private int overtime_score;
            /**
             * corner_kick, yellow_card and red_card are plain counts with no link to the scores.
             */
            private int corner_kick;
            private int yellow_card;
            private int red_card;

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

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public int getHalf_score() {
                return half_score;
            }

            public void setHalf_score(int half_score) {
                this.half_score = half_score;
            }

            public int getOvertime_score() {
                return overtime_score;
            }

            public int getCorner_kick() {
                return corner_kick;
            }

            public void setCorner_kick(int corner_kick) {
                this.corner_kick = corner_kick;
            }

            public int getYellow_card() {
                return yellow_card;
            }

            public void setYellow_card(int yellow_card) {
                this.yellow_card = yellow_card;
            }

            public int getRed_card() {
                return red_card;
            }

            public void setRed_card(int red_card) {
                this.red_card = red_card;
            }
        }
    }
}
