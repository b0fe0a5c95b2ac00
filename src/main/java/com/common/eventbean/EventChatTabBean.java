/*
 * Carries a tab index and a sub-tab index. Unlike EventChangeMainTabIndexBean, both values are
 * required.
 */
package com.common.eventbean;

/**
 * EventBus 跳转聊天tab事件
 */
public class EventChatTabBean {

    private int index;    // 底部tab
    private int subIndex; // 聊天页的子标签

    public EventChatTabBean(int index, int subIndex) {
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
