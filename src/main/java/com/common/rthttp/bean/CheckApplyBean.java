/*
 * Holds one int, has_apply. A value that was never set reads as 0.
 */
package com.common.rthttp.bean;

/***
 *  描述:查询是否申请过推广员功能
 */
public class CheckApplyBean {

    private int has_apply;

    public int getHas_apply() {
        return has_apply;
    }

    public void setHas_apply(int has_apply) {
        this.has_apply = has_apply;
    }
}
