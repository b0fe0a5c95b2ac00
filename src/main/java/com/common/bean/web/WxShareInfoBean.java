/*
 * Describes one share request with a type, scene, link, title and content. It has getters only.
 * getWebUrl prepends a fixed site address to the relative link on each call, and getScene
 * translates the stored scene code before returning it.
 */
package com.common.bean.web;

/**
 * 网页 - 分享到微信好友或朋友圈的JS实体类
 */

public class WxShareInfoBean {

    private int type;
    /**
     * title：标题
     * content：内容
     * scene：分享场景
     * webUrl：分享链接地址
     */
    private int scene;
    private String webUrl;
    private String title;
    private String content;

    public int getType() {
        return type;
    }

    /**
     * Inverts the stored code: a scene of 1 returns 0, and every other value returns 1, including
     * the default 0 and any unexpected number such as 2.
     */
    public int getScene() {
        return scene == 1 ? 0 : 1;
    }

    public String getWebUrl() {
        return "http://www.ballnews.example/" + webUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
