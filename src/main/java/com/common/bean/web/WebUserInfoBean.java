/*
 * Bundles user id, token, login flag, channel id and device type, all set once through the
 * constructor. The class declares no getters or setters, so no method here reads the fields back.
 */
package com.common.bean.web;

/**
 * 网页 - 向H5传递用户信息的实体类
 */

public class WebUserInfoBean {

    private int userId;
    private String userToken;
    private boolean userIsLogin;
    private String channelId;
    private int deviceType;

    public WebUserInfoBean(int userId, String userToken, boolean userIsLogin, String channelId, int deviceType) {
        this.userId = userId;
        this.userToken = userToken;
        this.userIsLogin = userIsLogin;
        this.channelId = channelId;
        this.deviceType = deviceType;
    }
}
