package com.common.rthttp.bean;

/**
 * Both flags are ints, so a value that was never set reads as 0, the hidden state.
 */
public class GameDetailShowPlanBean {

    /**
     * 1 shows the plan tab, 0 hides it.
     */
    private int is_show;
    /**
     * 1 shows the index tab, 0 hides it.
     */
    private int exponent_show_status;

    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public int getExponent_show_status() {
        return exponent_show_status;
    }

}
