/*
 * Holds choices grouped under letters: each group has a letter and a list of entries with an id, a
 * name and a selection flag. The flag has a setter, so the entries can be marked selected or not
 * in place and their ids read back.
 */
package com.common.rthttp.bean;

import java.util.List;

public class MatchScreenMatchBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * The group label, with a getter but no setter.
         */
        private String letter;
        private List<DataBean> data;

        public String getLetter() {
            return letter;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            private int id;
            private String name;
            /**
             * 1 selected, 0 not selected.
             */
            private int is_select;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getIs_select() {
                return is_select;
            }

            public void setIs_select(int is_select) {
                this.is_select = is_select;
            }
        }
    }
}
