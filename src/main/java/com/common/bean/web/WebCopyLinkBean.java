/*
 * Holds a title and a relative link. getUrl prepends a fixed site address to webUrl on each call,
 * so a null webUrl yields that address followed by the text "null".
 */
package com.common.bean.web;

/**
 * js调用android中的
 * 复制链接和打开新浏览器的链接实体类
 */

public class WebCopyLinkBean {
    private String title;
    private String webUrl;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return "http://www.ballnews.example/" + webUrl;
    }
}
