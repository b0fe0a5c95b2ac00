/*
 * Holds a player list plus a season picker: a current season number, a list of listBean entries
 * and a list of seasonSelectBean groups, each of which nests its own seasonBean list. Every class
 * is a plain mutable holder with no logic. Getters return the stored reference and setters replace
 * it, so nothing is copied or checked.
 */
package com.common.rthttp.bean;

import java.util.List;

/**
 * MVP球员
 */
public class TeamMvpPlayerBean {

    /**
     * Primitive int, so it reads 0 until set. Nothing here checks that it matches any season_id
     * inside season_select.
     */
    private int current_season;
    /**
     * Null until set. The getter hands back this same list, so changes a caller makes to it show
     * up in the bean.
     */
    private List<listBean> list;
    private List<seasonSelectBean> season_select;

    public List<listBean> getList() {
        return list;
    }

    public void setList(List<listBean> list) {
        this.list = list;
    }

    public List<seasonSelectBean> getSeason_select() {
        return season_select;
    }

    public void setSeason_select(List<seasonSelectBean> season_select) {
        this.season_select = season_select;
    }

    public int getCurrent_season() {
        return current_season;
    }

    public void setCurrent_season(int current_season) {
        this.current_season = current_season;
    }

    /**
     * Non-static inner class, so every instance belongs to a TeamMvpPlayerBean. Code that builds
     * one with new needs an enclosing instance, unlike the static listBean.
     */
    public class seasonSelectBean {

        private int match_event_id;
        private String match_event_name_zh;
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

        /**
         * Inner class of an inner class, so an instance needs a seasonSelectBean, which in turn
         * needs a TeamMvpPlayerBean. season is text, while season_id is an int that reads 0 until
         * set.
         */
        public class seasonBean {

            private String season;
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
     * Static nested class, so it can be created on its own. total is an int that defaults to 0,
     * and the class applies no ordering to the list it sits in.
     */
    public static class listBean {

        private int id;
        private String logo;
        private String name_zh;
        private String team_logo;
        private int total;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getName_zh() {
            return name_zh;
        }

        public void setName_zh(String name_zh) {
            this.name_zh = name_zh;
        }

        public String getTeam_logo() {
            return team_logo;
        }

        public void setTeam_logo(String team_logo) {
            this.team_logo = team_logo;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
