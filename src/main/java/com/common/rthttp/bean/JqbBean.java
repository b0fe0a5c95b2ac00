/*
 * Holds a list of coin-detail entries, each a plain record of comment, time, type and amount, with
 * getters and setters and no logic.
 */
package com.common.rthttp.bean;

import java.util.List;

/**
 * 竞球币明细
 */
public class JqbBean {
    /**
     * Null until setList is called, and getList returns the held list itself, so changes made
     * through it show here.
     */
    private List<jqb> list;

    public List<jqb> getList() {
        return list;
    }

    public void setList(List<jqb> list) {
        this.list = list;
    }

    /**
     * l_type 1 is a deduction, any other type an addition; create_time is in seconds.
     */
    public static class jqb {
        private String comment;
        /**
         * Multiply by 1000L, not 1000, when turning this into milliseconds: as an int product,
         * 1,600,000,000 × 1000 overflows.
         */
        private int create_time;
        /**
         * Has a getter but no setter, so in the shown code it is only read.
         */
        private int l_type;
        private int num;

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public int getCreate_time() {
            return create_time;
        }

        public void setCreate_time(int create_time) {
            this.create_time = create_time;
        }

        public int getL_type() {
            return l_type;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
