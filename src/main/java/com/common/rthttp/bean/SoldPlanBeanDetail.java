/*
 * Models a sold-items detail: the outer bean holds one DetailBean, which holds two lists,
 * vipTicket and jqb, both of SoldDetailBean records. Each record carries a buyer name, two price
 * strings, a cost_type code, an order time, a competition id, two vip flags and team names.
 * Accessors only store and return values, so lists are shared by reference, and the sample shows
 * jqb arriving empty.
 */
package com.common.rthttp.bean;

import java.util.List;

/**
 * @packgename: com.common.rthttp.bean
 * @describe: 已售详情bean
 */
public class SoldPlanBeanDetail {


    /**
     * detail : {"vipTicket":[{"nick_name":"aaa","cost":"0.00","real_cost":"10.00","cost_type":3,"order_time":1565346674,"competition_id":3265703,"is_vip":0,"is_vip_user":0,"home_team":"主队：雅尔","away_team":"客队：美佳"}],"jqb":[]}
     */

    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    /**
     * Inner (non-static) class, so code constructing one needs an outer instance, as in bean.new
     * DetailBean(); both lists are null until set.
     */
    public class DetailBean {
        private List<SoldDetailBean> vipTicket;
        /**
         * Same element type as vipTicket, so one loop or adapter can handle entries from either
         * list.
         */
        private List<SoldDetailBean> jqb;

        public List<SoldDetailBean> getVipTicket() {
            return vipTicket;
        }

        public void setVipTicket(List<SoldDetailBean> vipTicket) {
            this.vipTicket = vipTicket;
        }

        public List<SoldDetailBean> getJqb() {
            return jqb;
        }

        public void setJqb(List<SoldDetailBean> jqb) {
            this.jqb = jqb;
        }
    }


    /**
     * Static nested, so records can be made without an outer instance.
     */
    public static class SoldDetailBean {
        /**
         * nick_name : aaa
         * cost : 0.00
         * real_cost : 10.00
         * cost_type : 3
         * order_time : 1565346674
         * competition_id : 3265703
         * is_vip : 0
         * is_vip_user : 0
         * home_team : 主队：雅尔
         * away_team : 客队：美佳
         */

        private String nick_name;
        /**
         * Both prices are Strings with two decimals in the sample, such as 0.00 against 10.00, so
         * comparing them needs parsing; as text, "9.00" would sort above "10.00".
         */
        private String cost;
        private String real_cost;
        private int cost_type;
        /**
         * A long holds the ten-digit sample value with room to spare; int tops out at 2147483647.
         */
        private long order_time;
        private long competition_id;
        /**
         * Two separate int flags; the sample shows 0 for both, and nothing here relates one to the
         * other.
         */
        private int is_vip;
        private int is_vip_user;
        private String home_team;
        private String away_team;

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getCost() {
            return cost;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public String getReal_cost() {
            return real_cost;
        }

        public void setReal_cost(String real_cost) {
            this.real_cost = real_cost;
        }

        public int getCost_type() {
            return cost_type;
        }

        public void setCost_type(int cost_type) {
            this.cost_type = cost_type;
        }

        public long getOrder_time() {
            return order_time;
        }

        public void setOrder_time(long order_time) {
            this.order_time = order_time;
        }

        public long getCompetition_id() {
            return competition_id;
        }

        public void setCompetition_id(long competition_id) {
            this.competition_id = competition_id;
        }

        public int getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(int is_vip) {
            this.is_vip = is_vip;
        }

        public int getIs_vip_user() {
            return is_vip_user;
        }

        public void setIs_vip_user(int is_vip_user) {
            this.is_vip_user = is_vip_user;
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
