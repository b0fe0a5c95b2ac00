/*
 * Holds an int resource id and a position, both set once in the constructor and never changed.
 * toString renders them as GameOutsMoreImageProgresssInfo{resId=…, position=…}.
 */
package com.common.bean;

public class GameOutsMoreImageProgresssInfo {
    private int resId;
    private int position;

    public GameOutsMoreImageProgresssInfo(int resId, int position) {
        this.resId = resId;
        this.position = position;
    }

    @Override
    public String toString() {
        return "GameOutsMoreImageProgresssInfo{" +
                "resId=" + resId +
                ", position=" + position +
                '}';
    }
    public int getPosition() {
        return position;
    }

    public int getResId() {
        return resId;
    }
}
