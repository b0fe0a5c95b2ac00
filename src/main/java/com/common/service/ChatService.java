/*
 * Started service that brings the user into one shared chat room through the Hyphenate IM SDK via
 * HxChatUtil and reports progress along the way. It fetches the room id from the API. It then logs
 * in with the stored account if the user is logged in, or else with guest credentials fetched from
 * the server, and finally joins the room. Progress is published through static fields and EventBus
 * events, so a screen can read the current state later or react as it changes. A later
 * login-success event runs the IM login and join again with isRefresh false, which suppresses the
 * text status tips.
 */
package com.common.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.common.base.BaseObserver;
import com.common.eventbean.EventChatRoomStatusBean;
import com.common.eventbean.EventLoginSuccessBean;
import com.common.eventbean.match.EventChatRoomContectBean;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.ChatGuestBean;
import com.common.rthttp.bean.ChatRoomBean;
import com.common.util.LogUtil;
import com.common.util.SpUtil;
import com.common.util.Utils;
import com.common.util.hxIM.HxChatUtil;
import com.common.util.hxIM.HxJoinChatRoomListener;
import com.common.util.hxIM.HxLoginListener;
import com.hyphenate.chat.EMChatRoom;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatService extends Service {

    /**
     * Set from each room response: true only when is_admin equals 1.
     */
    public static boolean isAdmin = false;
    /**
     * Set back to 0 at every login attempt and then overwritten from callbacks, so it reflects
     * only the latest attempt.
     */
    public static int roomContectedStatus = 0;//0没有连接，1已经连接，2连接失败
    /**
     * Filled from the room response before login begins. joinChatRoom reads it, so a join always
     * uses the most recently fetched id.
     */
    public static String roomId;
    /**
     * Log of status messages shown to the UI; replaced with an empty list by stopChatService and
     * cleared in getChatRoomId.
     */
    public static List<String> statusTips = new ArrayList<>();
    /**
     * Kept as fields so joinError can retry the login with the same credentials. The login-success
     * handler uses local variables and does not update these, so a later retry uses whatever these
     * fields last held.
     */
    private String hxUserName, hxUserPassword;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 开启聊天服务
     */
    public static void startChatService(Context context) {
        // Skips when the service is already found running. This stops the helper from delivering
        // another onStartCommand, which would register with EventBus again and restart the room
        // fetch.
        boolean isService = Utils.isServiceRun(Utils.getApp(), "com.common.service.ChatService");
        if (isService) {
            return;
        }
        try {
            Intent intentService = new Intent(context, ChatService.class);
            context.startService(intentService);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.e("onStartCommand!!!!!");
        // Subscribes onEventMainThread for the life of the service; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        getChatRoomId();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 获取房间号
     */
    private void getChatRoomId() {
        LogUtil.e("getChatRoomId!!!!!!");
        // The null guard plus clear() start each fetch with an empty tip log, so tips from an
        // earlier session do not reappear.
        if (statusTips == null) {
            statusTips = new ArrayList<>();
        }
        statusTips.clear();
        // The steps run in a chain: room id, then identity, then IM login, then join. Each step
        // starts only from the previous step's success callback. Each failure path sets status 2
        // and posts a tip, except the join error 201, which retries the login.
        RetrofitFactory.getApi().getBigChatRoom()
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<ChatRoomBean>() {
                    @Override
                    public void onSuccess(ChatRoomBean response) {
                        statusTips.add("欢迎来到竞球体育聊天室");
                        EventBus.getDefault().post(new EventChatRoomStatusBean("欢迎来到竞球体育聊天室"));
                        roomId = response.getRoom_id();
                        isAdmin = response.getIs_admin() == 1;
                        getIdentity();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        roomContectedStatus = 2;
                        statusTips.add("获取房间号失败");
                        EventBus.getDefault().post(new EventChatRoomStatusBean("获取房间号失败"));
                    }
                });
    }

    /**
     * 获取登陆信息
     */
    private void getIdentity() {
        LogUtil.e("getIdentity!!!!!");
        // A logged-in user uses the stored IM account; otherwise guest credentials are fetched
        // first. Missing strings default to empty.
        boolean isLogin = SpUtil.sp.getBoolean("sp_user_is_login", false);
        if (isLogin) {
            hxUserName = SpUtil.sp.getString("sp_user_hanxin_username", "");
            hxUserPassword = SpUtil.sp.getString("sp_user_hanxin_password", "");
            loginHxService(hxUserName, hxUserPassword, true);
        } else {
            getRegisterGuess();
        }
    }


    /**
     * 获取游客登录信息
     */
    private void getRegisterGuess() {
        LogUtil.e("getRegisterGuess!!!!!");
        RetrofitFactory.getApi().getRegisterGuess()
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<ChatGuestBean>() {
                    @Override
                    public void onSuccess(ChatGuestBean response) {
                        // A null body is treated as an identity failure, the same as a request
                        // error.
                        if (response == null) {
                            statusTips.add("身份验证失败");
                            roomContectedStatus = 2;
                            EventBus.getDefault().post(new EventChatRoomStatusBean("身份验证失败"));
                        } else {
                            hxUserName = response.getGuest_name();
                            hxUserPassword = response.getGuest_password();
                            loginHxService(hxUserName, hxUserPassword, true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        statusTips.add("身份验证失败");
                        roomContectedStatus = 2;
                        EventBus.getDefault().post(new EventChatRoomStatusBean("身份验证失败"));
                    }
                });
    }

    //登录后成功消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventLoginSuccessBean loginSuccessBean) {
        LogUtil.e("loginSuccessBean!!!!!!!!");
        //发送登陆聊天室
        String hxUserName = SpUtil.sp.getString("sp_user_hanxin_username", "");
        String hxUserPassword = SpUtil.sp.getString("sp_user_hanxin_password", "");
        // Passing isRefresh false makes joinChatRoom skip its connecting and success tips. The
        // connection events still carry status 0, 1 or 2 together with that flag.
        loginHxService(hxUserName, hxUserPassword, false);
    }

    /**
     * 登录环信
     */
    private void loginHxService(String userName, String userPassword, boolean isRefresh) {
        LogUtil.e("loginHxService!!!!!isRefresh: " + isRefresh);
        // The status drops to 0 and a status-0 event fires before each attempt, so listeners see a
        // reconnect begin even when already connected.
        roomContectedStatus = 0;
        EventBus.getDefault().post(new EventChatRoomContectBean(0, isRefresh));
        HxChatUtil.getInstance().loginHx(userName, userPassword, new HxLoginListener() {
            @Override
            public void onSuccess() {
                LogUtil.e("loginHxService  onSuccess");
                joinChatRoom(isRefresh);
            }

            @Override
            public void onProgress(int progress, String status) {
                LogUtil.e("loginHxService  onProgress...");
            }

            @Override
            public void onError(int code, String message) {
                LogUtil.e("loginHxService  onError");
                statusTips.add("登陆服务器失败");
                roomContectedStatus = 2;
                // A login failure posts both a status-2 connection event and a tip event. Progress
                // callbacks only log.
                EventBus.getDefault().post(new EventChatRoomContectBean(2, isRefresh));
                EventBus.getDefault().post(new EventChatRoomStatusBean("登陆服务器失败"));
            }
        });
    }

    /**
     * 加入聊天室
     */
    private void joinChatRoom(boolean isRefresh) {
        LogUtil.e("joinChatRoom!!!!!!isRefresh:" + isRefresh);
        if (isRefresh) {
            statusTips.add("房间连接中...");
            EventBus.getDefault().post(new EventChatRoomStatusBean("房间连接中..."));
        }
        HxChatUtil.getInstance().joinChatRoom(roomId, new HxJoinChatRoomListener() {
            @Override
            public void joinSuccess(EMChatRoom value) {
                roomContectedStatus = 1;
                EventBus.getDefault().post(new EventChatRoomContectBean(1, isRefresh));
                if (isRefresh) {
                    statusTips.add("房间连接成功");
                    EventBus.getDefault().post(new EventChatRoomStatusBean("房间连接成功"));
                }
            }

            @Override
            public void joinError(int error, String errorMsg) {
                // Error code 201 starts a fresh login with the field credentials and the same
                // isRefresh, and that login rejoins on success. Each repeat goes through the full
                // login-then-join path.
                if (error == 201) {
                    loginHxService(hxUserName, hxUserPassword, isRefresh);
                } else {
                    roomContectedStatus = 2;
                    EventBus.getDefault().post(new EventChatRoomContectBean(2, isRefresh));
                    statusTips.add("房间连接失败，请稍后重试...");
                    EventBus.getDefault().post(new EventChatRoomStatusBean("房间连接失败，请稍后重试..."));
                }
            }
        });
    }

    /**
     * 停止服务
     */
    public static void stopChatService(Context context) {
        // Acts only while the service is running: the tip log is reset before the stop request.
        boolean isService = Utils.isServiceRun(Utils.getApp(), "com.common.service.ChatService");
        if (isService) {
            try {
                // statusTips stays non-null so callbacks still pending after the stop can add to it.
                statusTips.clear();
                statusTips = new ArrayList<>();
                Intent intentService = new Intent(context, ChatService.class);
                context.stopService(intentService);
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
            }
        }
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once unregistered, the service receives no more login-success events. IM and network
        // callbacks already in flight can still update the static fields.
        EventBus.getDefault().unregister(this);
    }
}
