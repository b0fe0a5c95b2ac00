/*
 * Holds the rule text for a points table, readable only through its getter.
 */
package com.common.rthttp.bean;

/**
 * 积分规则
 */
public class DataMatchRuleBean {

    private String rule;

    public String getRule() {
        return rule;
    }

}
