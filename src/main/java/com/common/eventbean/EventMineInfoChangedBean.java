/*
 * Event with one boolean, requestNet, which can be changed through its setter; there is no
 * no-argument constructor, so the sender always chooses the flag.
 */
package com.common.eventbean;

/**
 * EventBus 订阅我的信息变化事件
 */
public class EventMineInfoChangedBean {

    private boolean requestNet;

    public EventMineInfoChangedBean(boolean requestNet) {
        this.requestNet = requestNet;
    }

    public boolean isRequestNet() {
        return requestNet;
    }

    public void setRequestNet(boolean requestNet) {
        this.requestNet = requestNet;
    }
}
