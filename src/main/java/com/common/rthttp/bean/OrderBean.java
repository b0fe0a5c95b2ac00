/*
 * Holds a single order id, with a getter and no setter.
 */
package com.common.rthttp.bean;

public class OrderBean {

    private int order_id;

    public int getOrder_id() {
        return order_id;
    }

}
