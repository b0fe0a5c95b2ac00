/*
 * Carries the list of sold plans; each ListBean entry describes one plan with its teams, play
 * type, title, creation time, two int flags, a logo, a cost with its cost type and a discounted
 * cost. The outer bean only wraps the list and adds nothing of its own.
 */
package com.common.rthttp.bean;

import java.util.List;

/**
 * 已售方案
 */
public class SoldPlansBean {
    /**
     * Null until set or filled from a response, so check it before iterating; an empty response
     * list and a missing one are different cases.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Field names are snake_case; if the response is mapped by field name, renaming a field
     * silently drops that value.
     */
    public static class ListBean {
        private int plan_id;
        private String home_team;
        private String away_team;
        private int play_type;
        private String title;
        /**
         * Declared long so epoch values beyond int range fit; the unit is not fixed by this class.
         */
        private long created_at;
        /**
         * Both flags are plain ints as received, not booleans; any value other than the ones a
         * caller tests for passes through unchanged.
         */
        private int is_return;
        private int is_vip;
        private String matchevent_logo;
        /**
         * cost is an int while discount_cost below is a String, so comparing or subtracting the
         * two needs the string parsed first.
         */
        private int cost;
        private int cost_type;
        private String discount_cost;

        public int getPlan_id() {
            return plan_id;
        }

        public void setPlan_id(int plan_id) {
            this.plan_id = plan_id;
        }

        public String getHome_team() {
            return home_team;
        }

        public void setHome_team(String home_team) {
            this.home_team = home_team;
        }

        public String getAway_team() {
            return away_team;
        }

        public void setAway_team(String away_team) {
            this.away_team = away_team;
        }

        public int getPlay_type() {
            return play_type;
        }

        public void setPlay_type(int play_type) {
            this.play_type = play_type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getCreated_at() {
            return created_at;
        }

        public void setCreated_at(long created_at) {
            this.created_at = created_at;
        }

        public int getIs_return() {
            return is_return;
        }

        public void setIs_return(int is_return) {
            this.is_return = is_return;
        }

        public int getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(int is_vip) {
            this.is_vip = is_vip;
        }

        public String getMatchevent_logo() {
            return matchevent_logo;
        }

        public void setMatchevent_logo(String matchevent_logo) {
            this.matchevent_logo = matchevent_logo;
        }

        public int getCost() {
            return cost;
        }

        public void setCost(int cost) {
            this.cost = cost;
        }

        public int getCost_type() {
            return cost_type;
        }

        public void setCost_type(int cost_type) {
            this.cost_type = cost_type;
        }

        public String getDiscount_cost() {
            return discount_cost;
        }

        public void setDiscount_cost(String discount_cost) {
            this.discount_cost = discount_cost;
        }
    }
}
