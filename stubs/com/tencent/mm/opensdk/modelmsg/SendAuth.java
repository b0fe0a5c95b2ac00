/*
 * Stands in for the WeChat open SDK, which is not served here. The WeChat app is never installed
 * on this host, so requests are never delivered.
 */
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class SendAuth {

    private SendAuth() {
    }

    /** Login authorisation request. */
    public static class Req extends BaseReq {

        public String scope;
        public String state;
    }
}
