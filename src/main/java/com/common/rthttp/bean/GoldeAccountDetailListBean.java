/*
 * Wraps a list of account entries, each holding a comment, a gold amount, a creation time and an
 * int balance type, with plain getters and setters.
 */
package com.common.rthttp.bean;

import java.util.List;

public class GoldeAccountDetailListBean {
    private List<ReturnDataBean> returnData;

    public List<ReturnDataBean> getReturnData() {
        return returnData;
    }

    public void setReturnData(List<ReturnDataBean> returnData) {
        this.returnData = returnData;
    }

    public static class ReturnDataBean {

        private String comment;
        /**
         * gold and create_time are Strings, so any arithmetic or date handling must parse them
         * first. balance_type defaults to 0 when not set.
         */
        private String gold;
        private String create_time;
        private int balance_type;

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getGold() {
            return gold;
        }

        public void setGold(String gold) {
            this.gold = gold;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public int getBalance_type() {
            return balance_type;
        }

        public void setBalance_type(int balance_type) {
            this.balance_type = balance_type;
        }
    }
}
