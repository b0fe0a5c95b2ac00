package com.common.eventbean;

/**
 * EventBus 发送消息按钮 事件
 */
public class EventSendMsgBtn {
}
