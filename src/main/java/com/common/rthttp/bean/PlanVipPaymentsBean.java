/*
 * Holds one payment option: a price string and a payment id inside a data wrapper, which is null
 * until set.
 */
package com.common.rthttp.bean;

public class PlanVipPaymentsBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Kept as a String, so it must be parsed before any arithmetic.
         */
        private String price;
        private int payment_id;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getPayment_id() {
            return payment_id;
        }

        public void setPayment_id(int payment_id) {
            this.payment_id = payment_id;
        }
    }
}
