/*
 * Maps a banner's integer jump type, plus an optional id, to an in-app destination. Main-tab types
 * post an EventChangeMainTabIndexBean on the default EventBus, for whichever subscriber switches
 * tabs. The other types open a screen by route path through ARouter or ARouterUtil. The checks
 * form one if-else chain, so a type matching no constant does nothing, and only the three
 * id-driven types read id.
 */
package com.common.helper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.eventbean.EventChangeMainTabIndexBean;
import com.common.util.ARouterUtil;
import com.common.util.SpUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:  banner应用内部跳转帮助类
 */
public class BannerJumpHelper {

    /**
     * Codes follow the values callers send, not declaration order: HOME_PLAN is 10, while
     * PERSON_PAGE through RECHARGE are 7 to 9, so choose any new code by value and not by
     * position.
     */
    public static final int APP_PAGE_HOME = 0;
    public static final int APP_PAGE_MATCH = 1;
    public static final int APP_PAGE_GOLD = 2;
    public static final int APP_PAGE_DATA = 3;
    public static final int APP_PAGE_MINE = 4;
    public static final int APP_PAGE_SHOP_VIP = 5;
    public static final int APP_PAGE_SHOP_GIFT = 6;
    public static final int APP_PAGE_HOME_PLAN = 10;
    public static final int APP_PAGE_PERSON_PAGE = 7;
    public static final int APP_PAGE_PLAN_DETAIL = 8;
    public static final int APP_PAGE_RECHARGE = 9;
    public static final int APP_PAGE_TODAY_FORECAST = 11;
    public static final int APP_PAGE_GAME_DETAIL_PLAN = 12;
    public static final int APP_PAGE_PLAN_RANKING = 13;


    /**
     * Each id-driven branch requires id greater than zero and otherwise does nothing; for example,
     * appJump(APP_PAGE_PLAN_DETAIL, 0) opens no screen. Every other type ignores id.
     */
    public static void appJump(int type, int id) {
        if (type == APP_PAGE_HOME) {
            EventBus.getDefault().post(new EventChangeMainTabIndexBean(0));
        } else if (type == APP_PAGE_MATCH) {
            EventBus.getDefault().post(new EventChangeMainTabIndexBean(1));
        } else if (type == APP_PAGE_GOLD) {
            // Uses the two-argument bean, tab 0 with a second index of 2, unlike
            // APP_PAGE_HOME_PLAN, which posts the single index 2.
            EventBus.getDefault().post(new EventChangeMainTabIndexBean(
                    0,
                    2));
        } else if (type == APP_PAGE_DATA) {
            EventBus.getDefault().post(new EventChangeMainTabIndexBean(3));
        } else if (type == APP_PAGE_MINE) {
            EventBus.getDefault().post(new EventChangeMainTabIndexBean(4));
        } else if (type == APP_PAGE_SHOP_VIP) {
            // VIP and gift open the same shop screen, and the shop_index extra picks its section:
            // 0 here, 1 in the next branch.
            ARouter.getInstance().build("/mine/activity/gold_shop")
                    .withInt("shop_index", 0)
                    .navigation();
        } else if (type == APP_PAGE_SHOP_GIFT) {
            ARouter.getInstance().build("/mine/activity/gold_shop")
                    .withInt("shop_index", 1)
                    .navigation();
        } else if (type == APP_PAGE_HOME_PLAN) {
            EventBus.getDefault().post(new EventChangeMainTabIndexBean(
                    2));
        } else if (type == APP_PAGE_PERSON_PAGE) {
            if (id > 0) {
                ARouter.getInstance().build("/plan/activity/forecaster")
                        .withInt("plan_forecaster_id", id)
                        .navigation();
            }
        } else if (type == APP_PAGE_PLAN_DETAIL) {
            if (id > 0) {
                ARouter.getInstance().build("/plan/activity/plan_detail")
                        .withInt("plan_plan_id", id)
                        .navigation();
            }
        } else if (type == APP_PAGE_RECHARGE) {
            ARouter.getInstance().build("/mine/activity/rechange")
                    .navigation();
        } else if (type == APP_PAGE_TODAY_FORECAST) {
            ARouterUtil.start("/plan/activity/today_forecast");
        } else if (type == APP_PAGE_GAME_DETAIL_PLAN) {
            if (id > 0) {
                // id is widened to long for key_game_match_id, and the team names, logos and
                // collect flag are sent as empty strings and 0, because a banner supplies only the
                // match id.
                ARouter.getInstance().build("/game/activity/match_detail")
                        .withLong("key_game_match_id", id)
                        .withString("key_game_match_home_name", "")
                        .withString("key_game_match_home_logo", "")
                        .withString("key_game_match_less_name", "")
                        .withString("key_game_match_less_logo", "")
                        .withInt("key_game_match_is_collect", 0)
                        .navigation();
            }
        } else if (type == APP_PAGE_PLAN_RANKING) {
            // Ranking needs a signed-in user: when the "sp_user_is_login" flag read through
            // SpUtil.sp is false or absent, the login screen opens instead of the ranking.
            if (!SpUtil.sp.getBoolean("sp_user_is_login", false)) {
                ARouterUtil.start("/login/activity/login");
            } else {
                ARouterUtil.start("/plan/activity/rank");
            }
        }

    }

}
