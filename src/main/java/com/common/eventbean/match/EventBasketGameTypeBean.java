/*
 * Holds one mutable int, isNba, set by the constructor and readable or replaceable through
 * accessors.
 */
package com.common.eventbean.match;

public class EventBasketGameTypeBean {
    private int isNba;

    public EventBasketGameTypeBean(int isNba) {
        this.isNba = isNba;
    }

    public int getIsNba() {
        return isNba;
    }

    public void setIsNba(int isNba) {
        this.isNba = isNba;
    }
}
