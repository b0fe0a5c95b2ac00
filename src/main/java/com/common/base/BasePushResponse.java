/*
 * Holds a push message's integer type and untyped payload, read through getters only.
 */
package com.common.base;

/**
 * 极光自定义消息: 类型和数据
 */
public class BasePushResponse {

    private int type;
    private Object data;

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
