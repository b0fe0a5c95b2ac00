/*
 * Stands in for the WeChat open SDK, which is not served here. The WeChat app is never installed
 * on this host, so requests are never delivered.
 */
package com.tencent.mm.opensdk.modelmsg;

import android.graphics.Bitmap;

/** An image to share. */
public class WXImageObject implements WXMediaMessage.IMediaObject {

    /**
     * The bitmap is ignored; the real object keeps its bytes.
     */
    public WXImageObject(Bitmap bitmap) {
    }
}
