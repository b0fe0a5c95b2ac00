package com.common.eventbean;

/**
 * EventBus 新人红包
 */
public class EventNewUserTicket {
}
