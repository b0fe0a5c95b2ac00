/*
 * Holds a single int red_packet_id with a plain getter and setter; it reads 0 until set.
 */
package com.common.rthttp.bean;

/**
 * @packgename: com.common.rthttp.bean
 * @describe: 发红包bean
 */
public class SendPacketBean {
    private int red_packet_id;

    public int getRed_packet_id() {
        return red_packet_id;
    }

    public void setRed_packet_id(int red_packet_id) {
        this.red_packet_id = red_packet_id;
    }
}
