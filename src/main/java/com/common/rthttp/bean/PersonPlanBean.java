/*
 * Holds a list of plan summaries, each a flat record of a match and its sale terms. The outer
 * class only stores and returns that list. PlanBean is a static nested class, so unlike the inner
 * beans in the other files it can be built alone, as new PersonPlanBean.PlanBean(), with no outer
 * instance. Every accessor reads or writes one field with no checks. Numeric fields read 0 and
 * text fields read null until set.
 */
package com.common.rthttp.bean;

import java.util.ArrayList;

public class PersonPlanBean {
    /**
     * Null until setPlans is called. getPlans returns the same list object, so edits made through
     * it change this bean.
     */
    private ArrayList<PlanBean> plans;

    public ArrayList<PlanBean> getPlans() {
        return plans;
    }

    public void setPlans(ArrayList<PlanBean> plans) {
        this.plans = plans;
    }

    /**
     * Static nested class: it holds no reference to a PersonPlanBean, so the same PlanBean object
     * can sit in several lists.
     */
    public static class PlanBean {
        private int id;
        /**
         * The match id and date are long, while the plan's own id is an int. Keep these widths
         * when copying values to or from PlanDetailBean.detailBean.
         */
        private long competition_id;
        /**
         * Held as a number, whereas PlanDetailBean's match record keeps match_date as text
         * alongside a long matchtime.
         */
        private long competition_date;
        private String title;
        private int play_type;
        private long created_at;
        /**
         * cost is an int but discount_cost is a String, so the two cannot be compared or
         * subtracted until discount_cost is parsed. PlanDetailBean.detailBean stores discount_cost
         * as an int instead.
         */
        private int cost;
        private int cost_type;
        /**
         * An int with no range check, so an unset plan reads 0 here.
         */
        private int result;//比赛结果
        private String home_team;
        private String away_team;
        /**
         * An int here, while ChooseResultBean in PlanDetailBean keeps play_detail as text such as
         * "1.80@0/0.5". The two are not interchangeable.
         */
        private int play_detail;
        /**
         * is_vip, is_specialist, is_return and able_buy are plain int flags with no enforced
         * values. Any int that is set is returned unchanged, and each reads 0 until set.
         */
        private int is_vip;
        private int is_specialist;//判断是否为专家
        private int is_return;
        private String discount_cost;
        private int able_buy;
        /**
         * Compensation and handicap values are text. A handicap such as "0/0.5" holds two numbers
         * joined by a slash, so it cannot live in a single numeric field.
         */
        private String home_compensation;
        private String handicap;
        private String away_compensation;
        /**
         * A plain int with no range check.
         */
        private int half;
        /**
         * The accessors below are not in field order, so look them up by name when editing.
         */
        private String matchevent_logo;

        public String getMatchevent_logo() {
            return matchevent_logo;
        }

        public void setMatchevent_logo(String matchevent_logo) {
            this.matchevent_logo = matchevent_logo;
        }

        public int getHalf() {
            return half;
        }

        public void setHalf(int half) {
            this.half = half;
        }

        public int getAble_buy() {
            return able_buy;
        }

        public void setAble_buy(int able_buy) {
            this.able_buy = able_buy;
        }

        public int getIs_specialist() {
            return is_specialist;
        }

        public void setIs_specialist(int is_specialist) {
            this.is_specialist = is_specialist;
        }

        public String getDiscount_cost() {
            return discount_cost;
        }

        public void setDiscount_cost(String discount_cost) {
            this.discount_cost = discount_cost;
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

        public int getPlay_detail() {
            return play_detail;
        }

        public void setPlay_detail(int play_detail) {
            this.play_detail = play_detail;
        }

        public String getHome_compensation() {
            return home_compensation;
        }

        public void setHome_compensation(String home_compensation) {
            this.home_compensation = home_compensation;
        }

        public String getHandicap() {
            return handicap;
        }

        public void setHandicap(String handicap) {
            this.handicap = handicap;
        }

        public String getAway_compensation() {
            return away_compensation;
        }

        public void setAway_compensation(String away_compensation) {
            this.away_compensation = away_compensation;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public long getCompetition_id() {
            return competition_id;
        }

        public void setCompetition_id(long competition_id) {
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
    }
}
