package com.common.bean.web;

/**
 * js调用Android中的设置标题的实体类
 * {name: "title", type: "set/hide", parameter: "预测"}
 */

public class WebTitleBean {
    /**
     * Populated from script data; there are no setters.
     */
    private String title;
    private int bgType;     //背景类型

    public String getTitle() {
        return title;
    }

    public int getBgType() {
        return bgType;
    }
}
