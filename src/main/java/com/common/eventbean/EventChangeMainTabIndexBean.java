/*
 * Carries a bottom-tab index and a sub-tab index. The one-argument constructor leaves subIndex at
 * 0.
 */
package com.common.eventbean;

/**
 * EventBus 切换首页底部tab事件
 */
public class EventChangeMainTabIndexBean {

    private int index;    // 底部tab
    private int subIndex; // tab内的子标签

    public EventChangeMainTabIndexBean(int index) {
        this.index = index;
    }

    public EventChangeMainTabIndexBean(int index, int subIndex) {
        this.index = index;
        this.subIndex = subIndex;
    }

    public int getIndex() {
        return index;
    }

    public int getSubIndex() {
        return subIndex;
    }
}
