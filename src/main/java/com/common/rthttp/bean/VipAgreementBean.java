/*
 * Holds one text field, vipRules, stored and returned unchanged.
 */
package com.common.rthttp.bean;

/**
 * vip协议
 */
public class VipAgreementBean {

    private String vipRules;

    public String getVipRules() {
        return vipRules;
    }

    public void setVipRules(String vipRules) {
        this.vipRules = vipRules;
    }

}
