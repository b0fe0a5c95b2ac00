/*
 * Holds an isNba filter value whose no-argument default is -1.
 */
package com.common.eventbean.match;

public class EventGetProceedingBasketMatchBean {
    //1-->nba,0-->篮球,-1-->不参与isNba筛选
    private int isNba ;

    public EventGetProceedingBasketMatchBean() {
        // Set explicitly, since an int field would otherwise start at 0, which the field comment
        // gives its own meaning.
        isNba = -1;
    }

    public EventGetProceedingBasketMatchBean(int isNba) {
        this.isNba = isNba;
    }

    public int getIsNba() {
        return isNba;
    }

    public void setIsNba(int isNba) {
        this.isNba = isNba;
    }
}
