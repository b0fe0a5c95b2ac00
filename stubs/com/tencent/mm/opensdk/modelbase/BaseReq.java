/*
 * Stands in for the WeChat open SDK, which is not served here. The WeChat app is never installed
 * on this host, so requests are never delivered.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {

    /** Caller-chosen id, echoed back in the response. */
    public String transaction;
}
