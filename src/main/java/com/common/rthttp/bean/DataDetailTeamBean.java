/*
 * Holds a team ranking for one statistic. Each row gives a team's id, name, logo and total, and
 * the outer class only wraps the list.
 */
package com.common.rthttp.bean;

import java.util.List;

/**
 * 球队榜
 */
public class DataDetailTeamBean {

    /**
     * Null until set; no default list is created.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One team row; total reads 0 when the value is missing, so a missing value and a real zero
     * read the same.
     */
    public static class ListBean {

        private int id;
        private String name_zh;
        private String logo;
        /**
         * Value of the requested statistic type.
         */
        private int total;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName_zh() {
            return name_zh;
        }

        public void setName_zh(String name_zh) {
            this.name_zh = name_zh;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
