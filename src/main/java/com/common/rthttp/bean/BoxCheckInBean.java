/*
 * A Serializable holder for one int, gold_number. Because no serialVersionUID is declared, the JVM
 * derives one from the class shape, so changing the fields changes it.
 */
package com.common.rthttp.bean;

import java.io.Serializable;

public class BoxCheckInBean implements Serializable{

    private int gold_number;

    public int getGold_number() {
        return gold_number;
    }

    public void setGold_number(int gold_number) {
        this.gold_number = gold_number;
    }
}
