package com.common.common;

/**
 * 缓存key
 */

public class CacheConstant {
    ///////////////////////////////////////////////////////////////////////////
    // home
    ///////////////////////////////////////////////////////////////////////////
    //首页预测板块轮播Banner
    public static String KEY_HOME_BANNER="key_home_banner";
    //首页预测板块的News
    public static String KEY_HOME_NEWS="key_home_news";
    //首页专区板块的banner
    public static String KEY_HOME_SPECIAL_BANNER="key_home_special_banner";
    //首页专区板块的special
    public static String KEY_HOME_SPECIAL_NEWS="key_home_special_news";
    //首页计划板块的Banner
    public static String KEY_HOME_PLAN_BANNER="key_home_plan_banner";
    //我的消息的列表
    public static String KEY_USER_MESSAGE="key_userr_message";
    ///////////////////////////////////////////////////////////////////////////
    // mine
    ///////////////////////////////////////////////////////////////////////////

    //设置 - 关于我们web
    public static String KEY_ABOUT_US_INFO="key_about_us_info";
    //注册页面web
    public static String KEY_AGREEMENT_INFO="key_agreement_info";
    //私隐协议web
    public static String KEY_PRIVATE_INFO="key_private_info";

    //资料库 - 热门赛事 - 本地缓存
    public static String KEY_DATA_HOT_GAME="key_data_hot_game";
    //资料库 - 全部国家赛事 - 本地缓存
    public static String KEY_DATA_ALL_COUNTRY_GAME="key_data_all_country_game";
    //资料库 - 搜索 - 历史记录
    public static String KEY_DATA_SEARCH_HISTORY="key_data_search_history";

    //赛事 - 设置 - 本地足球赛事赛选结果缓存
    public static String KEY_GAME_FOLLOW="key_game_follow";

    //设置 - 推送设置
    public static String KEY_PUSH_SETTING="key_push_setting";
    //设置 - 推送 - 篮球设置
    public static String KEY_PUSH_BASKETBALL_SETTING="key_push_basketball_setting";
    //赛事 - 设置 - 本地篮球赛事赛选结果缓存
    public static String KEY_BASKETBALL_GAME_FOLLOW="key_basketball_game_follow";
}
