/*
 * Carries a ticket's integer id and its ticket number as a string, both fixed at construction.
 */
package com.common.eventbean.match;

/**
 * EventBus 选择抵用券事件
 */
public class EventTicketsBean {

    private int id;
    private String ticket_num;

    public EventTicketsBean(int id, String ticket_num) {
        this.id = id;
        this.ticket_num = ticket_num;
    }

    public int getId() {
        return id;
    }

    public String getTicket_num() {
        return ticket_num;
    }
}
