/*
 * Handles incoming push messages on a background worker and turns them into in-app events or
 * system notifications. enqueueWork first captures the app's foreground tracker into a static
 * field, then queues the intent. onHandleWork parses the JSON message. While the app is in the
 * foreground it posts match events to EventBus. Otherwise it filters football and basketball
 * updates against cached settings and followed-match lists, then shows a notification. Tapping a
 * notification broadcasts to NotificationClickReceiver, which opens the matching detail screen.
 */
package com.common.jpush;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;
import android.support.v4.app.NotificationCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.R;
import com.common.base.BasePushResponse;
import com.common.common.CacheConstant;
import com.common.eventbean.EventBasketballMatchGoalNoticeBean;
import com.common.eventbean.EventMatchGoalNoticeBean;
import com.common.eventbean.match.EventFootballLightGoalBean;
import com.common.helper.CacheHelper;
import com.common.jpush.bean.PushBean;
import com.common.rthttp.bean.BasketGameBean;
import com.common.rthttp.bean.BasketMatchGoalNoticeBean;
import com.common.rthttp.bean.GameAllGameBean;
import com.common.rthttp.bean.MatchGoalNoticeBean;
import com.common.util.ARouterUtil;
import com.common.util.ForegroundCallbacks;
import com.common.util.LogUtil;
import com.google.gson.Gson;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：推送消息处理服务
 */
public class PushJobIntentService extends JobIntentService {

    /**
     * JobIntentService needs the same job ID for every enqueue of this service class.
     */
    public static final int JOB_ID = 0x01;

    /**
     * The same ID creates the channel on Android O and above and builds each notification. On
     * those versions both must match for the notification to post.
     */
    private static final String CHANNEL_ID = "follow_match_info";
    private static final String CHANEL_NAME = "关注的比赛赛况推送";

    /**
     * Stays null until enqueueWork runs with an Application context. While it is null,
     * onHandleWork treats every message as arriving in the background.
     */
    private static ForegroundCallbacks foregroundCallbacks;

    public static void enqueueWork(Context context, Intent work) {

        // The tracker is refreshed only when the application context is an Application. Otherwise
        // the previously stored tracker is kept.
        if (context.getApplicationContext() instanceof Application) {
            foregroundCallbacks = ForegroundCallbacks.get(context);
        }
        enqueueWork(context, PushJobIntentService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // The raw JSON push payload arrives in the "push_message" extra.
        String message = intent.getStringExtra("push_message");
        LogUtil.d("onHandleWork==> " + message);

        // Messages that lack "type", or have it at index 0, are dropped before parsing. A JSON
        // object starts with '{', so "type" can never sit at index 0 in one.
        if (message.indexOf("type") <= 0) {
            return;
        }

        BasePushResponse pushResponse = new Gson().fromJson(message, BasePushResponse.class);
        // A response with no data body produces neither an event nor a notification.
        if (pushResponse.getData() != null) {
            int type = pushResponse.getType();


            // Match events go to EventBus only while the app is in the foreground; in the
            // background a match message becomes a notification when its filter allows it.
            if (foregroundCallbacks != null && foregroundCallbacks.isForeground()) {
                // Type 1 is a football goal notice and type 7 a football light-goal notice. Type 6
                // is a basketball score notice. Any other type is not posted in the foreground.
                if (type == 1) {

                    // Gson has already turned data into a generic structure. It is written back to
                    // JSON and parsed again as the concrete bean for this type.
                    MatchGoalNoticeBean goalNoticeBean = new Gson().fromJson(new Gson().toJson(pushResponse.getData()), MatchGoalNoticeBean.class);
                    // Only the first entry of the data list is posted.
                    EventBus.getDefault().post(new EventMatchGoalNoticeBean(goalNoticeBean.getData().get(0)));

                } else if (type == 7) {

                    // Same payload shape as type 1, but posted as a different event class so other
                    // subscribers receive it.
                    MatchGoalNoticeBean goalNoticeBean = new Gson().fromJson(new Gson().toJson(pushResponse.getData()), MatchGoalNoticeBean.class);
                    EventBus.getDefault().post(new EventFootballLightGoalBean(goalNoticeBean.getData().get(0)));

                } else if (type == 6) {

                    // The basketball payload's data is a single game object, not a list.
                    BasketMatchGoalNoticeBean basketMatchGoalNoticeBean = new Gson().fromJson(new Gson().toJson(pushResponse.getData()), BasketMatchGoalNoticeBean.class);
                    EventBus.getDefault().post(new EventBasketballMatchGoalNoticeBean(basketMatchGoalNoticeBean.getData()));

                }
            } else if (type >= 1 && type <= 5) {
                // Type 1 is the goal notice; types 2 to 5 carry the info type (start, half time,
                // goal, red card) of a system message.
                MatchGoalNoticeBean.DataBean match = new Gson().fromJson(new Gson().toJson(pushResponse.getData()), MatchGoalNoticeBean.class).getData().get(0);
                // Type 1 uses the app follow filter, which shows all notices when no follow list
                // is cached. Types 2 to 5 need both the settings switches and the follow list, and
                // show nothing when either is missing.
                if (type == 1 ? isShowAppGameMsg(match.getMatch_id()) : isShowSystemGameMsg(match.getMatch_id(), type)) {
                    // The title reads "Home VS Guest" and the content is minute then score, e.g.
                    // "67'  2 - 1". False marks the tap target as football.
                    showNotification(this, match.getMatch_id(), false, match.getHome_team_name() + " VS " + match.getGuest_team_name(),
                            match.getOccu_min() + "'  " + match.getHome_team_point() + " - " + match.getGuest_team_point());
                }
            } else if (type == 6) {
                // Background basketball notices (type 6) are handled here. Type 7 and any other
                // type fall through with no notification.
                BasketGameBean.BasketGameBaseBean game = new Gson().fromJson(new Gson().toJson(pushResponse.getData()), BasketMatchGoalNoticeBean.class).getData();
                if (isShowAppBasketGameMsg(game.getId())) {
                    // The content is the two total scores, e.g. "88 - 85". True makes a tap open
                    // the basketball detail screen.
                    showNotification(this, game.getId(), true, game.getHome_team().getTeam_name() + " VS " + game.getAway_team().getTeam_name(),
                            game.getHome_team().getTotal_score() + " - " + game.getAway_team().getTotal_score());
                }
            }

        }

    }


    /**
     * 比赛精彩赛况系统消息过滤
     */
    private boolean isShowSystemGameMsg(long curGameId, int infoType) {

        // Becomes true only when the follow list contains curGameId.
        boolean isShowNotify = false;

        // These settings are cached by RequestPushBaseData. If nothing is cached yet, no system
        // notice is shown.
        PushBean pushBean = CacheHelper.getBean(CacheConstant.KEY_PUSH_SETTING, PushBean.class);
        LogUtil.d("pushBean : " + new Gson().toJson(pushBean));

        // A switch value of 2 means off and any other value lets the notice through. The master
        // switch is checked first, then the switch for this info type. For example, type 3 with
        // the half-time switch at 2 returns false.
        if (pushBean == null) {
            return false;
        } else if (pushBean.getIs_match_push() == 2) {    // 总关注比赛开关
            return false;
        } else if (infoType == 2 && pushBean.getIs_match_start_push() == 2) {   // 开赛
            return false;
        } else if (infoType == 3 && pushBean.getIs_match_half_push() == 2) {    // 半场
            return false;
        } else if (infoType == 4 && pushBean.getIs_goal_push() == 2) {  // 进球
            return false;
        } else if (infoType == 5 && pushBean.getIs_red_card_push() == 2) {  // 红卡
            return false;
        }

        // A missing follow bean or list also suppresses the notice.
        GameAllGameBean gameListBean = CacheHelper.getBean(CacheConstant.KEY_GAME_FOLLOW, GameAllGameBean.class);
        if (gameListBean == null) {
            return false;
        } else if (gameListBean.getList() == null) {
            return false;
        } else if (gameListBean.getList().size() > 0) {

            // The result is true exactly when some entry's id equals curGameId. An empty list
            // returns false.
            for (int i = 0; i < gameListBean.getList().size(); i++) {

                if (curGameId == gameListBean.getList().get(i).getId()) {
                    isShowNotify = true;
                    break;
                } else {
                    isShowNotify = false;
                }
            }
        }
        return isShowNotify;
    }


    /**
     * 比赛精彩赛况app消息过滤
     * <p>
     * true-显示推送；false-不显示推送
     */
    private boolean isShowAppGameMsg(long curGameId) {
        // Starts true, so an empty follow list shows the notice. A non-empty list without this
        // match hides it.
        boolean isShowNotify = true;

        GameAllGameBean gameListBean = CacheHelper.getBean(CacheConstant.KEY_GAME_FOLLOW, GameAllGameBean.class);

        if (gameListBean == null) {
            // 如果没有关注记录，默认显示全部推送
            return true;
        } else if (gameListBean.getList() == null) {
            // A cached bean with a null list is treated like no follow record and shows the
            // notice.
            return true;
        } else if (gameListBean.getList().size() > 0) {

            // For example, with follow ids [10, 20], id 20 returns true and id 30 returns false.
            for (int i = 0; i < gameListBean.getList().size(); i++) {

                if (curGameId == gameListBean.getList().get(i).getId()) {
                    isShowNotify = true;
                    break;
                } else {
                    isShowNotify = false;
                }
            }
        }
        return isShowNotify;
    }

    /**
     * 篮球比赛精彩赛况app消息过滤
     * <p>
     * true-显示推送；false-不显示推送
     */
    private boolean isShowAppBasketGameMsg(long curGameId) {
        // Starts false, so unlike the football app filter, an empty follow list hides the notice.
        boolean isShowNotify = false;

        // Basketball settings live under their own cache key. If none are cached, every basketball
        // notice is shown.
        PushBean pushSetting = CacheHelper.getBean(CacheConstant.KEY_PUSH_BASKETBALL_SETTING, PushBean.class);

        if (pushSetting == null) {
            return true;
        } else if (pushSetting.getBasketball_match_push() == 2) {    // 总开关
            return false;
        } else if (pushSetting.getBasketball_push_scope() == 1) {   // 为All, 则显示全部
            return true;
        }

        // Only the normal list inside the cached basketball follow bean is checked. A missing bean
        // or list hides the notice.
        BasketGameBean gameListBean = CacheHelper.getBean(CacheConstant.KEY_BASKETBALL_GAME_FOLLOW, BasketGameBean.class);
        if (gameListBean == null) {
            return false;
        } else if (gameListBean.getNormal() == null) {
            return false;
        } else if (gameListBean.getNormal().size() > 0) {

            for (int i = 0; i < gameListBean.getNormal().size(); i++) {

                if (curGameId == gameListBean.getNormal().get(i).getId()) {
                    isShowNotify = true;
                    break;
                } else {
                    isShowNotify = false;
                }
            }
        }
        return isShowNotify;
    }

    /**
     * 显示通知
     */
    private void showNotification(Context context, long matchId, boolean basketball, String title, String content) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android O. Creating one again with the same ID does not add a
        // second channel, so doing it on every notification is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
        }
        // The explicit intent targets the receiver below, carrying the match ID and sport flag
        // that onReceive reads back.
        Intent intent = new Intent(context, NotificationClickReceiver.class);
        LogUtil.e("showNotification matchId==> " + matchId);
        intent.putExtra("MATCH_ID", matchId);
        intent.putExtra("BASKETBALL", basketball);

        // One PendingIntent per match (request code from its ID), so each notification opens its
        // own match; a newer notice for the same match updates its extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) matchId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
        // DEFAULT_ALL uses the default sound, vibration and lights. Auto-cancel removes the
        // notification once it is tapped.
        mBuilder.setContentTitle(title)
                .setContentText(content)
                .setOnlyAlertOnce(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_gif_goal_notice)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        // Big-text style shows the full content when the notification is expanded.
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(content);
        mBuilder.setStyle(bigTextStyle);

        // A random ID from 0 to 99 lets most notifications stack instead of replacing each other.
        // Two that draw the same ID replace each other.
        manager.notify(getNotifyId(), mBuilder.build());
    }

    /**
     * 生成通知 ID
     */
    private int getNotifyId() {
        // The generator is seeded from the current time, and nextInt(100) yields a value from 0 to
        // 99.
        return new Random(System.currentTimeMillis()).nextInt(100);
    }

    /**
     * 通知点击事件接收器
     */
    public static class NotificationClickReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0, which falls through to the main screen.
            long curMatchId = intent.getLongExtra("MATCH_ID", 0);
            LogUtil.e("showNotification BroadcastReceiver curMatchId==> " + curMatchId);
            // A positive ID with the basketball flag opens the basketball detail. A positive ID
            // without it opens the football detail. Anything else opens the main screen.
            if (curMatchId > 0 && intent.getBooleanExtra("BASKETBALL", false)) {
                ARouter.getInstance()
                        .build("/game/activity/basket_match_detail")
                        .withLong("key_basketball_match_id", curMatchId)
                        .navigation();
            } else if (curMatchId > 0) {
                // Only the match ID is known here, so the name and logo extras are sent empty and
                // the follow flag as 0.
                ARouter.getInstance()
                        .build("/game/activity/match_detail")
                        .withLong("key_game_match_id", curMatchId)
                        .withString("key_game_match_home_name", "")
                        .withString("key_game_match_home_logo", "")
                        .withString("key_game_match_less_name", "")
                        .withString("key_game_match_less_logo", "")
                        .withInt("key_game_match_is_collect", 0)
                        .navigation();
            } else {
                // Used when the ID is 0 or negative, so the tap still opens the app.
                ARouterUtil.start("/app/ballsports/main");
            }
        }
    }

}
