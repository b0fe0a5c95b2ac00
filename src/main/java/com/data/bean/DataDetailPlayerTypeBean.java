/*
 * Holds a statistic's request field name and its display name, set only in the constructor and
 * read through getters.
 */
package com.data.bean;

/**
 * 球员榜/球队榜的统计类型：type 是请求时传的字段名，name 是显示的名称
 */
public class DataDetailPlayerTypeBean {
    private String type;
    private String name;

    public DataDetailPlayerTypeBean(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
