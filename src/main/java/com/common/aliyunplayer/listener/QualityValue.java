package com.common.aliyunplayer.listener;

/**
 *    desc   : 切换清晰度
 */

public class QualityValue {
    /*流畅*/
    public static final String QUALITY_FLUENT = "FD";

    /*标清*/
    public static final String QUALITY_STAND = "SD";

    /*高清*/
    public static final String QUALITY_HIGH = "HD";

    /*超清*/
    public static final String QUALITY_HQ = "HQ";

    /*无效*/
    public static final String QUALITY_INVALIDATE = "";

    //原画清晰度
    public static final String QUALITY_ORIGINAL = "OD";
    //低清晰度
    public static final String QUALITY_LOW = "LD";
    //2K
    public static final String QUALITY_2K = "2K";
    //4K
    public static final String QUALITY_4K = "4K";
    //标屏画质
    public static final String QUALITY_SQ = "SQ";

}
