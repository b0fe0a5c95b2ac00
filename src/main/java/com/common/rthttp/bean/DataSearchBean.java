/*
 * Holds search results as a list of competitions, each with an id, a name and a logo.
 */
package com.common.rthttp.bean;

import java.util.List;

/**
 * 搜索赛事结果
 */
public class DataSearchBean {

    /**
     * Getter only; stays null unless filled from outside, so check it before use.
     */
    private List<EventsBean> events;

    public List<EventsBean> getEvents() {
        return events;
    }

    public static class EventsBean {

        private int id;
        private String name_zh;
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

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }
    }
}
