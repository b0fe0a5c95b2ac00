/*
 * Stand-in for the ad network's requested ad size: the caller's width and height, unused by the
 * stand-in loader.
 */
package com.qq.e.ads.nativ;

public class ADSize {

    public ADSize(int width, int height) {
    }
}
