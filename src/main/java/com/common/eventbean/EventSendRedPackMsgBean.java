/*
 * Mutable event pairing an int packetId with a packetDec text. Both are set by the constructor and
 * each can be replaced through its setter; packetDec may be null.
 */
package com.common.eventbean;

/**
 * EventBus 发送红包消息 事件
 */
public class EventSendRedPackMsgBean {

    private int packetId;
    private String packetDec;


    public EventSendRedPackMsgBean(int packetId, String packetDec) {
        this.packetId = packetId;
        this.packetDec = packetDec;
    }

    public int getPacketId() {
        return packetId;
    }

    public void setPacketId(int packetId) {
        this.packetId = packetId;
    }

    public String getPacketDec() {
        return packetDec;
    }

    public void setPacketDec(String packetDec) {
        this.packetDec = packetDec;
    }
}
