/*
 * Holds match information split into good, bad and neutral items, together with team names and a
 * show_gold_num count. The good and bad sections share TeamItemsBean, which holds one list per
 * team. Neutral is a single list not split by team. Each item is a List<String>, so every list is
 * a list of rows of strings.
 */
package com.common.rthttp.bean;

import java.util.List;

public class MatchInfomationBean {

    /**
     * Getter only; nothing here gives it a meaning or a range.
     */
    private int show_gold_num;
    /**
     * Its home_name and away_name have getters only.
     */
    private TeamInfoBean teamInfo;
    private InfoBean info;

    public int getShow_gold_num() {
        return show_gold_num;
    }

    public TeamInfoBean getTeamInfo() {
        return teamInfo;
    }

    public void setTeamInfo(TeamInfoBean teamInfo) {
        this.teamInfo = teamInfo;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class TeamInfoBean {

        private String home_name;
        private String away_name;

        public String getHome_name() {
            return home_name;
        }

        public String getAway_name() {
            return away_name;
        }

    }

    public static class InfoBean {

        private TeamItemsBean good;
        private TeamItemsBean bad;
        /**
         * Unlike good and bad, not split into home and away, and it has no setter.
         */
        private List<List<String>> neutral;

        public TeamItemsBean getGood() {
            return good;
        }

        public void setGood(TeamItemsBean good) {
            this.good = good;
        }

        public TeamItemsBean getBad() {
            return bad;
        }

        public void setBad(TeamItemsBean bad) {
            this.bad = bad;
        }

        public List<List<String>> getNeutral() {
            return neutral;
        }

    }

    /**
     * Items for each team; used for both the good and the bad section.
     */
    public static class TeamItemsBean {

        /**
         * The outer list holds the items and each inner list holds one item's strings; the outer
         * list may be null until set.
         */
        private List<List<String>> home;
        private List<List<String>> away;

        public List<List<String>> getHome() {
            return home;
        }

        public void setHome(List<List<String>> home) {
            this.home = home;
        }

        public List<List<String>> getAway() {
            return away;
        }

        public void setAway(List<List<String>> away) {
            this.away = away;
        }
    }
}
