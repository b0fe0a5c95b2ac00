/*
 * Event with one int jumpType; the no-argument constructor leaves it at 0 unless setJumpType is
 * called.
 */
package com.common.eventbean;

/**
 * EventBus 订阅登录成功事件
 */
public class EventLoginSuccessBean {

    private int jumpType;

    public EventLoginSuccessBean() {

    }

    public EventLoginSuccessBean(int jumpType) {
        this.jumpType = jumpType;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }
}
