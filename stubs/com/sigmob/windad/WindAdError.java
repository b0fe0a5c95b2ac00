/*
 * Stand-in for the ad network's error value: the code and message the stand-in ads report when
 * they answer "no ad".
 */
package com.sigmob.windad;

public class WindAdError {

    public static final WindAdError NO_AD = new WindAdError(200000, "没有广告");

    private final int errorCode;
    private final String message;

    public WindAdError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
