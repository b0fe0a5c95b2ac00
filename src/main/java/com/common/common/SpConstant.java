/*
 * Gathers in one place the fixed string keys for local flags, device identifiers and the signed-in
 * user's account fields, so every reader and writer of a value names the same key. The class holds
 * no state or logic, and each member is a public static final String. Java inlines such constants
 * into the classes that use them, so a changed value reaches a caller only after that caller is
 * recompiled.
 */
package com.common.common;

public class SpConstant {

    public static final String IS_CAN_SHOW_MSG_DIALOG = "is_can_show_msg_dialog";

    public static final String SP_LOGIN_TYPE = "sp_login_type";// 登录类型

    public static final String SP_DEVICE_OAID = "sp_device_oaid";
    public static final String SP_DEVICE_ID = "sp_device_id";
    public static final String SP_DEVICE_IMEI = "sp_device_imei";
    public static final String SP_DEVICE_ANDROID_ID = "sp_device_android_id";
    public static final String SP_DEVICE_MAC = "sp_device_mac";
    /**
     * The key text differs from the constant's name, so refer to this entry through the constant
     * rather than by its literal text.
     */
    public static final String SP_DEVICE_IMEI2 = "sp_device_mac2";
    /**
     * Holds the same text as SP_DEVICE_ID, so both names address one stored entry, and a value
     * saved under either is read back through the other.
     */
    public static final String SP_DEVICE_UNIQUE_ID = "sp_device_id";

    public static final String SP_USER_ID = "sp_user_id";// 用户id
    public static final String SP_JPUSH_DEVICE_ID = "sp_jpush_device_id";
    public static final String SP_USER_AVATAR = "sp_user_avatar";// 用户头像
    public static final String SP_USER_NICKNAME = "sp_user_nickname";// 用户昵称
    public static final String SP_USER_HEADER_SOURCES = "sp_user_header_sources"; // 用户头像地址

    public static final String SP_USER_PHONE = "sp_user_phone";// 用户手机号
    public static final String SP_USER_TOKEN = "sp_user_token";// 用户token
    /**
     * Its text differs from SP_USER_IS_VIP, so the two are separate keys, and setting one leaves
     * the other unchanged.
     */
    public static final String SP_IS_VIP = "sp_is_vip";// 是否是vip用户
    public static final String SP_BASKET_GAME_TYPE = "sp_basket_game_type";// 篮球赛事的类型
    public static final String SP_SHARE_PLAN = "sp_share_plan";// 转发方案
    public static final String SP_PATCH_VERSION = "sp_patch_version"; // 修复包版本
    public static final String SP_HAS_RECEIVE_TICKETS = "sp_has_receive_tickets"; // 是否已领取新人红包

    public static final String SP_HAS_AGREEMENT = "sp_has_agreement"; // 是否同意用户协议

    public static final String SP_USER_IS_VIP = "sp_user_is_vip"; // 账号是否VIP
    public static final String SP_USER_VIP_REMAING_DAYS = "sp_user_vip_remaing_days"; // vip剩余天数
    public static final String SP_USER_PLAN_SHOW = "sp_user_plan_show"; // 用户的方案显示
    public static final String SP_USER_JQB_BALANCE = "sp_user_jqb_balance"; // 用户金球币余额
    public static final String SP_USER_GOLD_BALANCE = "sp_user_gold_balance"; // 用户金豆币余额
    public static final String SP_USER_ABLE_TO_PUBLISH = "sp_user_able_to_publish"; // 用户可发表文章与评论的权限
    public static final String SP_USER_REAL_NAME = "sp_user_real_name"; // 用户真实名字
    public static final String SP_USER_SEX = "sp_user_sex"; // 用户性别
    public static final String SP_USER_CHAT_LABEL = "sp_user_chat_label"; // 用户聊天标签
    public static final String SP_USER_SIGN = "sp_user_sign"; // 用户个人签名
    public static final String SP_USER_IS_LOGIN = "sp_user_is_login"; // 用户是否登录成功
    public static final String SP_USER_JQB_SR = "sp_user_jqb_sr"; // 用户金球币收入记录
    public static final String SP_USER_JQB_XF = "sp_user_jqb_xf"; // 用户金球币消费记录
    public static final String SP_USER_HX_NAME = "sp_user_hanxin_username"; // 用户环信username
    public static final String SP_USER_HX_PASSWORD = "sp_user_hanxin_password"; // 用户环信password
}
