/*
 * The app's main screen. It hosts up to six tab fragments in one container, showing one at a time,
 * and on launch chooses between a timed splash, a guide page and the main layout. initData drives
 * startup: the phone-state permission result triggers the app version check, and a cached flag or
 * a channel config call decides whether the plan tab is visible before tab 0 is selected. An idle
 * handler later loads skins and checks for patches. A notification-open intent is parsed into a
 * jump type and parameter that pick a tab or go to JPushJumpHelper, and EventBus events switch
 * tabs, force a logout or show the ticket dialog.
 */
package com.obbevel.sports;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPluginPlatformInterface;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obbevel.sports.helper.AgreementClickSpan;
import com.obbevel.sports.tinker.TinkerService;
import com.obbevel.sports.tinker.app.BaseApplication;
import com.chat.ChatFragment;
import com.common.base.AppManager;
import com.common.base.BaseActivity;
import com.common.base.BaseObserver;
import com.common.base.BaseResponse;
import com.common.base.BaseSystemPushResponse;
import com.common.common.Constant;
import com.common.eventbean.EventAccountForceExitLoginBean;
import com.common.eventbean.EventChangeMainTabIndexBean;
import com.common.eventbean.EventChatTabBean;
import com.common.eventbean.EventExitLoginBean;
import com.common.eventbean.EventNewUserTicket;
import com.common.helper.JPushJumpHelper;
import com.common.helper.request.RequestPushBaseData;
import com.common.helper.download.DownloadHelper;
import com.common.helper.download.OnDownloadListener;
import com.common.helper.permission.OnRequestPermissionListener;
import com.common.helper.permission.PermissionRequestHelper;
import com.common.library.skinLoader.listener.ILoaderListener;
import com.common.library.skinLoader.loader.SkinManager;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.ChannelSpecBean;
import com.common.rthttp.bean.PatchVersionBean;
import com.common.rthttp.bean.VersionBean;
import com.common.service.ChatService;
import com.common.service.GameGetMatchListService;
import com.common.util.CommonUtil;
import com.common.util.CurMainTabUtil;
import com.common.util.ForegroundCallbacks;
import com.common.util.LogUtil;
import com.common.util.NotificationUtil;
import com.common.util.PhoneUtils;
import com.common.util.SpUtil;
import com.common.util.ToastUtil;
import com.common.util.Utils;
import com.common.weight.CommonProgressBar;
import com.common.weight.PullRefreshHeader;
import com.data.DataFragment;
import com.game.GameFragment;
import com.google.gson.Gson;
import com.home.HomeFragment;
import com.hyphenate.chat.EMClient;
import com.brivotra.MineFragment;
import com.dorlaria.fragment.PlanFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import io.reactivex.Observable;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用启动后的首页
 */
@Route(path = "/app/ballsports/main")
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * JSON field names read from the notification payload in handleOpenClick; the extras field is
     * read there by its literal name.
     */
    private static final String KEY_MSGID = "msg_id";
    private static final String KEY_WHICH_PUSH_SDK = "rom_type";
    private static final String KEY_EXTRAS = "n_extras";
    private LinearLayout llHome;
    private TextView tvUnSelectedHome;
    private ImageView ivSelectedHome;
    private TextView tvGame;
    private TextView tvPlan;
    private TextView tvData;
    private TextView tvMine;
    private RelativeLayout llGg;
    private FrameLayout flGg;
    private RelativeLayout llContent;
    private LinearLayout llBottomTab;

    private HomeFragment homeFragment;
    private GameFragment gameFragment;
    private MineFragment mineFragment;
    private PlanFragment planFragment;
    private DataFragment dataFragment;
    private ChatFragment chatFragment;

    /**
     * Order matches the setFragment indices 0 to 4, so refreshTab marks the view at the given
     * index as selected. Index 5 (chat) matches no entry, so every tab view is deselected.
     */
    private Integer[] idArrays = {R.id.ll_home, R.id.tv_game, R.id.tv_plan, R.id.tv_data, R.id.tv_mine};
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always looks older than the exit window and only shows the toast.
     */
    private long firstClickTime = 0;
    /**
     * Type codes passed to requestWriteReadPermission. Each chooses what runs once storage
     * permission is granted: an APK download, a patch service, or a skin download.
     */
    private static final int UPDATE_APP = 0x01;//更新APP
    private static final int UPDATE_PATCH = 0x02;//更新补丁

    private static final int UPDATE_SKIN = 0x03;//更新皮肤
    /**
     * Set in the APK download's onComplete; from then on the update button installs the file
     * instead of downloading it again.
     */
    private boolean apkDownLoadFinish = false;
    private JPluginPlatformInterface pHuaweiPushInterface;
    /**
     * Dialogs are created once, reused, and dismissed and nulled in onDestroy.
     */
    private AlertDialog msgDialog;
    private AlertDialog ticketsDialog;
    private AlertDialog agreementDialog;

    /**
     * True while the default theme is active. It becomes false only after an external skin loads
     * successfully, and true again when the skin is reset or a stale skin is replaced.
     */
    public boolean isOfficalSelected = true;
    /**
     * Filled from the launch intent in initIntent and possibly overwritten by notification extras
     * in handleOpenClick before jpushJump reads them.
     */
    private String jpushJumpParam;
    private int jpushJumpType;
    /**
     * -1 means the value is not known yet. It is cached under "sp_user_plan_show", so the channel
     * config request is made only until a value has been stored.
     */
    private int isShowPlan = -1;//0 不展示，1展示

    @Override
    public int initLayout() {
        return R.layout.app_activity_main;
    }

    @Override
    public void initViewIds() {
        llHome = findViewById(R.id.ll_home);
        tvUnSelectedHome = findViewById(R.id.tv_home_un_selected);
        ivSelectedHome = findViewById(R.id.iv_home_selected);
        tvGame = findViewById(R.id.tv_game);
        tvPlan = findViewById(R.id.tv_plan);
        tvData = findViewById(R.id.tv_data);
        tvMine = findViewById(R.id.tv_mine);
        llGg = findViewById(R.id.ll_gg);
        flGg = findViewById(R.id.fl);
        llContent = findViewById(R.id.ll_content);
        llBottomTab = findViewById(R.id.ll_bottom);
    }

    @Override
    public void initIntent() {
        super.initIntent();
        // A default of -1 makes jpushJump treat a missing extra as "no target" (any type <= 0).
        jpushJumpType = getIntent().getIntExtra("jpush_jump_type", -1);
        jpushJumpParam = getIntent().getStringExtra("jpush_jump_param");

    }

    @Override
    public void initView() {
        // Static defaults, so every SmartRefreshLayout created after this uses these header and
        // footer views.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            PullRefreshHeader pullRefreshHeader = new PullRefreshHeader(context);
            return pullRefreshHeader;
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            ClassicsFooter classicsFooter = new ClassicsFooter(context);
            return classicsFooter;
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Both outcomes of the permission request call getAppVersion, so the version check runs
        // only after the permission result arrives.
        requestImeiPermission();
        initUserJpush();
        RequestPushBaseData.requestData(SpUtil.sp.getInt("sp_user_id", 0));
        pHuaweiPushInterface = new JPluginPlatformInterface(getApplicationContext());
        // With a cached value the plan tab visibility and tab 0 are set at once. Otherwise both
        // wait for the channel config response.
        isShowPlan = SpUtil.sp.getInt("sp_user_plan_show", -1);
        if (isShowPlan == -1) {
            getChannelConfig();
        } else {
            tvPlan.setVisibility(isShowPlan == 0 ? View.GONE : View.VISIBLE);
            setFragment(0);
        }

        //异步加群和会话列表
        new Thread() {
            public void run() {
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
            }
        }.start();

        // Returning false removes the handler after its first run, so the skin load and patch
        // check happen once, when the main queue first goes idle after startup.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                skinLoad();
                getPatchVersionInfo(CommonUtil.getVersionName(MainActivity.this), CommonUtil.getHeaderSource(MainActivity.this));
                return false;
            }
        });
        // This decides whether the splash or the main layout is shown and whether a tab jump
        // follows.
        handleOpenClick();
        ChatService.startChatService(Utils.getApp());
    }

    /**
     * 获取权限
     */
    @SuppressLint("MissingPermission")
    private void requestImeiPermission() {
        // On success the IMEIs of both SIM slots, the Android ID and the MAC are stored in
        // preferences before the version check.
        new PermissionRequestHelper().requestPermissions(this, new OnRequestPermissionListener() {
            @TargetApi(26)
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onRequestSuccess() {
                //获取IMEI码
                SpUtil.put("sp_device_imei", PhoneUtils.getIMEI(0));
                // 获得第二个手机卡IMEI号
                SpUtil.put("sp_device_mac2", PhoneUtils.getIMEI(1));
                SpUtil.put("sp_device_android_id", PhoneUtils.getAndroidId(Utils.getApp()));
                SpUtil.put("sp_device_mac", PhoneUtils.getMac());
                getAppVersion();
            }

            @Override
            public void onRequestFailed() {
                getAppVersion();
            }
        }, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Shows the agreement dialog only when the header source equals "6" and the agreement has not
     * been accepted. Shows the ticket dialog only for a logged-in user whose ticket flag is false.
     */
    private void getAppBaseStatus() {
        if (CommonUtil.getHeaderSource(this).equals("6") && !SpUtil.sp.getBoolean("sp_has_agreement", false)) {
            showAgreementDialog();
        }
        if (SpUtil.sp.getBoolean("sp_user_is_login", false)) {
            // The default is true, so a missing key means the ticket dialog is not shown.
            boolean isRecevied = SpUtil.sp.getBoolean("sp_has_receive_tickets", true);
            if (!isRecevied) {
                showTicketsDialog();
            }
        }
    }

    private void getAppVersion() {
        getAppVersionInfo(CommonUtil.getVersionName(this), CommonUtil.getHeaderSource(this));
    }

    /**
     * 激活
     */
    private void initUserJpush() {
        Observable<BaseResponse> observable = RetrofitFactory.getApi().initUserJpush();
        RxJavaHelper rxJavaHelper = new RxJavaHelper();
        observable.compose(rxJavaHelper.observeOnMainThread()).subscribe(new BaseObserver(1) {
            @Override
            public void onSuccess(Object response) {
            }
        });
    }

    /**
     * 获取app版本
     *
     * @param versionName versionName
     */
    public void getAppVersionInfo(String versionName, String sourceVersion) {
        // Both the "no new version" path and the error path fall through to msgDialogShow, so the
        // notification prompt appears only when no update dialog is opened, or later when that
        // dialog's close icon is tapped.
        RetrofitFactory.getApi().getAppVersion(Mobile.setAppVersion(versionName, "android", sourceVersion)).compose(RxJavaHelper.observeOnMainThread()).subscribe(new BaseObserver<VersionBean>(1) {
            @Override
            public void onSuccess(VersionBean response) {
                if (response == null || !response.isHas_new_version()) {
                    // 无新版本时是否弹提示消息框
                    msgDialogShow();
                    return;
                }
                // 是否强制更新
                showVersionUpdateDialog(response.getEnforce(), response.getNew_version(), response.getContent(), response.getDownload_url());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                msgDialogShow();
            }

        });
    }

    /**
     * 获取补丁版本信息
     *
     * @param versionName versionName
     */
    public void getPatchVersionInfo(String versionName, String sourceVersion) {
        RetrofitFactory.getApi().getPatchVersion(Mobile.setPatchVersion(versionName, "android", sourceVersion)).compose(RxJavaHelper.observeOnMainThread()).subscribe(new BaseObserver<PatchVersionBean>(1) {
            @Override
            public void onSuccess(PatchVersionBean response) {
                // Nothing happens without a patch download URL.
                if (response == null || response.getPatch_download_url() == null) return;
                // The last applied patch version is stored under a key equal to the app version
                // name. For example, stored 2 and server 3 starts a download and stores 3; stored
                // 3 and server 3 does nothing. The new number is stored right after the permission
                // request is started.
                if (SpUtil.sp.getInt(CommonUtil.getVersionName(MainActivity.this), 0) < response.getPatch_version()) {
                    requestWriteReadPermission(UPDATE_PATCH, response.getPatch_download_url(), response.getPatch_version(), null);
                    SpUtil.put(CommonUtil.getVersionName(MainActivity.this), response.getPatch_version());
                }
            }
        });
    }

    private void getChannelConfig() {
        RetrofitFactory.getApi().channelConfig().compose(RxJavaHelper.observeOnMainThread()).subscribe(new BaseObserver<ChannelSpecBean>(1) {
            @Override
            public void onSuccess(ChannelSpecBean response) {
                // With a null response, neither the plan tab visibility nor the first tab is set
                // here.
                if (response != null) {
                    SpUtil.put("sp_user_plan_show", response.getIs_show());
                    isShowPlan = response.getIs_show();
                    tvPlan.setVisibility(isShowPlan == 0 ? View.GONE : View.VISIBLE);
                    setFragment(0);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                tvPlan.setVisibility(View.VISIBLE);
                setFragment(0);
            }
        });
    }

    private void msgDialogShow() {
        // The prompt is shown only while notifications are disabled and the flag allows it. After
        // showing, the flag is cleared, and only the update dialog's close icon or install click
        // sets it back to true.
        if (SpUtil.sp.getBoolean("is_can_show_msg_dialog", true) && !NotificationUtil.isNotificationEnabled()) {
            showMsgNoticeDialog();
            //弹出后不再自动提示
            SpUtil.put("is_can_show_msg_dialog", false);
        }
    }

    /**
     * 版本更新提示
     *
     * @param enforce      是否强制更新 1 强制，其他不强制
     * @param newVsName    更新版本
     * @param content      更新内容
     * @param downloadUrl: 更新
     *                     apk下载链接
     */
    private void showVersionUpdateDialog(int enforce, String newVsName, String content, String downloadUrl) {
        // Uses the framework AlertDialog rather than the support one used for the other dialogs.
        android.app.AlertDialog versionUpdateDialog = new android.app.AlertDialog.Builder(this).create();
        versionUpdateDialog.setCanceledOnTouchOutside(false); //点击外部不能使dialog消失
        // 是否强制更新
        if (enforce == 1) {
            versionUpdateDialog.setCancelable(false);  // 禁止手动关闭对话框
        } else {
            versionUpdateDialog.setCancelable(true);
        }
        View inflate = LayoutInflater.from(this).inflate(R.layout.app_version_update, null);
        TextView tvVersionName = inflate.findViewById(R.id.tv_version_name);
        TextView tvIntroduce = inflate.findViewById(R.id.tv_introduce);
        CommonProgressBar tvUpdateVersion = inflate.findViewById(R.id.tv_update_version);
        ImageView ivClose = inflate.findViewById(R.id.iv_close);
        tvVersionName.setText("发现新版本（" + newVsName + "）");
        ivClose.setVisibility(enforce == 1 ? View.GONE : View.VISIBLE);
        tvIntroduce.setText(content);
        ivClose.setOnClickListener(v -> {
            versionUpdateDialog.dismiss();
            SpUtil.put("is_can_show_msg_dialog", true);
            msgDialogShow();//取消版本更新 要出现的 通知 dialog
        });
        // The progress bar acts as the button. It starts at 100 so it reads as a filled button
        // with the update label.
        tvUpdateVersion.setMyProgress(100);
        tvUpdateVersion.setShowText("马上更新");
        tvUpdateVersion.setTextColor(getResources().getColor(R.color.white));
        // The first click downloads the APK. After a finished download, a click goes straight to
        // the install permission check.
        tvUpdateVersion.setOnClickListener((view) -> {
            if (apkDownLoadFinish) {
                SpUtil.put("is_can_show_msg_dialog", true);
                requestApkInstallPermission(this, Constant.APK_DOWNLOAD_PATH);
            } else {
                requestWriteReadPermission(UPDATE_APP, downloadUrl, 0, tvUpdateVersion);
            }
        });
        // The background and custom content are applied after show(), replacing the default alert
        // layout.
        versionUpdateDialog.show();
        versionUpdateDialog.getWindow().setBackgroundDrawableResource(R.color.mask_0);
        versionUpdateDialog.setContentView(inflate);
    }

    /**
     * version is used only for patches, and the progress bar only for APK updates. Callers for the
     * other types pass 0 or null. A refusal shows a toast and nothing is downloaded.
     */
    private void requestWriteReadPermission(final int type, String downloadUrl, int version, CommonProgressBar commonProgressBar) {
        new PermissionRequestHelper().requestPermissions(this, new OnRequestPermissionListener() {
            @Override
            public void onRequestSuccess() {
                if (type == UPDATE_APP) {
                    //下载Apk
                    downLoadApk(downloadUrl, commonProgressBar);
                } else if (type == UPDATE_PATCH) {
                    new TinkerService().startRunService(MainActivity.this, version, downloadUrl);
                } else if (type == UPDATE_SKIN) {
                    //下载
                    downLoadSkin(downloadUrl);
                }
            }

            @Override
            public void onRequestFailed() {
                ToastUtil.showCenterToast(R.string.permission_is_refuse);
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 下载apk
     */
    private void downLoadApk(String downloadUrl, CommonProgressBar commonProgressBar) {
        // The button is disabled while downloading and re-enabled on completion or error, so
        // repeated taps cannot start parallel downloads.
        commonProgressBar.setClickable(false);
        DownloadHelper downloadHelper = new DownloadHelper();
        downloadHelper.downloadFile(downloadUrl, Constant.APK_DOWNLOAD_PATH, new OnDownloadListener() {
            @Override
            public void onProgress(int progress) {
                commonProgressBar.setClickable(false);
                commonProgressBar.setMyProgress(progress);
                commonProgressBar.setShowText(progress + " %");
                commonProgressBar.setTextColor(getResources().getColor(R.color.white));
            }

            @Override
            public void onComplete() {
                commonProgressBar.setClickable(true);
                apkDownLoadFinish = true;//下载完成后再点击直接安装
                // Installation is attempted as soon as the download completes, and the button then
                // offers a manual retry.
                requestApkInstallPermission(MainActivity.this, Constant.APK_DOWNLOAD_PATH);
                commonProgressBar.setShowText("点击安装");
                commonProgressBar.setTextColor(getResources().getColor(R.color.white));

            }

            @Override
            public void onError(Throwable e) {
                commonProgressBar.setClickable(true);
                commonProgressBar.setShowText("下载失败,请稍后重试");
            }
        });
    }

    /**
     * 授权安装应用
     *
     * @param context   context
     * @param localPath localPath
     */
    private void requestApkInstallPermission(Context context, String localPath) {
        // On Android 8.0 and later, installing needs the per-app unknown-sources permission.
        // Without it the settings screen opens with request code 1006, and onActivityResult calls
        // this method again, which installs if permission was granted or reopens settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();
            if (haveInstallPermission) {
                LogUtil.i("8.0手机已经拥有安装未知来源应用的权限，直接安装！");
                new CommonUtil().installApk(this, localPath);
            } else {
                //请求安装未知应用来源的权限
                Uri packageUri = Uri.parse("package:" + context.getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                startActivityForResult(intent, 1006);
            }
        } else {
            new CommonUtil().installApk(this, localPath);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with request code 10001 are forwarded to pHuaweiPushInterface.
        if (requestCode == 10001) {
            pHuaweiPushInterface.onActivityResult(this, requestCode, resultCode, data);
        }
        if (requestCode == 1006) {
            requestApkInstallPermission(this, Constant.APK_DOWNLOAD_PATH);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        llHome.setOnClickListener(this);
        tvGame.setOnClickListener(this);
        tvPlan.setOnClickListener(this);
        tvData.setOnClickListener(this);
        tvMine.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_home) {
            setFragment(0);
        } else if (id == R.id.tv_game) {
            setFragment(1);
        } else if (id == R.id.tv_plan) {
            setFragment(2);
        } else if (id == R.id.tv_data) {
            setFragment(3);
        } else if (id == R.id.tv_mine) {
            setFragment(4);
        }
    }

    /**
     * 设置显示的fragment
     *
     * @param index
     */
    private void setFragment(int index) {
        // The shared current-tab index is updated before the transaction, even for indices that
        // select no fragment.
        CurMainTabUtil.curTabIndex = index;
        // While a changed skin is active the selected home image never shows, so the home tab
        // always shows its text view.
        if (BaseApplication.isChangeSkin) {
            ivSelectedHome.setVisibility(View.GONE);
            tvUnSelectedHome.setVisibility(View.VISIBLE);
        } else {
            ivSelectedHome.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
            tvUnSelectedHome.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        //先隐藏所有的fragment
        hideFragment(fragmentTransaction);
        //刷新导航栏的选中状态
        refreshTab(index);

        switch (index) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    fragmentTransaction.add(R.id.fl_fragment, homeFragment);
                } else {
                    fragmentTransaction.show(homeFragment);
                }
                break;
            case 1:
                if (gameFragment == null) {
                    gameFragment = new GameFragment();
                    fragmentTransaction.add(R.id.fl_fragment, gameFragment);
                } else {
                    fragmentTransaction.show(gameFragment);
                }
                break;
            case 2:
                if (planFragment == null) {
                    planFragment = new PlanFragment();
                    fragmentTransaction.add(R.id.fl_fragment, planFragment);
                } else {
                    fragmentTransaction.show(planFragment);
                }
                break;
            case 3:
                if (dataFragment == null) {
                    dataFragment = new DataFragment();
                    fragmentTransaction.add(R.id.fl_fragment, dataFragment);
                } else {
                    fragmentTransaction.show(dataFragment);
                }
                break;
            case 4:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    fragmentTransaction.add(R.id.fl_fragment, mineFragment);
                } else {
                    fragmentTransaction.show(mineFragment);
                }
                break;
            case 5:
                if (chatFragment == null) {
                    chatFragment = new ChatFragment();
                    fragmentTransaction.add(R.id.fl_fragment, chatFragment);
                } else {
                    fragmentTransaction.show(chatFragment);
                }
                break;
            default:
                break;
        }
        // Index 5 is the chat page, which takes the whole screen, so the bottom tab bar is hidden
        // only for it.
        llBottomTab.setVisibility(index == 5 ? View.GONE : View.VISIBLE);
        // Allows committing after the activity state has been saved, for example when a network
        // callback or event selects a tab late. The transaction may then be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏fragment
     *
     * @param fragmentTransaction
     */
    private void hideFragment(FragmentTransaction fragmentTransaction) {
        if (homeFragment != null) {
            fragmentTransaction.hide(homeFragment);
        }
        if (gameFragment != null) {
            fragmentTransaction.hide(gameFragment);
        }

        if (planFragment != null) {
            fragmentTransaction.hide(planFragment);
        }

        if (dataFragment != null) {
            fragmentTransaction.hide(dataFragment);
        }

        if (mineFragment != null) {
            fragmentTransaction.hide(mineFragment);
        }

        if (chatFragment != null) {
            fragmentTransaction.hide(chatFragment);
        }
    }

    /**
     * 刷新底部导航栏的选中状态
     *
     * @param position
     */
    private void refreshTab(int position) {
        for (int i = 0; i < idArrays.length; i++) {
            if (i == position) {
                findViewById(idArrays[i]).setSelected(true);
            } else {
                findViewById(idArrays[i]).setSelected(false);
            }
        }
    }

    /**
     * Lets other screens switch the main tab by posting an index.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventChangeMainTabIndexBean mainTabIndexBean) {
        setFragment(mainTabIndexBean.getIndex());
    }

    /**
     * 切换导航页
     *
     * @param chatTabBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventChatTabBean chatTabBean) {
        setFragment(chatTabBean.getIndex());
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtil.e("onKeyDown!!!!");
        // For the back key super.onKeyDown is skipped, so the activity's default back handling
        // does not run and exitApp decides what happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitApp();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出
     */
    private void exitApp() {
        // Outside the exit window, a visible chat page returns to tab 0 without recording the
        // time. Otherwise a toast is shown and the time is recorded. A second press within
        // Constant.EXIT_APP_BACK_TIME of that recorded press exits the app.
        if ((System.currentTimeMillis() - firstClickTime) > Constant.EXIT_APP_BACK_TIME) {
            if (!(chatFragment == null || chatFragment.isHidden())) {
                setFragment(0);
            } else {
                ToastUtil.showCenterToast(getResources().getString(R.string.click_again_exit_app));
                firstClickTime = System.currentTimeMillis();
            }
        } else {
            AppManager.getAppManager().exitApp();
        }
    }

    /**
     * Set when the guide page is launched, so that onResume, on return from the guide, switches to
     * the main layout once.
     */
    private boolean isJumpToGuide = false;

    /**
     * 展示闪屏页
     */
    private void showSplashLayout() {
        // The handler is created inside runOnUiThread, so the delayed check runs on the main
        // thread 2000 ms after the splash appears.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                llContent.setVisibility(View.GONE);
                llGg.setVisibility(View.VISIBLE);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        //判断是否需要显示引导页
                        if (!SpUtil.sp.getBoolean("sp_is_click_guide_page", false)) {
                            ARouter.getInstance().build("/app/ballsports/GuidePageActivity").navigation();
                            isJumpToGuide = true;
                        } else {
                            showMainLayout();
                        }
                    }
                }, 2000);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //引导页结束，返回到主页。
        if (isJumpToGuide) {
            // The flag is cleared after use so later resumes do not redo the layout switch and
            // status checks.
            showMainLayout();
            isJumpToGuide = false;
        }
    }

    /**
     * 展示首页
     */
    private void showMainLayout() {
        // Besides swapping layouts, this leaves full screen and runs the agreement and ticket
        // checks. It can run more than once, for example from jpushJump and again from onResume,
        // and each run repeats those checks.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                llContent.setVisibility(View.VISIBLE);
                llGg.setVisibility(View.GONE);
                exitFullScreen();
                getAppBaseStatus();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventAccountForceExitLoginBean exitLoginBean) {
        exitLogin();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventNewUserTicket eventNewUserTicket) {
        showTicketsDialog();
    }

    /**
     * Resets the stored login fields to logged-out defaults, resets the match-list service time,
     * then posts EventExitLoginBean so other subscribers can react.
     */
    private void exitLogin() {
        SpUtil.put("sp_user_is_login", false);
        SpUtil.put("sp_user_id", 0);
        SpUtil.put("sp_user_token", "");
        SpUtil.put("sp_user_real_name", "");
        SpUtil.put("sp_user_nickname", "");
        SpUtil.put("sp_user_sign", "");
        SpUtil.put("sp_user_avatar", "");
        SpUtil.put("sp_user_sex", 1);
        SpUtil.put("sp_user_phone", "");
        SpUtil.put("sp_user_gold_balance", "0");
        SpUtil.put("sp_user_is_vip", false);
        GameGetMatchListService.resetTime(0);
        EventBus.getDefault().post(new EventExitLoginBean());
    }

    @Override
    public void onStart() {
        super.onStart();
        pHuaweiPushInterface.onStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        pHuaweiPushInterface.onStop(this);
    }


    /**
     * Payload source order: the intent data URI first, then the "JMessageExtra" extra. With no
     * payload, jpushJump uses the values read in initIntent.
     */
    private void handleOpenClick() {
        LogUtil.w("用户点击打开了通知");
        String data = null;
        if (getIntent().getData() != null) {
            data = getIntent().getData().toString();
        }
        // 获取厂商通道附带的jpush信息
        if (TextUtils.isEmpty(data) && getIntent().getExtras() != null) {
            data = getIntent().getExtras().getString("JMessageExtra");//jpush的推送消息内容
        }
        LogUtil.w("msg content is " + data);
        if (TextUtils.isEmpty(data)) {
            jpushJump();
        } else {
            try {
                JSONObject jsonObject = new JSONObject(data);

                //通知附带的extras
                String extras = jsonObject.optString("n_extras");
                // A non-null parse result overrides the jump type and parameter from initIntent.
                // Otherwise those values stay.
                BaseSystemPushResponse baseSystemPushResponse = new Gson().fromJson(extras, BaseSystemPushResponse.class);
                if (baseSystemPushResponse != null) {
                    jpushJumpType = baseSystemPushResponse.getType();
                    jpushJumpParam = baseSystemPushResponse.getParam();
                }

                String msgId = jsonObject.optString(KEY_MSGID); //通知id
                // The rom_type field is read as an int and cast to byte, as
                // reportNotificationOpened takes it.
                byte whichPushSDK = (byte) jsonObject.optInt(KEY_WHICH_PUSH_SDK);
                // 上报打开点击数
                JPushInterface.reportNotificationOpened(this, msgId, whichPushSDK);
                jpushJump();
            } catch (JSONException e) {
                LogUtil.e("parse notification error");
            }
        }
    }

    private void jpushJump() {
        // Without a target, the splash appears only when the app is not in the foreground. Types
        // 1, 3, 4 and 11 map to tabs 0, 3, 4 and 2, and every other positive type is handed to
        // JPushJumpHelper with its parameter.
        if (jpushJumpType <= 0) {
            if (ForegroundCallbacks.get(getApplication()).isForeground()) {
                // 如果当前移动应用程序在前面，继续转到此应用程序中
                showMainLayout();
            } else {
                //应用不在前台时展示闪屏页
                showSplashLayout();
            }
        } else {
            showMainLayout();
            if (jpushJumpType == 1) {
                setFragment(0);
            } else if (jpushJumpType == 3) {
                setFragment(3);
            } else if (jpushJumpType == 4) {
                setFragment(4);
            } else if (jpushJumpType == 11) {
                setFragment(2);
            } else {
                JPushJumpHelper.appJump(jpushJumpType, jpushJumpParam);
            }
        }
    }

    /**
     * 全屏设置取消
     */
    private void exitFullScreen() {
        // Clears the fullscreen bit from the window flags and then the no-limits flag, so the
        // normal window layout returns after the splash.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(params);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * 红包信息
     */
    private void showTicketsDialog() {
        // The dialog object is reused, but a new view is inflated and new listeners are set on
        // every call.
        if (ticketsDialog == null) {
            ticketsDialog = new AlertDialog.Builder(this, R.style.DialogDiskStyle).create();
        }

        ticketsDialog.setCanceledOnTouchOutside(false); //点击外部不能使dialog消失
        // Background and width are applied after show(), once the dialog's window has been
        // created.
        ticketsDialog.show();
        View view = LayoutInflater.from(Utils.getApp()).inflate(R.layout.home_ticket_dialog, null);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        ImageView ic_btn = view.findViewById(R.id.iv_btn);
        ivClose.setOnClickListener(v -> ticketsDialog.dismiss());
        ic_btn.setOnClickListener(v -> ticketsDialog.dismiss());

        Window dialogWindow = ticketsDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(R.color.mask_0);
        }
        WindowManager windowManager = dialogWindow.getWindowManager();
        Display d = windowManager.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // The dialog width is set to the full display width; e.g., a 1080-pixel-wide display gives
        // a 1080-pixel-wide dialog.
        int width = d.getWidth(); //宽度为屏幕宽度
        p.width = width;
        dialogWindow.setAttributes(p);
        ticketsDialog.setContentView(view);

        //监听dialog消失
        ticketsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                receiveTicket();
            }
        });
    }

    /**
     * 接受红包
     */
    private void receiveTicket() {
        RetrofitFactory.getApi().receiveTicket().compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object response) {
                        // Success stores the flag that stops getAppBaseStatus from showing the
                        // dialog again. On failure the flag is unchanged, so a stored false keeps
                        // the dialog coming back.
                        SpUtil.put("sp_has_receive_tickets", true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.showCenterToast("领取失败，请稍后重试");
                    }
                });
    }

    /**
     * 用户协议
     */
    private void showAgreementDialog() {
        if (agreementDialog == null) {
            agreementDialog = new AlertDialog.Builder(this, R.style.DialogDiskStyle).create();
        }

        agreementDialog.setCanceledOnTouchOutside(false); //点击外部不能使dialog消失
        agreementDialog.show();
        View view = LayoutInflater.from(Utils.getApp()).inflate(R.layout.app_agreement_dialog, null);
        TextView tvDec = view.findViewById(R.id.tv_details);
        TextView disAgree = view.findViewById(R.id.dis_agree);
        TextView agree = view.findViewById(R.id.agree);
        SpannableString str = new SpannableString(getResources().getString(R.string.xy_details));
        // Each span runs from one character before the four-character word to one character after
        // it: e.g., a word at index 10 gives the span 9 to 15 (end exclusive), covering indices 9
        // to 14.
        str.setSpan(new AgreementClickSpan(Utils.getApp(), 0), str.toString().indexOf("用户协议") - 1, str.toString().indexOf("用户协议") + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new AgreementClickSpan(Utils.getApp(), 0), str.toString().indexOf("隐私政策") - 1, str.toString().indexOf("隐私政策") + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDec.setText(str);
        tvDec.setMovementMethod(LinkMovementMethod.getInstance());
        disAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining stores false and exits the whole app, so the dialog appears again on
                // the next launch that reaches getAppBaseStatus.
                SpUtil.put("sp_has_agreement", false);
                agreementDialog.dismiss();
                AppManager.getAppManager().exitApp();
            }
        });
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpUtil.put("sp_has_agreement", true);
                agreementDialog.dismiss();
            }
        });

        Window dialogWindow = agreementDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(R.color.mask_0);
        }
        WindowManager windowManager = dialogWindow.getWindowManager();
        Display d = windowManager.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        int width = d.getWidth(); //宽度为屏幕宽度
        p.width = width;
        dialogWindow.setAttributes(p);
        agreementDialog.setContentView(view);
    }

    /**
     * With skin change off, both cached skin files are deleted and the default theme restored.
     * With it on and the default active, the configured skin is loaded. With an external skin
     * active at a different path, that file is deleted and the configured skin loaded. If the
     * active skin is already the configured one, nothing happens.
     */
    private void skinLoad() {
        isOfficalSelected = !SkinManager.getInstance().isExternalSkin();
        if (!BaseApplication.isChangeSkin) {
            //重置 删除缓存皮肤文件
            deletSkinFile(Constant.SKIN_DIR + "JingQiuSkin.skin");
            deletSkinFile(Constant.SKIN_DIR + "JingQiuNewYearSkin.skin");
            skinReset();
        } else {
            if (isOfficalSelected) {
                loadSkin();
            } else {
                if (!SkinManager.getInstance().getSkinPath().equals(Constant.SKIN_DIR + BaseApplication.skinName)) {
                    //删除上个皮肤包
                    deletSkinFile(SkinManager.getInstance().getSkinPath());
                    isOfficalSelected = true;
                    loadSkin();
                }
            }
        }
    }

    private void loadSkin() {
        // A skin file already present is applied directly. Otherwise it is downloaded from the
        // skin_url resource plus a path chosen by the skin name, with any name other than the
        // first known one using the second path.
        if (checkSkinDownloaded(Constant.SKIN_DIR + BaseApplication.skinName)) {
            changeSkin(BaseApplication.skinName);
        } else {
            //走下载
            requestWriteReadPermission(UPDATE_SKIN, getString(R.string.skin_url) + (BaseApplication.skinName.equals("JingQiuSkin.skin") ? "apk/JingQiuSkin.skin/JingQiuSkin.skin" : "apk/JingQiuNewYearSkin.skin/JingQiuNewYearSkin.skin"), 0, null);
        }
    }

    /**
     * 下载皮肤
     */
    private void downLoadSkin(String downloadUrl) {
        DownloadHelper downloadHelper = new DownloadHelper();
        // The file name to save is chosen by comparing the URL with the first skin's full URL, and
        // any other URL is saved under the second skin's name.
        downloadHelper.downloadFile(downloadUrl, Constant.SKIN_DIR + (downloadUrl.equals(getString(R.string.skin_url) + "apk/JingQiuSkin.skin/JingQiuSkin.skin") ? "JingQiuSkin.skin" : "JingQiuNewYearSkin.skin"), new OnDownloadListener() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onComplete() {
                // Skin change is checked again after the download, so a change to it made during
                // the download decides whether the skin is applied or reset.
                if (BaseApplication.isChangeSkin) {
                    changeSkin(BaseApplication.skinName);
                } else {
                    skinReset();
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    private void changeSkin(String skinName) {
        // A skin loads only while the default theme is active. Success marks the external skin
        // active, and failure leaves the flag unchanged.
        if (isOfficalSelected) {
            File skin = new File(Constant.SKIN_DIR + skinName);
            if (skin != null && skin.exists()) {
                SkinManager.getInstance().load(skin.getAbsolutePath(),
                        new ILoaderListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess() {
                                isOfficalSelected = false;
                            }

                            @Override
                            public void onFailed() {

                            }
                        });
            }
        }
    }

    private void skinReset() {
        // The default theme is restored only when an external skin is active.
        if (!isOfficalSelected) {
            SkinManager.getInstance().restoreDefaultTheme();
            isOfficalSelected = true;
        }
    }

    private boolean checkSkinDownloaded(String skinPath) {
        File apkFile = new File(skinPath);
        return apkFile.exists();
    }

    /**
     * A missing file is skipped, and the result of delete() is ignored.
     */
    private void deletSkinFile(String skinPath) {
        File file = new File(skinPath);
        if (file.exists()) {
            file.delete();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The chat service started in initData is stopped here.
        ChatService.stopChatService(Utils.getApp());
        // Showing dialogs are dismissed before the activity's window goes away, and the references
        // are released. Any exception here is swallowed.
        try {
            if (ticketsDialog != null) {
                if (ticketsDialog.isShowing()) {
                    ticketsDialog.dismiss();
                }
                ticketsDialog = null;
            }

            if (agreementDialog != null) {
                if (agreementDialog.isShowing()) {
                    agreementDialog.dismiss();
                }
                agreementDialog = null;
            }

            if (msgDialog != null) {
                if (msgDialog.isShowing()) {
                    msgDialog.dismiss();
                }
                msgDialog = null;
            }
        } catch (Exception e) {
        }
    }

    private void showMsgNoticeDialog() {
        // A showing dialog is closed before being rebuilt. The dialog object is reused, but the
        // view and listeners are recreated each time.
        if (msgDialog != null && msgDialog.isShowing()) {
            msgDialog.dismiss();
        }
        if (msgDialog == null) {
            msgDialog = new AlertDialog.Builder(this, R.style.DialogDiskStyle).create();
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_msg_open, null);
        TextView cancelBtn = view.findViewById(R.id.cancel_btn);
        TextView gotoBtn = view.findViewById(R.id.goto_btn);
        ImageView xBtn = view.findViewById(R.id.iv_x);
        cancelBtn.setOnClickListener((v) -> msgDialog.dismiss());
        //去设置中打开通知
        gotoBtn.setOnClickListener((v) -> {
            NotificationUtil.gotoSetting(this);
            msgDialog.dismiss();
        });
        xBtn.setOnClickListener((v) -> msgDialog.dismiss());
        msgDialog.setCanceledOnTouchOutside(false);
        // Back and outside touches cannot close the dialog, so only the cancel, settings or close
        // buttons dismiss it.
        msgDialog.setCancelable(false); // 禁止手动关闭对话框
        android.view.Window window = msgDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.mask_0);
        }
        // setView is applied before show(), so the custom view fills the alert dialog's content
        // area.
        msgDialog.setView(view);
        msgDialog.show();
    }
}
