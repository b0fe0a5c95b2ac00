/*
 * Holds a notification's integer type and a string parameter, read through getters only.
 */
package com.common.base;

/**
 * 极光通知附带的extras: 跳转类型和参数
 */
public class BaseSystemPushResponse {

    private int type;
    private String param;

    public int getType() {
        return type;
    }

    public String getParam() {
        return param;
    }
}
