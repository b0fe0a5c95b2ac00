/*
 * Wraps one MatchGoalNoticeBean.DataBean reference; the no-argument constructor leaves it null
 * until setData is called, while the other constructor stores the given one.
 */
package com.common.eventbean.match;

import com.common.rthttp.bean.MatchGoalNoticeBean;

public class EventFootballLightGoalBean {
    private MatchGoalNoticeBean.DataBean data ;

    public EventFootballLightGoalBean() {

    }

    public EventFootballLightGoalBean(MatchGoalNoticeBean.DataBean data) {
        this.data = data;
    }

    public MatchGoalNoticeBean.DataBean getData() {
        return data;
    }

    public void setData(MatchGoalNoticeBean.DataBean data) {
        this.data = data;
    }
}
