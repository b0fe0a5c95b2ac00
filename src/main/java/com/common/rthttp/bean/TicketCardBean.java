/*
 * Holds a list of card entries, each a flat record of int flags, string counts and two times.
 * There is no logic, so the list and every field are exactly what was set.
 */
package com.common.rthttp.bean;

import java.util.List;

/**
 * 房卡
 */
public class TicketCardBean {

    /**
     * Null until set. getList returns this reference itself, so callers that edit it edit the
     * bean.
     */
    private List<CardBaseBean> list;

    public List<CardBaseBean> getList() {
        return list;
    }

    public void setList(List<CardBaseBean> list) {
        this.list = list;
    }

    public static class CardBaseBean {

        /**
         * disable, is_vip, is_top and is_choose are int flags rather than booleans. They read 0
         * until set, and nothing here limits them to 0 or 1.
         */
        private int disable;
        private int is_vip;
        private String disable_reason;
        private int id;
        /**
         * ticket_num and available_over_num are kept as strings, so any arithmetic on them needs
         * parsing by the caller.
         */
        private String ticket_num;
        private String available_over_num;
        private int ticket_type;
        /**
         * end_time is a string while created_at is a long, so the two times come in different
         * forms and cannot be compared without converting one.
         */
        private String end_time;
        private long created_at;
        private int is_top;
        private int is_choose;

        public int getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(int is_vip) {
            this.is_vip = is_vip;
        }

        public int getDisable() {
            return disable;
        }

        public void setDisable(int disable) {
            this.disable = disable;
        }

        public String getDisable_reason() {
            return disable_reason;
        }

        public void setDisable_reason(String disable_reason) {
            this.disable_reason = disable_reason;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTicket_num() {
            return ticket_num;
        }

        public void setTicket_num(String ticket_num) {
            this.ticket_num = ticket_num;
        }

        public String getAvailable_over_num() {
            return available_over_num;
        }

        public void setAvailable_over_num(String available_over_num) {
            this.available_over_num = available_over_num;
        }

        public int getTicket_type() {
            return ticket_type;
        }

        public void setTicket_type(int ticket_type) {
            this.ticket_type = ticket_type;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public long getCreated_at() {
            return created_at;
        }

        public void setCreated_at(long created_at) {
            this.created_at = created_at;
        }

        public int getIs_top() {
            return is_top;
        }

        public void setIs_top(int is_top) {
            this.is_top = is_top;
        }

        public int getIs_choose() {
            return is_choose;
        }

        public void setIs_choose(int is_choose) {
            this.is_choose = is_choose;
        }
    }
}
