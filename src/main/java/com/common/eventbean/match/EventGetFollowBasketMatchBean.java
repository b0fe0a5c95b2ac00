/*
 * Holds an int isNba; the no-argument constructor leaves it at Java's default 0, the other sets
 * it.
 */
package com.common.eventbean.match;

public class EventGetFollowBasketMatchBean {
    private int isNba;

    public EventGetFollowBasketMatchBean() {

    }

    public EventGetFollowBasketMatchBean(int isNba) {
        this.isNba = isNba;
    }

    public int getIsNba() {
        return isNba;
    }

    public void setIsNba(int isNba) {
        this.isNba = isNba;
    }
}
