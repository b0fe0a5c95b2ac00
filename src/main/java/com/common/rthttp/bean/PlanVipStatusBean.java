/*
 * Carries three int flags, show, show_vip_list and show_specialist, each with a plain getter and
 * setter and no checks, so any int is accepted and an unset flag reads as 0.
 */
package com.common.rthttp.bean;

/**
 * @packgename: com.common.rthttp.bean
 * @describe: vip情况
 */
public class PlanVipStatusBean {
    private int show;
    private int show_vip_list;
    private int show_specialist;

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public int getShow_vip_list() {
        return show_vip_list;
    }

    public void setShow_vip_list(int show_vip_list) {
        this.show_vip_list = show_vip_list;
    }

    public int getShow_specialist() {
        return show_specialist;
    }

    public void setShow_specialist(int show_specialist) {
        this.show_specialist = show_specialist;
    }
}
