/*
 * Stands in for the WeChat open SDK, which is not served here. The WeChat app is never installed
 * on this host, so requests are never delivered.
 */
package com.tencent.mm.opensdk.modelmsg;

/** A web page link. */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;
}
