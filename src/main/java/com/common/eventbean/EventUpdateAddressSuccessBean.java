package com.common.eventbean;

/**
 * EventBus 订阅修改地址成功事件
 */
public class EventUpdateAddressSuccessBean {
}
