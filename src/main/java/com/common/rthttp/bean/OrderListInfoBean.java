/*
 * Holds the user's order list. Each entry has an order number, goods image, name and description,
 * an amount and a status. Every field can be read, but only amount and status can be set.
 */
package com.common.rthttp.bean;

import java.util.List;

/**
 * 我的订单. status -1 failed, 1 waiting to ship, 2 shipped.
 */
public class OrderListInfoBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * A String, not a number, so it is compared with equals.
         */
        private String order_sn;
        private String goods_img;
        private String goods_name;
        private String goods_desc;
        private int amount;
        /**
         * Values other than -1, 1 and 2 are not listed, so display code needs a default case.
         */
        private int status;

        public String getOrder_sn() {
            return order_sn;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_desc() {
            return goods_desc;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
