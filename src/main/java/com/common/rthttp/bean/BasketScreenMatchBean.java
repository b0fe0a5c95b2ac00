/*
 * Holds a list of basketball events for filtering, each with an id, a name and a selection flag.
 */
package com.common.rthttp.bean;

import java.util.List;

/**
 * 篮球赛事筛选
 */
public class BasketScreenMatchBean {

    private List<DataBean> list;

    public List<DataBean> getList() {
        return list;
    }

    public void setList(List<DataBean> list) {
        this.list = list;
    }

    public static class DataBean {

        private int event_id;
        private String event_name;
        /**
         * 1 selected, 0 not.
         */
        private int is_select;

        public int getEvent_id() {
            return event_id;
        }

        public String getEvent_name() {
            return event_name;
        }

        public int getIs_select() {
            return is_select;
        }

        /**
         * is_select is the only item field with a setter, so toggling selection is the one
         * in-place change; id and name stay as received.
         */
        public void setIs_select(int is_select) {
            this.is_select = is_select;
        }
    }
}
