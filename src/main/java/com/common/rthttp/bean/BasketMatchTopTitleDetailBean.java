/*
 * Holds the header of a basketball match detail: status, season text, time text, left_time, a
 * follow flag and two team summaries with name, logo, total_score and half_score. Every field has
 * a getter and a setter, so callers can refresh the header in place, for example flipping
 * is_collect after a follow action.
 */
package com.common.rthttp.bean;

/**
 * 篮球比赛详情头部信息
 */
public class BasketMatchTopTitleDetailBean {

    /**
     * An int code, while competition_time and left_time are text, so callers compare the status as
     * a number.
     */
    private int status_id;
    /**
     * Must not be null; empty hides the season line.
     */
    private String season;
    /**
     * Shown as it is, so a string.
     */
    private String competition_time;
    private String left_time;
    /**
     * 1 when the user follows the match.
     */
    private int is_collect;
    private TeamBean home_team;
    private TeamBean away_team;

    public int getStatus_id() {
        return status_id;
    }

    public void setStatus_id(int status_id) {
        this.status_id = status_id;
    }

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public String getCompetition_time() {
        return competition_time;
    }

    public void setCompetition_time(String competition_time) {
        this.competition_time = competition_time;
    }

    public String getLeft_time() {
        return left_time;
    }

    public void setLeft_time(String left_time) {
        this.left_time = left_time;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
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
     * A separate team type from the match-list and live beans: it holds two int scores and no
     * period strings.
     */
    public static class TeamBean {

        private String team_name;
        private String team_logo;
        /**
         * Both scores are ints, so a value never set reads as 0 rather than null; a team with no
         * half_score yet shows 0.
         */
        private int total_score;
        private int half_score;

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

        public int getTotal_score() {
            return total_score;
        }

        public void setTotal_score(int total_score) {
            this.total_score = total_score;
        }

        public int getHalf_score() {
            return half_score;
        }

        public void setHalf_score(int half_score) {
            this.half_score = half_score;
        }
    }
}
