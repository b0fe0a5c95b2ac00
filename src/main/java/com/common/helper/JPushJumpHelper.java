/*
 * Turns a push notification's type code and content string into navigation. Main-tab types post an
 * EventChangeMainTabIndexBean on the default EventBus, and screen types open a route through
 * ARouter or ARouterUtil, some only after checking the login flag. Depending on type, content is a
 * match, forecaster or plan id, or a path for a web page. When content is null or empty, or not
 * numeric for id types, the branch opens the main route instead. A type matching no constant is
 * ignored.
 */
package com.common.helper;

import android.os.Handler;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.eventbean.EventChangeMainTabIndexBean;
import com.common.util.ARouterUtil;
import com.common.util.CommonUtil;
import com.common.util.SpUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:  jpush消息点击后根据类型跳转的帮助类
 */
public class JPushJumpHelper {
    /**
     * Codes start at 1 and differ from BannerJumpHelper's: home is 1 here and 0 there, so the two
     * schemes cannot be swapped.
     */
    public static final int JPUSH_HOME_PAGE = 1;//跳到主页
    public static final int JPUSH_MATCH_DETAIL = 2;//跳到比赛详情
    public static final int JPUSH_DATA_PAGE = 3;//跳到数据页面
    public static final int JPUSH_MINE_PAGE = 4;//跳到我的页面
    public static final int JPUSH_MINE_INFO_PAGE = 5;//跳到个人中心页面
    public static final int JPUSH_SHOP_VIP = 6;//跳到vip商店
    public static final int JPUSH_SHOP_GIFT = 7;//跳到礼品兑换界面
    public static final int JPUSH_GOLD = 8;//跳到金币收益界面
    public static final int JPUSH_H5_LINK = 9;//跳到h5页面
    public static final int JPUSH_NEWS = 10;//跳到新闻页面
    public static final int JPUSH_PLAN_MAIN = 11;//跳到方案主页（保留）
    public static final int JPUSH_PLAN_FORECASTER = 12;//跳到预测师页面
    public static final int JPUSH_PLAN_DETAIL = 13;//跳到计划详情
    public static final int JPUSH_TODAY_FORECAST = 14;//跳到今日预测
    public static final int JPUSH_GAME_DETAIL_PLAN = 15;//跳到赛事详情老师信息
    public static final int JPUSH_PLAN_RANKING = 16;//跳到方案排行榜

    public JPushJumpHelper() {
    }

    /**
     * @Description: 跳转处理方法
     * @Param: type,content
     */
    public static void appJump(int type, String content) {

        if (type == JPUSH_HOME_PAGE) {//主页
            EventBus.getDefault().post(new EventChangeMainTabIndexBean(0));
        } else if (type == JPUSH_MATCH_DETAIL) {//比赛详情
            //用content
            if (content == null || content.equals("")) {
                ARouterUtil.start("/app/ballsports/main");
            } else {
                // isNumeric guards Integer.valueOf, and the int is widened to long for
                // key_game_match_id. For example, content "123" opens match 123, while "abc" falls
                // back to the main route.
                if (CommonUtil.isNumeric(content)) {
                    ARouter.getInstance().build("/game/activity/match_detail")
                            .withLong("key_game_match_id", Integer.valueOf(content))
                            .withString("key_game_match_home_name", "")
                            .withString("key_game_match_home_logo", "")
                            .withString("key_game_match_less_name", "")
                            .withString("key_game_match_less_logo", "")
                            .withInt("key_game_match_is_collect", 0)
                            .navigation();
                } else {
                    ARouterUtil.start("/app/ballsports/main");
                }
            }
        } else if (type == JPUSH_DATA_PAGE) {//数据
            EventBus.getDefault().post(new EventChangeMainTabIndexBean(3));
        } else if (type == JPUSH_MINE_PAGE) {//我的
            EventBus.getDefault().post(new EventChangeMainTabIndexBean(4));
        } else if (type == JPUSH_MINE_INFO_PAGE) {//个人信息
            // The personal info screen needs a signed-in user. The "sp_user_is_login" flag read
            // through SpUtil.sp defaults to false, so a missing value sends the user to login.
            if (SpUtil.sp.getBoolean("sp_user_is_login", false)) {
                ARouterUtil.start("/mine/activity/user_info");
            } else {
                ARouterUtil.start("/login/activity/login");
            }
        } else if (type == JPUSH_SHOP_VIP) {//vip充值界面
            ARouter.getInstance().build("/mine/activity/gold_shop")
                    .withInt("shop_index", 0)
                    .navigation();
        } else if (type == JPUSH_SHOP_GIFT) {//金币兑换界面
            ARouter.getInstance().build("/mine/activity/gold_shop")
                    .withInt("shop_index", 1)
                    .navigation();
        } else if (type == JPUSH_GOLD) {//金币收益界面
            //先切到首页，再切到金币子页
            EventBus.getDefault().postSticky(new EventChangeMainTabIndexBean(0));
            // Tab 0 is posted first and the sub-page (0, 2) one second later, so the tab is shown
            // before the inner switch. Both events are sticky, so a subscriber that registers in
            // between still receives the latest one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().postSticky(new EventChangeMainTabIndexBean(0, 2));
                }
            }, 1000); //延时1秒
        } else if (type == JPUSH_H5_LINK) {//h5页面
            //用content
            if (content == null || content.equals("")) {
                ARouterUtil.start("/app/ballsports/main");
            } else {
                //对接口地址进行拼接
                String url = "http://www.sports-portal.example/" + content +
                        "?user_id=" + SpUtil.sp.getInt("sp_user_id", 0) + "&token=";
                // The address is the fixed base with content appended as a path, then user_id from
                // SpUtil.sp (0 when unset) and an empty token parameter. For example, content
                // "a/b" with user 42 ends in a/b?user_id=42&token=. The title type is 2 here and 3
                // for news.
                ARouter.getInstance().build("/common/activity/web_view")
                        .withString("key_web_url", url)
                        .withInt("key_web_title_type", 2)
                        .navigation();
            }
        } else if (type == JPUSH_NEWS) {//新闻
            //用content
            if (content == null || content.equals("")) {
                ARouterUtil.start("/app/ballsports/main");
            } else {
                if (CommonUtil.isNumeric(content)) {
                    // Only numeric content is used as article_id; any other content falls back to
                    // the main route instead of opening the web view.
                    String articleUrl = "http://www.sports-portal.example/h5/news-detail?article_id=" + content;
                    ARouter.getInstance().build("/common/activity/web_view")
                            .withString("key_web_url", articleUrl)
                            .withInt("key_web_title_type", 3)
                            .navigation();
                } else {
                    ARouterUtil.start("/app/ballsports/main");
                }
            }
        } else if (type == JPUSH_PLAN_MAIN) {//方案主页
            // Posts the same tab index 2 as the banner plan page; JPUSH_PLAN_MAIN is marked as
            // reserved but is still handled.
            EventBus.getDefault().post(new EventChangeMainTabIndexBean(2));
        } else if (type == JPUSH_PLAN_FORECASTER) {//预测师，用content
            if (content == null || content.equals("")) {
                ARouterUtil.start("/app/ballsports/main");
            } else {
                if (CommonUtil.isNumeric(content)) {
                    // parseInt runs only after isNumeric passes, and the forecaster and plan ids
                    // are sent as int, unlike the match id, which is sent as long.
                    ARouter.getInstance().build("/plan/activity/forecaster")
                            .withInt("plan_forecaster_id", Integer.parseInt(content))
                            .navigation();
                } else {
                    ARouterUtil.start("/app/ballsports/main");
                }
            }
        } else if (type == JPUSH_PLAN_DETAIL) {//计划详情
            if (content == null || content.equals("")) {
                ARouterUtil.start("/app/ballsports/main");
            } else {
                if (CommonUtil.isNumeric(content)) {
                    ARouter.getInstance().build("/plan/activity/plan_detail")
                            .withInt("plan_plan_id", Integer.parseInt(content))
                            .navigation();
                } else {
                    ARouterUtil.start("/app/ballsports/main");
                }
            }
        } else if (type == JPUSH_TODAY_FORECAST) {//今日预测
            //直接跳转
            ARouterUtil.start("/plan/activity/today_forecast");
        } else if (type == JPUSH_GAME_DETAIL_PLAN) {//跳到赛事详情老师信息
            if (content == null || content.equals("")) {
                ARouterUtil.start("/app/ballsports/main");
            } else {
                if (CommonUtil.isNumeric(content)) {
                    // Same extras as the match-detail branch: only the id is known, so names and
                    // logos go empty and the collect flag is 0.
                    ARouter.getInstance().build("/game/activity/match_detail")
                            .withLong("key_game_match_id", Integer.valueOf(content))
                            .withString("key_game_match_home_name", "")
                            .withString("key_game_match_home_logo", "")
                            .withString("key_game_match_less_name", "")
                            .withString("key_game_match_less_logo", "")
                            .withInt("key_game_match_is_collect", 0)
                            .navigation();
                } else {
                    ARouterUtil.start("/app/ballsports/main");
                }
            }
        } else if (type == JPUSH_PLAN_RANKING) {//跳到排行榜
            // Same rule as the banner ranking branch: signed-out users are sent to login first.
            if (!SpUtil.sp.getBoolean("sp_user_is_login", false)) {
                ARouterUtil.start("/login/activity/login");
            } else {
                ARouterUtil.start("/plan/activity/rank");
            }
        }

    }

}
