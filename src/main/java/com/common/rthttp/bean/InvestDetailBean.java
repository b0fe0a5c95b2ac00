/*
 * Holds a list of per-entry records together with a separate pair of integer totals. Both parts
 * are plain fields, filled through setters and read back through getters. Nothing checks, defaults
 * or computes them, so the totals are never derived from the list. The two nested classes are
 * inner (non-static) classes, so each instance must be created from an InvestDetailBean instance
 * and keeps a hidden reference to it.
 */
package com.common.rthttp.bean;

import java.util.ArrayList;

/**
 * 积分流水 或 交易流水 数据
 */
public class InvestDetailBean {

    /**
     * Null until setLists is called. getLists hands back this same list object, so a caller that
     * adds or removes entries changes the bean's contents.
     */
    private ArrayList<investBean> lists;

    public ArrayList<investBean> getLists() {
        return lists;
    }

    public void setLists(ArrayList<investBean> lists) {
        this.lists = lists;
    }

    /**
     * Set independently of lists. Nothing here sums the entries, so these totals can disagree with
     * the list when either one is set alone.
     */
    private amountBean amount;

    public amountBean getAmount() {
        return amount;
    }

    public void setAmount(amountBean amount) {
        this.amount = amount;
    }

    /**
     * Inner class, so creating one outside an InvestDetailBean method needs an outer instance, as
     * in outer.new investBean().
     */
    public class investBean {
        private int bonus_num;//赠送数量
        private int payment_id; //支付类型
        /**
         * Amounts use mixed types: bonus_num is an int, while price, jqb_num and real_price are
         * text and must be parsed before any arithmetic.
         */
        private String price;//账号收入
        private String jqb_num;//足币数量
        /**
         * The discount fields are independent of each other. The bean does not check that
         * is_discount, the rate and the start/end window agree.
         */
        private float discount_rate;//折扣
        private long discount_start_time;//折扣开始时间
        private long discount_end_time;//折扣结束时间
        /**
         * An unset instance reads 0 here, which is the same value as the non-discount case in the
         * note beside the field.
         */
        private int is_discount;//是否折扣 0-正常，1-打折。
        private String real_price;//支付价格

        public int getBonus_num() {
            return bonus_num;
        }

        public void setBonus_num(int bonus_num) {
            this.bonus_num = bonus_num;
        }

        public int getPayment_id() {
            return payment_id;
        }

        public void setPayment_id(int payment_id) {
            this.payment_id = payment_id;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getJqb_num() {
            return jqb_num;
        }

        public void setJqb_num(String jqb_num) {
            this.jqb_num = jqb_num;
        }

        public float getDiscount_rate() {
            return discount_rate;
        }

        public void setDiscount_rate(float discount_rate) {
            this.discount_rate = discount_rate;
        }

        public long getDiscount_start_time() {
            return discount_start_time;
        }

        public void setDiscount_start_time(long discount_start_time) {
            this.discount_start_time = discount_start_time;
        }

        public long getDiscount_end_time() {
            return discount_end_time;
        }

        public void setDiscount_end_time(long discount_end_time) {
            this.discount_end_time = discount_end_time;
        }

        public int getIs_discount() {
            return is_discount;
        }

        public void setIs_discount(int is_discount) {
            this.is_discount = is_discount;
        }

        public String getReal_price() {
            return real_price;
        }

        public void setReal_price(String real_price) {
            this.real_price = real_price;
        }
    }

    /**
     * Inner class like investBean. Both totals start at 0 until set, so a 0 can mean either an
     * unset value or a real zero.
     */
    public class amountBean {
        private int xiaofei_jqb;
        private int shouru_jqb;
        public int getXiaofei_jqb() {
            return xiaofei_jqb;
        }

        public void setXiaofei_jqb(int xiaofei_jqb) {
            this.xiaofei_jqb = xiaofei_jqb;
        }

        public int getShouru_jqb() {
            return shouru_jqb;
        }

        public void setShouru_jqb(int shouru_jqb) {
            this.shouru_jqb = shouru_jqb;
        }
    }
}
