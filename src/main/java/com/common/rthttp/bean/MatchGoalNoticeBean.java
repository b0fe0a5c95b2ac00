/*
 * Holds a list of goal notices. Each notice carries a match id, both team names, the minute, red
 * card counts and points for the home and guest side, plus a list of event types. Entries have
 * getters only, so in the shown code they are read and never built.
 */
package com.common.rthttp.bean;

import java.util.List;

public class MatchGoalNoticeBean {

    /**
     * Null until setData is called; check before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A long, unlike the int ids used elsewhere.
         */
        private long match_id;
        private String home_team_name;
        private String guest_team_name;
        private int occu_min;
        private int home_team_red_card;
        private int guest_team_red_card;
        private int home_team_point;
        private int guest_team_point;
        /**
         * Event types of the notice; callers read the first entry.
         */
        private List<Integer> eventTypes;

        public long getMatch_id() {
            return match_id;
        }

        public String getHome_team_name() {
            return home_team_name;
        }

        public String getGuest_team_name() {
            return guest_team_name;
        }

        public int getOccu_min() {
            return occu_min;
        }

        public int getHome_team_red_card() {
            return home_team_red_card;
        }

        public int getGuest_team_red_card() {
            return guest_team_red_card;
        }

        public int getHome_team_point() {
            return home_team_point;
        }

        public int getGuest_team_point() {
            return guest_team_point;
        }

        public List<Integer> getEventTypes() {
            return eventTypes;
        }

    }
}
