/*
 * Static play settings shared by the whole process: play mode, video id, region, credential fields
 * and a fallback URL. Any code can reassign the non-final fields, and every reader then sees the
 * new value.
 */
package com.common.aliyunplayer.constants;

public class PlayParameter {

    //播放类型 vidsts：用STS方式播放  vidauth:使用播放凭证方式播放
    public static String PLAY_PARAM_TYPE = "vidsts";

    //VID
    public static String PLAY_PARAM_VID = "";

    public static String PLAY_PARAM_REGION = "cn-shanghai";

    public static String PLAY_PARAM_AK_ID = "";
    public static String PLAY_PARAM_AK_SECRE = "";

    public static String PLAY_PARAM_SCU_TOKEN = "";

    /**
     * A fixed default video id; this is the only field here that cannot be reassigned.
     */
    public static final String PLAY_PARAM_VID_DEFAULT = "9fb028c29acb421cb634c77cf4ebe078";

    public static String PLAY_PARAM_URL = "http://player.alicdn.com/video/aliyunmedia.mp4";
}
