/*
 * Holds one int, is_show, which stays 0 unless it is set.
 */
package com.common.rthttp.bean;

//更新渠道用到的
public class ChannelSpecBean {

    private int is_show;

    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }
}
