/*
 * Stands in for the WeChat open SDK, which is not served here. The WeChat app is never installed
 * on this host, so requests are never delivered.
 */
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class SendMessageToWX {

    private SendMessageToWX() {
    }

    /** Share request: a message sent to a chat or posted to the timeline. */
    public static class Req extends BaseReq {

        /** Share to a chat. */
        public static final int WXSceneSession = 0;
        /** Share to the timeline. */
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;
    }
}
