/*
 * Holds a list of plan records. Each record is a flat set of int, long and String values with a
 * getter and setter per field and no other logic. The outer object only wraps the list.
 * PlanBaseBean is a static nested class, so its instances can be created on their own without an
 * outer instance.
 */
package com.common.rthttp.bean;

import java.util.List;

public class EsportsPersonPlansBean {
    /**
     * Null until setPlans is called. The getter returns the stored list itself, so changes made
     * through it show up in this object.
     */
    private List<PlanBaseBean> plans;

    public List<PlanBaseBean> getPlans() {
        return plans;
    }

    public void setPlans(List<PlanBaseBean> plans) {
        this.plans = plans;
    }


    /**
     * Static, so it needs no EsportsPersonPlansBean to be created and holds no reference to one.
     */
    public static class PlanBaseBean {
        /**
         * Every int and long field defaults to 0 and every String to null when not set, so a 0
         * here cannot be told apart from a value that was never assigned.
         */
        private int discount_cost;
        private int able_buy;
        private int id;
        private int competition_id;
        /**
         * competition_date and created_at are the only long fields in the record; every other
         * numeric field is an int.
         */
        private long competition_date;
        private String title;
        private int play_type;
        private long created_at;
        private int cost;
        private int cost_type;
        /**
         * result, is_return, is_vip and able_buy are plain ints, and nothing in this class limits
         * them to any set of values.
         */
        private int result;
        private int is_return;
        private int is_vip;
        /**
         * Team, event and type names and the logo are kept as given, and each may be null.
         */
        private String home_team;
        private String away_team;
        private String matchevent;
        private String esports_type;
        private String esports_logo;

        public String getEsports_logo() {
            return esports_logo;
        }

        public void setEsports_logo(String esports_logo) {
            this.esports_logo = esports_logo;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCompetition_id() {
            return competition_id;
        }

        public void setCompetition_id(int competition_id) {
            this.competition_id = competition_id;
        }

        public long getCompetition_date() {
            return competition_date;
        }

        public void setCompetition_date(long competition_date) {
            this.competition_date = competition_date;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getPlay_type() {
            return play_type;
        }

        public void setPlay_type(int play_type) {
            this.play_type = play_type;
        }

        public long getCreated_at() {
            return created_at;
        }

        public void setCreated_at(long created_at) {
            this.created_at = created_at;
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

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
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

        public String getMatchevent() {
            return matchevent;
        }

        public void setMatchevent(String matchevent) {
            this.matchevent = matchevent;
        }

        public String getEsports_type() {
            return esports_type;
        }

        public void setEsports_type(String esports_type) {
            this.esports_type = esports_type;
        }

        public int getDiscount_cost() {
            return discount_cost;
        }

        public void setDiscount_cost(int discount_cost) {
            this.discount_cost = discount_cost;
        }

        public int getAble_buy() {
            return able_buy;
        }

        public void setAble_buy(int able_buy) {
            this.able_buy = able_buy;
        }
    }
}
