/*
 * Holds a video id set through the nested Builder. build returns the one instance the Builder
 * fills, so a vid call made after build also changes configs already returned.
 */
package com.common.aliyunplayer.constants;

public class AlivcPlayerConfig {

    private String vid;

    public String getVid() {
        return vid;
    }


    public static class Builder {
        private String vid;

        private AlivcPlayerConfig alivcPlayerConfig = new AlivcPlayerConfig();

        public Builder vid(String vid){
            alivcPlayerConfig.vid = vid;
            return this;
        }


        public AlivcPlayerConfig build() {
            return alivcPlayerConfig;
        }
    }
}
