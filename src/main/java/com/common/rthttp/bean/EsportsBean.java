/*
 * Holds one int, is_show, with a plain getter and setter.
 */
package com.common.rthttp.bean;

public class EsportsBean {
    private int is_show;

    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }
}
