/*
 * Stands in for the WeChat open SDK, which is not served here. The WeChat app is never installed
 * on this host, so requests are never delivered.
 */
package com.tencent.mm.opensdk.modelmsg;

/** A shared message: title, description and thumbnail bytes of a media object. */
public class WXMediaMessage {

    /** The content of a message (web page, image, ...). */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;

    /**
     * The object is dropped; the real message keeps it.
     */
    public WXMediaMessage(IMediaObject mediaObject) {
    }
}
