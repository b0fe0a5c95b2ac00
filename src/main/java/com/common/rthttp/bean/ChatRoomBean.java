/*
 * Holds a chat room id, which callers can set, and an is_admin int flag that is read-only.
 */
package com.common.rthttp.bean;

public class ChatRoomBean {

    /**
     * Null when no room is available.
     */
    private String room_id;
    private int is_admin;

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public int getIs_admin() {
        return is_admin;
    }

}
