/*
 * Same single-int shape as BoxCheckInBean, but a separate Serializable type. Neither can stand in
 * for the other.
 */
package com.common.rthttp.bean;

import java.io.Serializable;

public class CheckInBean implements Serializable{

    private int gold_number;

    public int getGold_number() {
        return gold_number;
    }

    public void setGold_number(int gold_number) {
        this.gold_number = gold_number;
    }
}
