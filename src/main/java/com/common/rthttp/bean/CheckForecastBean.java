package com.common.rthttp.bean;

public class CheckForecastBean {

    /**
     * 1 when the forecast button may be shown.
     */
    private int result;

    /**
     * Any value but 1 hides the button, including 0 before the value is filled in.
     */
    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
