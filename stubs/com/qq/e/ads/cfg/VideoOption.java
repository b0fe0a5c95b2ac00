/*
 * Stand-in for the ad network's video options: the builder takes the caller's settings and keeps
 * none of them, as the stand-in never plays a video.
 */
package com.qq.e.ads.cfg;

public class VideoOption {

    public static class Builder {
        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
