/*
 * Stand-in for the video player SDK's error report (the SDK is not served under this name): the
 * code and message handed to an error listener.
 */
package com.aliyun.player.bean;

public class ErrorInfo {

    private ErrorCode code;
    private String msg;

    public ErrorCode getCode() {
        return code;
    }

    public void setCode(ErrorCode code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
