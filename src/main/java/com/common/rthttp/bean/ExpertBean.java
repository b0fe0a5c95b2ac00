/*
 * Carries the data for the expert list: two lists of expert users, split by whether the user has
 * already opened them, plus a VIP info block with one int flag. SpecialUserBean rows hold profile,
 * pricing and expiry details. is_choose is the field the client sets to mark a selection.
 */
package com.common.rthttp.bean;

import java.util.List;

/**
 * 专家会员列表
 */
public class ExpertBean {

    /**
     * Null until set.
     */
    private ListBean list;
    /**
     * Null until set; check it before reading is_plan_vip.
     */
    private VipInfoBean vipInfo;

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public VipInfoBean getVipInfo() {
        return vipInfo;
    }

    public void setVipInfo(VipInfoBean vipInfo) {
        this.vipInfo = vipInfo;
    }

    /**
     * mySpecialist holds the experts the user has already opened, common the ones on offer.
     */
    public static class ListBean {

        /**
         * Both lists have only getters, so the shown code never assigns them and they stay null
         * unless filled from outside.
         */
        private List<SpecialUserBean> mySpecialist;
        private List<SpecialUserBean> common;

        public List<SpecialUserBean> getMySpecialist() {
            return mySpecialist;
        }

        public List<SpecialUserBean> getCommon() {
            return common;
        }

    }

    public static class VipInfoBean {

        /**
         * Int flag that reads 0 when absent.
         */
        private int is_plan_vip;

        public int getIs_plan_vip() {
            return is_plan_vip;
        }

        public void setIs_plan_vip(int is_plan_vip) {
            this.is_plan_vip = is_plan_vip;
        }
    }

    /**
     * expire_time is in seconds. is_choose is set on the client: 1 marks the chosen row.
     */
    public static class SpecialUserBean {

        private int user_id;
        private String avatar;
        private String nick_name;
        private String signature;
        /**
         * Prices are Strings, so converting them to numbers, and handling a null or malformed
         * value, is up to the caller.
         */
        private String price;
        /**
         * Getter only, unlike price.
         */
        private String discount_price;
        private int payment_id;
        /**
         * Because this is in seconds, compare it with System.currentTimeMillis() / 1000 or
         * multiply it by 1000 first; for example 1,700,000,000 seconds is 1,700,000,000,000
         * milliseconds.
         */
        private long expire_time;
        /**
         * Reads 0 by default, so a new row starts unchosen until it is set to 1.
         */
        private int is_choose;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDiscount_price() {
            return discount_price;
        }

        public int getPayment_id() {
            return payment_id;
        }

        public void setPayment_id(int payment_id) {
            this.payment_id = payment_id;
        }

        public long getExpire_time() {
            return expire_time;
        }

        public void setExpire_time(long expire_time) {
            this.expire_time = expire_time;
        }

        public int getIs_choose() {
            return is_choose;
        }

        public void setIs_choose(int is_choose) {
            this.is_choose = is_choose;
        }
    }
}
