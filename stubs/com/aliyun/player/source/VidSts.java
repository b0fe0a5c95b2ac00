/*
 * Stand-in for the video player SDK's STS data source (the SDK is not served under this name):
 * only named as a return type by the app, so it carries nothing.
 */
package com.aliyun.player.source;

public class VidSts {
}
