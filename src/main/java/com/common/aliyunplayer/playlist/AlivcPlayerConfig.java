/*
 * Holds a video id set through the Builder. build hands back the same single instance every time,
 * so later vid calls also change configs already built.
 */
package com.common.aliyunplayer.playlist;

public class AlivcPlayerConfig {

    private String vid;

    public String getVid() {
        return vid;
    }


    public static class Builder {
        private String vid;

        private AlivcPlayerConfig alivcPlayerConfig = new AlivcPlayerConfig();

        /**
         * A private constructor, so only code inside AlivcPlayerConfig can create a Builder.
         */
        private Builder() {}

        public Builder vid(String vid){
            alivcPlayerConfig.vid = vid;
            return this;
        }


        public AlivcPlayerConfig build() {
            return alivcPlayerConfig;
        }
    }
}
