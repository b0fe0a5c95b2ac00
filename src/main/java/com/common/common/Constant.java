package com.common.common;

import android.os.Environment;

/**
 * 常量
 */
public class Constant {

    // 两次点击间隔小于该值(毫秒)视为双击
    public static final long QUICK_CLICK_TIME = 500;
    // 两次返回键间隔小于该值(毫秒)退出应用
    public static final long EXIT_APP_BACK_TIME = 2000;

    // 应用文件的根目录
    private static final String FILE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/sports/";
    // 新版本安装包
    public static final String APK_DOWNLOAD_PATH = FILE_DIR + "sports.apk";
    // 补丁包
    public static final String APK_PATCH_PATH = FILE_DIR + "patch_signed.apk";
    // 皮肤包目录
    public static final String SKIN_DIR = FILE_DIR + "skin/";
}
