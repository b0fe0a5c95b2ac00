/*
 * Holds the top section of a match detail: match info with status, elapsed time, date and follow
 * flag, the home and away teams, and the event name. Both teams use the same TeamBean type, so a
 * change to TeamBean affects both sides at once. The class is only getters and setters, and each
 * nested object stays null until set.
 */
package com.common.rthttp.bean;

public class MatchDetailTopInfoBean {

    /**
     * Null until set; getInfo returns the held object itself, so callers must check for null
     * before reading its fields.
     */
    private InfoBean info;
    /**
     * Home and away share TeamBean, so a scoreline takes the score of each side, e.g. 2 and 1 give
     * 2:1.
     */
    private TeamBean home_team;
    private TeamBean away_team;
    private MatcheventBean matchevent;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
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

    public MatcheventBean getMatchevent() {
        return matchevent;
    }

    public void setMatchevent(MatcheventBean matchevent) {
        this.matchevent = matchevent;
    }

    public static class InfoBean {

        /**
         * A status code held as an int; its values are not defined in this class.
         */
        private int statusid;
        /**
         * Held as a String, not a number, so it must be parsed before any arithmetic.
         */
        private String already_time;
        /**
         * A String whose format is not fixed by this class.
         */
        private String competition_date;
        /**
         * 1 when the user follows the match.
         */
        private int is_collect;

        public int getStatusid() {
            return statusid;
        }

        public void setStatusid(int statusid) {
            this.statusid = statusid;
        }

        public String getAlready_time() {
            return already_time;
        }

        public void setAlready_time(String already_time) {
            this.already_time = already_time;
        }

        public String getCompetition_date() {
            return competition_date;
        }

        public void setCompetition_date(String competition_date) {
            this.competition_date = competition_date;
        }

        public int getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(int is_collect) {
            this.is_collect = is_collect;
        }
    }

    public static class TeamBean {

        private int id;
        private String name_zh;
        private String logo;
        /**
         * An int defaults to 0, so a score that was never set reads as 0 rather than as absent.
         */
        private int score;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName_zh() {
            return name_zh;
        }

        public void setName_zh(String name_zh) {
            this.name_zh = name_zh;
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
    }

    public static class MatcheventBean {

        /**
         * The only field of the event object.
         */
        private String name_zh;

        public String getName_zh() {
            return name_zh;
        }

        public void setName_zh(String name_zh) {
            this.name_zh = name_zh;
        }
    }
}
