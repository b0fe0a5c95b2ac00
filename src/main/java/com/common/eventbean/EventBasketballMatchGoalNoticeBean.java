/*
 * Event carrying one BasketGameBaseBean. The no-argument constructor leaves data null until
 * setData is called, so receivers must allow for a missing payload.
 */
package com.common.eventbean;

import com.common.rthttp.bean.BasketGameBean;

/**
 * EventBus 订阅篮球赛事进球通知事件
 */
public class EventBasketballMatchGoalNoticeBean {

    private BasketGameBean.BasketGameBaseBean data;

    public EventBasketballMatchGoalNoticeBean() {
    }

    public EventBasketballMatchGoalNoticeBean(BasketGameBean.BasketGameBaseBean data) {
        this.data = data;
    }

    public BasketGameBean.BasketGameBaseBean getData() {
        return data;
    }

    public void setData(BasketGameBean.BasketGameBaseBean data) {
        this.data = data;
    }
}
