/*
 * Stands in for the WeChat open SDK, which is not served here. The WeChat app is never installed
 * on this host, so requests are never delivered.
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {

    /** Registers the app id with the WeChat app; false when it cannot be reached. */
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /** Hands the request to the WeChat app; false when it was not delivered. */
    boolean sendReq(BaseReq req);
}
