/*
 * Models a basketball match's live detail: home and away team score lines with logos, a list of
 * typed home and away stat pairs, and a list of text live entries. Every field at every level has
 * both a getter and a setter, so callers may fill or replace any part after receipt.
 */
package com.common.rthttp.bean;

import java.util.List;

/**
 * 篮球比赛直播详情
 */
public class BasketLiveBean {

    private TeamBean home_team;
    private TeamBean away_team;
    /**
     * A list rather than fixed fields, so which type codes appear, and in what order, depends on
     * the data; readers cannot rely on position to find a stat.
     */
    private List<StatsBean> stats;
    /**
     * Text live entries, newest first.
     */
    private List<LiveBean> tlive;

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

    public List<StatsBean> getStats() {
        return stats;
    }

    public void setStats(List<StatsBean> stats) {
        this.stats = stats;
    }

    public List<LiveBean> getTlive() {
        return tlive;
    }

    public void setTlive(List<LiveBean> tlive) {
        this.tlive = tlive;
    }

    /**
     * Same shape as BasketGameBean's team score line plus team_logo; the int total is stored apart
     * from the period strings and not computed from them.
     */
    public static class TeamBean {

        private String team_name;
        private String team_logo;
        private String score1;
        private String score2;
        private String score3;
        private String score4;
        /**
         * Overtime.
         */
        private String score5;
        private int total_score;

        public String getTeam_name() {
            return team_name;
        }

        public void setTeam_name(String team_name) {
            this.team_name = team_name;
        }

        public String getTeam_logo() {
            return team_logo;
        }

        public void setTeam_logo(String team_logo) {
            this.team_logo = team_logo;
        }

        public String getScore1() {
            return score1;
        }

        public void setScore1(String score1) {
            this.score1 = score1;
        }

        public String getScore2() {
            return score2;
        }

        public void setScore2(String score2) {
            this.score2 = score2;
        }

        public String getScore3() {
            return score3;
        }

        public void setScore3(String score3) {
            this.score3 = score3;
        }

        public String getScore4() {
            return score4;
        }

        public void setScore4(String score4) {
            this.score4 = score4;
        }

        public String getScore5() {
            return score5;
        }

        public void setScore5(String score5) {
            this.score5 = score5;
        }

        public int getTotal_score() {
            return total_score;
        }

        public void setTotal_score(int total_score) {
            this.total_score = total_score;
        }
    }

    public static class StatsBean {

        /**
         * 1 三分, 2 二分, 3 PS, 4 暂停, 5 犯规, 6 PS命中率; other codes are ignored.
         */
        private int type;
        /**
         * Floats so one shape holds both counts and rates, e.g. a type 1 pair of 8.0 and 6.0 next
         * to a type 6 pair of 75.5 and 62.0.
         */
        private float home;
        private float away;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public float getHome() {
            return home;
        }

        public void setHome(float home) {
            this.home = home;
        }

        public float getAway() {
            return away;
        }

        public void setAway(float away) {
            this.away = away;
        }
    }

    /**
     * One text live entry: the quarter it falls in, a time string, the score string at that point
     * and the text itself.
     */
    public static class LiveBean {

        /**
         * Quarter number.
         */
        private int round;
        private String time;
        /**
         * The score is kept as one string, so any split into home and away numbers is left to the
         * reader.
         */
        private String score;
        private String content;

        public int getRound() {
            return round;
        }

        public void setRound(int round) {
            this.round = round;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
