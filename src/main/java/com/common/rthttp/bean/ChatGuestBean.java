package com.common.rthttp.bean;

/**
 * Guest account for the chat service.
 */
public class ChatGuestBean {

    /**
     * No setters, so the name and password stay as filled in.
     */
    private String guest_name;
    private String guest_password;

    public String getGuest_name() {
        return guest_name;
    }

    public String getGuest_password() {
        return guest_password;
    }

}
