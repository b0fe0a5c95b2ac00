package com.game.bean;

/**
 * 图例: one legend entry of the live tabs, an event icon and its name.
 */
public class GameLiveCutLineBean {
    private int resId;
    private String name;

    /**
     * No setters, so both fields are fixed at construction.
     */
    public GameLiveCutLineBean(int resId, String name) {
        this.resId = resId;
        this.name = name;
    }

    public int getResId() {
        return resId;
    }

    public String getName() {
        return name;
    }
}
