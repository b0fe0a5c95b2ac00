package com.common.eventbean;

/**
 * EventBus 订阅开通vip成功
 */
public class VipPayScuessBean {
}
