/*
 * Wraps one BasketGameBean.BasketGameBaseBean in data. getData() returns that reference, which is
 * null until set.
 */
package com.common.rthttp.bean;

public class BasketMatchGoalNoticeBean {

    private BasketGameBean.BasketGameBaseBean data;

    public BasketGameBean.BasketGameBaseBean getData() {
        return data;
    }

    public void setData(BasketGameBean.BasketGameBaseBean data) {
        this.data = data;
    }
}
