/*
 * Stand-in for the video player SDK's VcPlayerLog (its log switch; the player SDK is not served
 * under this name): logging is switched off, so calls do nothing.
 */
package com.aliyun.utils;

public class VcPlayerLog {

    public static void e(String tag, String msg) {
    }
}
