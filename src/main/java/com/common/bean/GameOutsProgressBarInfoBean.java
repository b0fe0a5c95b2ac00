/*
 * Holds the fixed data for one titled progress row comparing the home and away sides: a maximum, a
 * current value and the two sides' shares. All five values are set once in the constructor and
 * exposed only through getters.
 */
package com.common.bean;

public class GameOutsProgressBarInfoBean {
    /**
     * 最大百分比
     */
    private int max;
    /**
     * 当前百分比
     */
    private int progress;
    /**
     * 左边标题
     */
    private String title;
    /**
     * 主队所占百分比
     */
    private int mainNum;
    /**
     * 客队所占百分比
     */
    private int lessNum;

    /**
     * Values are stored exactly as given, with no range checks. Callers must keep progress within
     * 0..max and make mainNum and lessNum consistent themselves.
     */
    public GameOutsProgressBarInfoBean(int max, int progress, String title, int mainNum, int lessNum) {
        this.max = max;
        this.progress = progress;
        this.title = title;
        this.mainNum = mainNum;
        this.lessNum = lessNum;
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    public String getTitle() {
        return title;
    }

    public int getMainNum() {
        return mainNum;
    }

    public int getLessNum() {
        return lessNum;
    }
}
