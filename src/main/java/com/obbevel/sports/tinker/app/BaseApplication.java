/*
 * Sets up the app's SDKs and keeps a server heartbeat running while the app is in the foreground.
 * attachBaseContext runs first and prepares per-process WebView storage, the finalizer watchdog
 * and the device-ID library. onCreate installs the crash guard, then push, device identifiers,
 * routing, chat, downloader, skin and ad SDKs. City data, analytics, the wake-up call and crash
 * reporting wait for the main thread's first idle moment. Foreground and background callbacks
 * start and stop the heartbeat, and an async server check fills the public static skin fields.
 */
package com.obbevel.sports.tinker.app;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obbevel.sports.helper.MiitHelper;
import com.bun.miitmdid.core.JLibrary;
import com.common.base.BaseObserver;
import com.common.cockroach.Cockroach;
import com.common.cockroach.ExceptionHandler;
import com.common.common.CrashHandler;
import com.common.helper.CacheHelper;
import com.common.helper.CityJsonHelper;
import com.common.library.skinLoader.loader.SkinManager;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.SkinBean;
import com.common.util.ChatUtils;
import com.common.util.CommonUtil;
import com.common.util.ForegroundCallbacks;
import com.common.util.LogUtil;
import com.common.util.PhoneUtils;
import com.common.util.SpUtil;
import com.common.util.Utils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.kc.openset.OSETSDK;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.bugly.crashreport.CrashReport;
import com.tinker.android.app.TinkerDefaultLifeCycleApplication;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class BaseApplication extends TinkerDefaultLifeCycleApplication implements ForegroundCallbacks.Listener {

    /**
     * Only checkSkinChanged writes these. skinName is written only when the server asks for a skin
     * change, so otherwise it keeps its previous value.
     */
    public static String skinName = null;
    public static boolean isChangeSkin = false;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.P)
    protected void attachBaseContext(Context base) {
        // This runs before onCreate. The WebView data directory suffix has to be set before any
        // WebView exists in the process, which is why it comes first.
        super.attachBaseContext(base);
        webviewSetPath(base);
        fix();
        JLibrary.InitEntry(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        // The crash guard is installed before the rest of startup, so uncaught exceptions from
        // later initialization reach it.
        install();

        // 首页启动完成后，再初始化其他配置
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            // Runs once, when the main queue first goes idle, because returning false removes the
            // handler. This work therefore waits until the queued startup messages are handled.
            @Override
            public boolean queueIdle() {
                // 解析省市区json数据
                CityJsonHelper.getInstance().initJsonHelper(getApplicationContext());
                //友盟统计
                UMConfigure.init(getApplicationContext(), 1, "");
                //唤醒心跳
                awakenHeart();
                CrashHandler.getInstance().init(getApplicationContext());
                //腾讯bugly捕获未知异常
                initTencentBugly();
                return false;
            }
        });

        new CacheHelper().getInstance(getApplicationContext());

        //极光
        JPushInterface.setDebugMode(false);    // 设置开启日志,发布时请关闭日志
        JPushInterface.init(this);            // 初始化 JPush
        LogUtil.d("RegistrationID: " + JPushInterface.getRegistrationID(this));
        // SpUtil has to be initialized before any of the SpUtil.put calls below.
        SpUtil.init(this);
        //渠道来源
        SpUtil.put("sp_user_header_sources", CommonUtil.getHeaderSource(this));
        //Android Q(api29) 获取OAID
        MiitHelper miIdHelper = new MiitHelper(new MiitHelper.AppIdsUpdater() {
            @Override
            public void OnIdsAvalid(@NonNull String ids) {
                LogUtil.d("OnIdsAvalid===>" + ids);
                SpUtil.put("sp_device_oaid", ids);
            }
        });
        JSONObject result = miIdHelper.getDeviceIds(getApplicationContext());
        LogUtil.d("miIdHelper.getDeviceIds===>" + result.toString());
        SpUtil.put("sp_jpush_device_id", JPushInterface.getRegistrationID(this));
        // The parts are joined with no separator. For example, registration ID "r1", source "s"
        // and unique ID "u9" give "r1su9".
        String device_id = JPushInterface.getRegistrationID(this) + CommonUtil.getHeaderSource(this) + PhoneUtils.getUniqueId();
        SpUtil.put("sp_device_id", device_id);
        initARouter();

        EMOptions emOptions = new EMOptions();
// 消息附件自动上传到环信服务器
        emOptions.setAutoTransferMessageAttachments(true);
// 自动下载缩略图
        emOptions.setAutoDownloadThumbnail(true);

        //处理主进行其他环信错误以防整个app被拖死
        String processAppName = CommonUtil.getAppName(this, android.os.Process.myPid());
        // 如果APP没有独立的子进程，则不需要进行此判断
        if (processAppName != null && processAppName.equalsIgnoreCase(this.getPackageName())) {
            EMClient.getInstance().init(this, emOptions);
            EMClient.getInstance().setDebugMode(false);
        }


        // The patch service needs FileDownloader set up before it calls getImpl.
        FileDownloader.setup(getApplicationContext());
        ForegroundCallbacks foregroundCallbacks = ForegroundCallbacks.init(this);
        // Registering this class lets onBecameForeground and onBecameBackground drive the
        // heartbeat.
        foregroundCallbacks.addListener(this);

        SkinManager.getInstance().init(this);
        SkinManager.getInstance().load();
        checkSkinChanged();

        OSETSDK.getInstance().init(this,"YOUR_OSET_APP_KEY");
        OSETSDK.getInstance().setIsDebug(false);

        ChatUtils.init(this);
    }


    private void initARouter() {
        ARouter.init(this); // 尽可能早，推荐在Application中初始化
    }


    /**
     * 初始化腾讯bugly捕获未知异常
     */
    private void initTencentBugly() {
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", true);
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        strategy.setAppPackageName(CommonUtil.getVersionName(this));
    }

    private long initDelay = 0;
    /**
     * With initDelay 0 and delay 5, the first heartbeat goes out at once on foregrounding and then
     * every 5 seconds, timed from the start of each run.
     */
    private long delay = 5;// 任务执行间隔时间,单位是秒
    private ScheduledExecutorService scheduledExecutorService;

    private void heartBeat() {
        RetrofitFactory.getApi().heartBeat().compose(new RxJavaHelper().observeOnMainThread())
                .subscribe(new BaseObserver(1) {
                    @Override
                    public void onSuccess(Object response) {
                    }
                });
    }

    private void awakenHeart() {
        RetrofitFactory.getApi().awakenHeart().compose(new RxJavaHelper().observeOnMainThread())
                .subscribe(new BaseObserver(1) {
                    @Override
                    public void onSuccess(Object response) {
                    }
                });
    }


    @Override
    public void onBecameForeground() {
        // The null check stops a repeated foreground event from scheduling a second heartbeat
        // while one is already running.
        if (null == scheduledExecutorService) {
            scheduledExecutorService = Executors.newScheduledThreadPool(4);
            scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    heartBeat();
                }
            }, initDelay, delay, TimeUnit.SECONDS);
        }
    }

    @Override
    public void onBecameBackground() {
        if (null != scheduledExecutorService) {
            // shutdownNow cancels the repeating task. Setting the field to null lets the next
            // foreground event create a fresh executor, since a shut-down executor cannot be
            // reused.
            scheduledExecutorService.shutdownNow();
            scheduledExecutorService = null;
        }
    }


    private void checkSkinChanged() {
        RetrofitFactory.getApi().skin().compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<SkinBean>(1) {
                    @Override
                    public void onSuccess(SkinBean response) {
                        // A null response clears the flag, and otherwise only skin equal to 1 sets
                        // it. For example, skin 0 gives false and leaves skinName unchanged.
                        if (response == null) {
                            isChangeSkin = false;
                        } else {
                            isChangeSkin = response.getSkin() == 1;
                        }
                        if (isChangeSkin) {
                            skinName = response.getSkin_name();
                        }
                    }
                });
    }


    /**
     * Uses reflection to find the runtime's finalizer watchdog daemon, read its INSTANCE singleton
     * and call the stop method it inherits. After that the watchdog no longer times out slow
     * finalizers. Any failure, such as the class being absent, is caught and only printed.
     */
    public void fix() {
        try {
            Class aClass = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");

            Method method = aClass.getSuperclass().getDeclaredMethod("stop");
            method.setAccessible(true);
            Field field = aClass.getDeclaredField("INSTANCE");
            field.setAccessible(true);
            Object o = field.get(null);

            method.invoke(o);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void install() {
        // This is captured before Cockroach replaces the default handler, so the black-screen case
        // can still hand off to the previous handler.
        final Thread.UncaughtExceptionHandler sysExcepHandler = Thread.getDefaultUncaughtExceptionHandler();
        Cockroach.install(BaseApplication.this, new ExceptionHandler() {
            @Override
            protected void onUncaughtExceptionHappened(Thread thread, Throwable throwable) {
                LogUtil.e("--->onUncaughtExceptionHappened:" + thread + "<---" + throwable);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            protected void onBandageExceptionHappened(Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            protected void onEnterSafeMode() {
            }

            @Override
            protected void onMayBeBlackScreen(Throwable e) {
                // Passes a new exception, tagged with the main thread, to the saved handler, so
                // that handler, not Cockroach, deals with the likely black screen. With the system
                // default handler this ends the process.
                Thread thread = Looper.getMainLooper().getThread();
                Log.e("AndroidRuntime", "--->onUncaughtExceptionHappened:" + thread + "<---", e);
                //黑屏时建议直接杀死app
                sysExcepHandler.uncaughtException(thread, new RuntimeException("black screen"));
            }
        });
    }

    /**
     * 非默认进程使用 WebView 时设置独立的数据目录后缀
     *
     * @param context
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    private void webviewSetPath(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(context);
            // Only processes other than the default one get a suffix, named after the process, so
            // each of them has its own WebView data directory.
            if (!"com.obbevel.sports".equals(processName)) {//判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    /**
     * @param context
     * @return 当前进程名
     */
    private String getProcessName(Context context) {
        // Returns the name of the running process whose pid matches this one, or null when the
        // context is null or no entry matches.
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

}
