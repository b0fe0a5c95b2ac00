/*
 * Holds a ranked player list for one statistic. Each row has an id, name, player logo, team logo
 * and the statistic total, and the outer class only wraps the list.
 */
package com.common.rthttp.bean;

import java.util.List;

/**
 * 球员榜
 */
public class DataDetailPlayerBean {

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
     * One player row; total reads 0 when absent, which looks the same as a real zero.
     */
    public static class ListBean {

        private int id;
        private String name_zh;
        private String logo;
        private String team_logo;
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

        public String getTeam_logo() {
            return team_logo;
        }

        public void setTeam_logo(String team_logo) {
            this.team_logo = team_logo;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
