/*
 * Stand-in for the ad network's request status: the code and message the stand-in native ad
 * reports when it answers "no ad".
 */
package com.inmobi.ads;

public class InMobiAdRequestStatus {

    private final String statusCode;
    private final String message;

    public InMobiAdRequestStatus(String statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
