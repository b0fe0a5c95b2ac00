/*
 * Event wrapping one MatchGoalNoticeBean.DataBean. When built with no arguments it holds null data
 * until setData runs, so a receiver must check before using it.
 */
package com.common.eventbean;

import com.common.rthttp.bean.MatchGoalNoticeBean;

/**
 * EventBus 订阅赛事进球通知事件
 */
public class EventMatchGoalNoticeBean {

    private MatchGoalNoticeBean.DataBean data;

    public EventMatchGoalNoticeBean() {
    }

    public EventMatchGoalNoticeBean(MatchGoalNoticeBean.DataBean data) {
        this.data = data;
    }

    public MatchGoalNoticeBean.DataBean getData() {
        return data;
    }

    public void setData(MatchGoalNoticeBean.DataBean data) {
        this.data = data;
    }
}
