/*
 * Carries two int counters, grab_num and no_left, each defaulting to 0 when not set, with plain
 * getters and setters.
 */
package com.common.rthttp.bean;

public class GrabBean {
    private int grab_num;
    private int no_left;

    public int getGrab_num() {
        return grab_num;
    }

    public void setGrab_num(int grab_num) {
        this.grab_num = grab_num;
    }

    public int getNo_left() {
        return no_left;
    }

    public void setNo_left(int no_left) {
        this.no_left = no_left;
    }
}
