/*
 * Read-only event carrying a page title string and an int bgType, both fixed when the instance is
 * built.
 */
package com.common.eventbean;

/**
 * 网页跳转，传递信息
 */
public class EventWebViewInfoBean {

    private String title; //网页标题
    private int bgType; //标题背景类型

    public EventWebViewInfoBean(String title, int bgType) {
        this.title = title;
        this.bgType = bgType;
    }

    public String getTitle() {
        return title;
    }

    public int getBgType() {
        return bgType;
    }
}
