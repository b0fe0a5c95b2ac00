/*
 * Collects route path strings as compile-time constants, used for ARouter navigation to screens,
 * and arranges them in sections for common, main, login, plan, mine, data, game, home and chat.
 * Most values follow /group/activity/name, and the leading segment serves as the ARouter group. A
 * constant only resolves if it equals the path declared on the target's route annotation. The
 * section banners do not always match that leading segment: the push, basketball and voice
 * settings routes sit under /game, and the video player route sits under /common. The class holds
 * no state and no methods.
 */
package com.common.common;

/**
 * ARouter参数
 */

public class ARouterConstant {
    ///////////////////////////////////////////////////////////////////////////
    // common
    ///////////////////////////////////////////////////////////////////////////
    public static final String ROUTE_COMMON_WEB_VIEW = "/common/activity/web_view";

    /**
     * This path differs from the web view route only in its last segment. The two must stay
     * distinct, because a path maps to a single target.
     */
    public static final String ROUTE_COMMON_IMAGE_PREVIEW = "/common/activity/image_preview";

    ///////////////////////////////////////////////////////////////////////////
    // main
    ///////////////////////////////////////////////////////////////////////////
    public static final String ROUTE_MAIN = "/app/ballsports/main";//主界面
    //引导页
    public static final String ROUTE_MAIN_GUIDE_PAGE = "/app/ballsports/GuidePageActivity";//引导页

    ///////////////////////////////////////////////////////////////////////////
    // login
    ///////////////////////////////////////////////////////////////////////////
    public static final String ROUTE_LOGIN_BIND = "/login/activity/login_bind";

    /**
     * These values are static final Strings, so Java inlines them into calling code. A module
     * compiled against an old value keeps that old value until it is rebuilt.
     */
    public static final String ROUTE_LOGIN_LOGIN = "/login/activity/login";

    public static final String ROUTE_LOGIN_REGISTER = "/login/activity/register";

    public static final String ROUTE_LOGIN_REGISTER_AGREEMENT = "/login/activity/register_agreement";

    /**
     * The last segment is register_private, although the constant is named for the private
     * agreement. Callers should use the constant rather than rebuild the string.
     */
    public static final String ROUTE_LOGIN_PRIVATE_AGREEMENT = "/login/activity/register_private";

    public static final String ROUTE_LOGIN_REGISTER_SUCCESS = "/login/activity/register_success";

    public static final String ROUTE_LOGIN_FORGET_PASSWORD = "/login/activity/forget_password";

    ///////////////////////////////////////////////////////////////////////////
    // plan
    ///////////////////////////////////////////////////////////////////////////
    public static final String ROUTE_PLAN_VIP = "/plan/activity/plan_vip";

    /**
     * The VIP rules and VIP pay screens have their own paths, both in the plan group and both
     * sharing the plan_vip stem.
     */
    public static final String ROUTE_PLAN_VIP_RULES = "/plan/activity/plan_vip_rules";

    public static final String ROUTE_PLAN_VIP_PAY = "/plan/activity/plan_vip_pay";

    public static final String ROUTE_PlAN_FORECAST_PLAN = "/plan/activity/forecast_plan";

    public static final String ROUTE_PlAN_FORECAST_DETAIL = "/plan/activity/forecast_detailaa";

    public static final String ROUTE_PLAN_TODAY_FORECAST = "/plan/activity/today_forecast";

    public static final String ROUTE_PLAN_GAME = "/plan/activity/plan_game";

    public static final String ROUTE_PLAN_RANK = "/plan/activity/rank";

    /**
     * This route and ROUTE_MINE_BUY_PLAN both end in buy_plan but sit in different groups (/plan
     * and /mine). They are therefore two separate routes and can lead to different screens.
     */
    public static final String ROUTE_PLAN_BUY_PLAN = "/plan/activity/buy_plan";

    /**
     * The comment-detail route lives in the plan group, next to the other plan screens, rather
     * than in a separate comment group.
     */
    public static final String ROUTE_PLAN_COMMENT_DETAIL = "/plan/activity/plan_comment_detail";

    //直播间详情界面
    public static final String ROUTER_PLAN_LIVE_ROOM = "/plan/activity/plan_live_room";
    //直播间列表界面
    public static final String ROUTER_PLAN_LIVE_ROOM_LIST = "/plan/activity/plan_live_room_list";
    //申请直播间的支付费用界面
    public static final String ROUTER_PLAN_LIVE_PAY_COST = "/plan/activity/plan_activity_pay_cost";
    //申请直播间界面
    public static final String ROUTER_PLAN_LIVE_REPORT = "/plan/activity/plan_activity_report";
    //赛事详情
    public static final String ROUTER_PLAN_GAME_DETAIL = "/plan/activity/plan_game_detail";
    //预测家主页
    public static final String ROUTER_PLAN_FORECASTER = "/plan/activity/forecaster";
    //计划详情
    public static final String ROUTER_PLAN_DETAIL = "/plan/activity/plan_detail";

    ///////////////////////////////////////////////////////////////////////////
    // mine
    ///////////////////////////////////////////////////////////////////////////
    public static final String ROUTE_MINE_USER_INFO = "/mine/activity/user_info";

    public static final String ROUTE_MINE_REAP_ADDRESS_LIST = "/mine/activity/reap_address_list";

    /**
     * The address list and the add-address screen share the reap_address stem, but each has its
     * own path in the mine group.
     */
    public static final String ROUTE_MINE_REAP_ADDRESS_ADD = "/mine/activity/reap_address_add";

    public static final String ROUTE_MINE_NICKNAME_MODIFY = "/mine/activity/nickname_modify";

    public static final String ROUTE_MINE_SIGN_MODIFY = "/mine/activity/sign_modify";

    public static final String ROUTE_MINE_SETTING = "/mine/activity/setting";

    public static final String ROUTE_MINE_ABOUT_US = "/mine/activity/about_us";

    public static final String ROUTE_MINE_CHOOSE_TICKETS = "/mine/activity/choose_tickets";

    public static final String ROUTE_MINE_PASSWORD_SETTING = "/mine/activity/password_setting";

    public static final String ROUTE_MINE_PAY_MODE = "/mine/activity/pay_mode";

    public static final String ROUTE_MINE_PAY_MODE_BIND = "/mine/activity/pay_mode_bind";

    public static final String ROUTE_MINE_RECHANGE = "/mine/activity/rechange";

    public static final String ROUTE_MINE_BUY_PLAN = "/mine/activity/buy_plan";

    public static final String ROUTE_MINE_SOLD_PLAN = "/mine/activity/sold_plan";

    /**
     * The sold-plan detail route repeats the sold-plan list path with _detail appended. The list
     * and the detail are separate targets.
     */
    public static final String ROUTE_MINE_SOLD_PLAN_DETAIL = "/mine/activity/sold_plan_detail";

    public static final String ROUTE_MINE_ORDER = "/mine/activity/mine_order";

    public static final String ROUTE_MINE_SET_TRANACTION_PASSWORD = "/mine/activity/set_transaction_password";

    public static final String ROUTE_MINE_FOCUSES = "/mine/activity/focuses";

    public static final String ROUTE_MINE_CARD = "/mine/activity/card";

    /**
     * The gold account, gold shop and cash account are three separate routes in the mine group,
     * each with its own last segment.
     */
    public static final String ROUTE_MINE_GOLD_ACCOUNT = "/mine/activity/gold_account";

    public static final String ROUTE_MINE_GOLD_SHOP = "/mine/activity/gold_shop";

    public static final String ROUTE_MINE_CASH_ACCOUNT = "/mine/activity/cash_account";

    public static final String ROUTE_MINE_APPLY_FORECASTER = "/mine/activity/apply_forecaster";

    public static final String ROUTE_MINE_JQB_DETAIL = "/mine/activity/jqb_detail";

    ///////////////////////////////////////////////////////////////////////////
    // data
    ///////////////////////////////////////////////////////////////////////////
    public static final String ROUTE_DATA_SEARCH_MATCH = "/data/activity/search_match";
    /**
     * The data-group detail routes carry no ids in their paths, so any identifiers a screen needs
     * must be passed separately when navigating.
     */
    public static final String ROUTE_DATA_TEAM_CHANGE = "/data/activity/team_change";
    public static final String ROUTE_DATA_PLAYER_DETAIL = "/data/activity/player_detail";
    public static final String ROUTE_DATA_TEAM_DETAIL = "/data/activity/team_detail";
    public static final String ROUTE_DATA_DATA_DETAIL = "/data/activity/data_detail";

    ///////////////////////////////////////////////////////////////////////////
    // game
    ///////////////////////////////////////////////////////////////////////////
    //足球赛程
    public static final String ROUTER_FOOTBALL_SCHEDULE = "/game/activity/football_schedule";
    //足球赛果
    public static final String ROUTER_FOOTBALL_RESULT = "/game/activity/football_result";
    //篮球赛程
    public static final String ROUTER_BASKETBALL_SCHEDULE = "/game/activity/basketball_schedule";
    //篮球赛果
    public static final String ROUTER_BASKETBALL_RESULT = "/game/activity/basketball_result";
    //推送设置
    public static final String ROUTER_HOME_PUSH_SETTING = "/game/activity/push_setting";
    //篮球设置
    public static final String ROUTER_HOME_BASKETBALL_SETTING = "/game/activity/basketball_setting";
    //语音设置
    public static final String ROUTER_HOME_VOICE_SETTING = "/game/activity/voice_setting";

    ///////////////////////////////////////////////////////////////////////////
    // game - match
    ///////////////////////////////////////////////////////////////////////////
    public static final String ROUTE_GAME_MATCH_DETAIL = "/game/activity/match_detail";

    /**
     * The index-detail and screen-match routes sit in the game group, alongside the schedule,
     * result and settings routes declared above.
     */
    public static final String ROUTE_GAME_INDEX_DETAIL = "/game/activity/game_index_details";

    public static final String ROUTE_GAME_SCREEN_MATCH = "/game/activity/game_screen_match";

    /**
     * The basketball variants reuse the football route names with a basket or basketball marker.
     * Match detail and screen match therefore each have two distinct paths.
     */
    public static final String ROUTE_BASKET_GAME_MATCH_DETAIL = "/game/activity/basket_match_detail";

    public static final String ROUTE_GAME_BASKETBALL_SCREEN_MATCH = "/game/activity/game_basketball_screen_match";

    ///////////////////////////////////////////////////////////////////////////
    // home
    ///////////////////////////////////////////////////////////////////////////
    public static final String ROUTER_HOME_USER_MESSAGE = "/home/activity/use_message";
    /**
     * Both message routes use the stem use_message in the home group, while their constant names
     * spell USER_MESSAGE. Search by path segment accordingly.
     */
    public static final String ROUTER_HOME_USER_MESSAGE_DETAIL = "/home/activity/use_message_detail";
    //视频播放详情界面
    public static final String ROUTER_HOME_VODPLAYER = "/common/activity/vod_player";

    ///////////////////////////////////////////////////////////////////////////
    // chat
    ///////////////////////////////////////////////////////////////////////////
    public static final String ROUTE_CHAT_SEND_RED_PACK = "/chat/activity/send_pack";

    public static final String ROUTE_CHAT_GRAB = "/chat/activity/grab";

    /**
     * The grab-detail route repeats the grab path with _detail appended. Both live in the chat
     * group with the send-red-packet route.
     */
    public static final String ROUTE_CHAT_GRAB_DETAIL = "/chat/activity/grab_detail";

}
