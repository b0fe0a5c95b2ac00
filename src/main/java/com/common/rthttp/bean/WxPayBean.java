/*
 * Wraps the order result in a link object holding five string fields, mch_id, prepayid, noncestr,
 * timestamp and sign; only timestamp and the link itself have setters.
 */
package com.common.rthttp.bean;

/**
 * 下单结果. The link object carries the signed values for the pay request.
 */
public class WxPayBean {
    /**
     * Null when the response has no link, so check it before reading the pay values.
     */
    private LinkBean link;

    public LinkBean getLink() {
        return link;
    }

    public void setLink(LinkBean link) {
        this.link = link;
    }

    public static class LinkBean {
        private String mch_id;
        private String prepayid;
        private String noncestr;
        /**
         * Kept as a String rather than a number; it is the only LinkBean field that can be
         * overwritten.
         */
        private String timestamp;
        private String sign;

        public String getMch_id() {
            return mch_id;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

    }
}
