/*
 * Event wrapping one WebToMatchDetailBean, taken by the constructor and replaceable through its
 * setter; the getter returns the stored reference itself.
 */
package com.common.eventbean;

import com.common.bean.web.WebToMatchDetailBean;

/**
 * EventBus 订阅从网页跳转到比赛详情
 */
public class EventWebToMatchBean {

    private WebToMatchDetailBean webToMatchDetailBean;

    public EventWebToMatchBean(WebToMatchDetailBean webToMatchDetailBean) {
        this.webToMatchDetailBean = webToMatchDetailBean;
    }

    public WebToMatchDetailBean getWebToMatchDetailBean() {
        return webToMatchDetailBean;
    }

    public void setWebToMatchDetailBean(WebToMatchDetailBean webToMatchDetailBean) {
        this.webToMatchDetailBean = webToMatchDetailBean;
    }
}
