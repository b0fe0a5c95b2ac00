/*
 * Wraps a list of competitions shown as hot picks, each with an id, a full name, a short name and
 * a logo. The rows are plain holders with getters and setters and no logic.
 */
package com.common.rthttp.bean;

import java.util.List;

/**
 * 热门赛事
 */
public class DataHotGameListBean {

    /**
     * Null until set; check it before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One competition; it has the same fields as a country competition row but is a separate type,
     * so the two cannot be used in place of each other.
     */
    public static class ListBean {

        private int id;
        private String name_zh;
        private String short_name_zh;
        private String logo;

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

        public String getShort_name_zh() {
            return short_name_zh;
        }

        public void setShort_name_zh(String short_name_zh) {
            this.short_name_zh = short_name_zh;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }
    }
}
