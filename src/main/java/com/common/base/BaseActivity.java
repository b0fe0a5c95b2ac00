/*
 * Base screen that runs a fixed setup sequence in onCreate, calling subclass hooks for layout,
 * view lookup, intent, views, data and listeners in that order, then optional EventBus
 * registration and a translucent status bar. It installs a skin-aware inflater factory so inflated
 * views can be reskinned, attaches to the skin manager on resume and detaches on destroy. Touch
 * dispatch drops quick repeated presses and hides the keyboard when a tap lands outside the
 * focused EditText. It also keeps isRefreshData in step with the lifecycle and offers a shared
 * loading dialog.
 */
package com.common.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.LayoutInflaterCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.aliyun.utils.VcPlayerLog;
import com.bumptech.glide.Glide;
import com.common.R;
import com.common.common.Constant;
import com.common.library.skinLoader.entity.DynamicAttr;
import com.common.library.skinLoader.listener.IDynamicNewView;
import com.common.library.skinLoader.listener.ISkinUpdate;
import com.common.library.skinLoader.loader.SkinInflaterFactory;
import com.common.library.skinLoader.loader.SkinManager;
import com.common.util.LogUtil;
import com.common.util.statuBar.Eyes;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity implements ISkinUpdate, IDynamicNewView {
    // 加载框
    private AlertDialog loadingDialog;
    /**
     * Set true in onStart, onRestart and onResume and false in onPause, onStop and onDestroy, so
     * subclasses can read it as whether the screen is in the foreground.
     */
    public boolean isRefreshData = true;// 是否刷新数据
    /**
     * Updated on every call to isDoubleQuickClick, including calls whose press is rejected; it
     * starts at 0, so the first press always passes.
     */
    public long lastClickTime = 0;// 双击的最后一次时间
    private SkinInflaterFactory mSkinInflaterFactory;
    /**
     * When false, onThemeUpdate skips applying the skin; it changes only through
     * enableResponseOnSkinChanging.
     */
    private boolean isResponseOnSkinChanging = true;

    @Subscribe
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // With the saved fragment state removed, no fragments are recreated on restore, so a
        // subclass must add its fragments again on every onCreate.
        if (savedInstanceState != null) {
            String FRAGMENTS_TAG = "android:support:fragments";
            savedInstanceState.remove(FRAGMENTS_TAG);//需在super.onCreate执行前清除保存的Fragment，不然会有重叠与错乱现象
        }

        mSkinInflaterFactory = new SkinInflaterFactory();
        // The factory is installed before super.onCreate because a LayoutInflater accepts a
        // factory only once; installed first, this one sees every view inflated by setContentView
        // below, which lets the skin loader record skinnable attributes.
        LayoutInflaterCompat.setFactory(LayoutInflater.from(this), mSkinInflaterFactory); //设置资源修改的监听器
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);

        // 进入界面时始终隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Hook order matters to subclasses: views are looked up right after setContentView, intent
        // extras are read before initView, and initData runs after initView so it can fill views
        // that already exist.
        beforeSetContentView();

        //设置布局
        setContentView(initLayout());
        //获取控件
        initViewIds();
        //初始化intent
        initIntent();

        initView();
        // An exception from initCatch is logged and swallowed so setup goes on to initData;
        // exceptions from the other hooks are not caught.
        try {
            //捕获异常
            initCatch();
        } catch (Exception e) {
            LogUtil.i(R.string.error_catch);
        }
        //初始化数据
        initData(savedInstanceState);
        //设置监听器
        initListener();
        //注册eventBus
        if (useEventBus()) {
            // Registered after all init hooks so no event arrives before views and data are set
            // up; onDestroy unregisters only if useEventBus still returns true, so a subclass's
            // answer must not change.
            EventBus.getDefault().register(this);
        }

        // hideStatuBar defaults to true, so every screen gets a translucent status bar unless a
        // subclass overrides it.
        if (hideStatuBar()) {
            //透明状态栏
            Eyes.translucentStatusBar(this, true);
        }
    }

    /**
     * 是否隐藏状态栏
     */
    public boolean hideStatuBar() {
        return true;
    }

    /**
     * 子界面要试用EventBus时 请重写useEventBus方法  返回true
     * 在子界面添加onReceiveEvent方法接受参数
     * 就是onEvent方法
     *
     * @return
     */
    public boolean useEventBus() {
        return false;
    }

    /**
     * 用于在setContentView前设一些别的东西
     */
    public void beforeSetContentView() {

    }

    /**
     * 设置要显示的layout视图
     */
    public abstract int initLayout();

    /**
     * 获取控件
     */
    public abstract void initViewIds();

    /**
     * 初始化布局
     */
    public abstract void initView();

    /**
     * 初始化监听
     */
    public void initListener() {

    }

    /**
     * 初始化intent
     */
    public void initIntent() {
    }

    /**
     * 初始化数据
     */
    public abstract void initData(Bundle savedInstanceState);

    /**
     * 捕获异常
     */
    public void initCatch() {

    }

    /**
     * 点击输入框之外时是否收起软键盘
     */
    public boolean useHiddenSoftInput() {
        return true;
    }

    /**
     * 判断是否双击了
     * @return true表示双击了
     */
    public boolean isDoubleQuickClick() {
        // Example: with presses at 1000 ms and 1100 ms, spaceTime is 100; if that is below
        // Constant.QUICK_CLICK_TIME the second press counts as a double click. Because
        // lastClickTime is updated even then, a steady run of fast presses keeps being rejected.
        long clickTime = System.currentTimeMillis();//单击的时间
        long spaceTime = clickTime - lastClickTime;// 间隔时间
        lastClickTime = clickTime;
        if (spaceTime < Constant.QUICK_CLICK_TIME) {
            return true;
        }
        return false;
    }

    /**
     * 防止双击的方法
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret;
        // A quick second press is consumed here: returning true for its ACTION_DOWN means no view
        // receives that down event.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && isDoubleQuickClick()) {
            return true;
        }
        if (useHiddenSoftInput()) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                //点击EditText之外的位置自动收起键盘
                View v = getCurrentFocus();
                // The keyboard is hidden but the event still goes on to super below, so tapping
                // another view both closes the keyboard and triggers that view.
                if (isShouldHideInput(v, ev)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        // isShouldHideInput returns true only for a non-null EditText, so v is
                        // non-null here.
                        assert v != null;
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
                ret = super.dispatchTouchEvent(ev);
            } else {
                // For non-down events the work of Activity.dispatchTouchEvent is done by hand: the
                // window's views get the event first and, if none consumes it, onTouchEvent does;
                // an exception thrown while dispatching to the views is ignored and the event
                // falls through to onTouchEvent.
                try {
                    if (getWindow().superDispatchTouchEvent(ev)) {
                        return true;
                    }
                } catch (Exception exception) {
                }
                ret = onTouchEvent(ev);
            }
        } else {
            ret = super.dispatchTouchEvent(ev);
        }
        return ret;
    }

    /**
     * Returns true only when the focused view is an EditText and the event lies outside its
     * bounds; null or non-EditText focus gives false. Example: an EditText at window position
     * (100, 200) sized 300 by 50 keeps the keyboard for 100 < x < 400 and 200 < y < 250, while a
     * tap exactly on its edge, x = 100, counts as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        boolean isOutside = false;
        if (v != null && (v instanceof EditText)) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                isOutside = false;
            } else {
                isOutside = true;
            }
        }
        return isOutside;
    }

    @Override
    protected void onDestroy() {
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
        SkinManager.getInstance().detach(this);
        mSkinInflaterFactory.clean();
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);//解除注册
        }
        isRefreshData = false;
    }

    /**
     * 显示加载框
     */
    public void showLoadingDialog() {
        // Each call creates a new dialog and overwrites the field, so any earlier dialog is
        // dismissed first.
        dismissLoadingDialog();
        // The dialog uses DialogStyle and cannot be cancelled by back or an outside touch, so it
        // stays until dismissLoadingDialog; its custom view and mask_0 background are applied
        // after show().
        loadingDialog = new AlertDialog.Builder(this, R.style.DialogStyle).create();
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.dialog_loading, null);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        ImageView mIvLoading = (ImageView) v.findViewById(R.id.iv_loading);
        Glide.with(this).load(R.drawable.ic_gif_loading).into(mIvLoading);
        loadingDialog.show();

        Window window = loadingDialog.getWindow();
        if (null != window) {
            window.setBackgroundDrawableResource(R.color.mask_0);
        }
        loadingDialog.setContentView(v);
    }

    /**
     * 隐藏加载框
     */
    public void dismissLoadingDialog() {
        // Does nothing when no dialog was created or it is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        isRefreshData = true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        isRefreshData = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attached on every resume but detached only in onDestroy, so the attachment also lasts
        // while the screen is paused or stopped.
        SkinManager.getInstance().attach(this);
        MobclickAgent.onResume(this);
        isRefreshData = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isRefreshData = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        isRefreshData = false;
    }

    /**
     * Both overloads register views created in code rather than inflated from XML, so they are
     * reskinned along with inflated views; this form takes one attribute name and the resource id
     * to use for it.
     */
    protected void dynamicAddSkinEnableView(View view, String attrName, int attrValueResId) {
        mSkinInflaterFactory.dynamicAddSkinEnableView(this, view, attrName, attrValueResId);
    }

    protected void dynamicAddSkinEnableView(View view, List<DynamicAttr> pDAttrs) {
        mSkinInflaterFactory.dynamicAddSkinEnableView(this, view, pDAttrs);
    }

    /**
     * 设置换肤时是否响应
     *
     * @param isResponseOnSkinChanging
     */
    protected final void enableResponseOnSkinChanging(boolean isResponseOnSkinChanging) {
        this.isResponseOnSkinChanging = isResponseOnSkinChanging;
    }

    /**
     * 默认的换肤方法
     */
    @Override
    public void onThemeUpdate() {
        if (!isResponseOnSkinChanging) {
            return;
        }
        mSkinInflaterFactory.applySkin();
    }

    /**
     * 动态改变控件的skin：背景，src，textColor . 这里是添加view
     */
    @Override
    public void dynamicAddView(View view, List<DynamicAttr> pDAttrs) {
        mSkinInflaterFactory.dynamicAddSkinEnableView(this, view, pDAttrs);
    }

    /**
     * 判断是否是画质太烂，需要阉割功能
     *
     * @return true 为画质太烂
     */
    protected boolean isStrangePhone() {
        // Matches Build.DEVICE case-insensitively against a fixed list, two of the names only when
        // Build.MANUFACTURER also matches; any other device returns false. The result is logged on
        // every call.
        boolean isStrange = false;
        String deviceName = Build.DEVICE;
        if ("mx5".equalsIgnoreCase(deviceName)
                || "Redmi Note2".equalsIgnoreCase(deviceName)
                || "Z00A_1".equalsIgnoreCase(deviceName)
                || "hwH60-L02".equalsIgnoreCase(deviceName)
                || "hermes".equalsIgnoreCase(deviceName)
                || ("V4".equalsIgnoreCase(deviceName) && "Meitu".equalsIgnoreCase(Build.MANUFACTURER))
                || ("m1metal".equalsIgnoreCase(deviceName) && "Meizu".equalsIgnoreCase(Build.MANUFACTURER))) {
            isStrange = true;//true 为画质太烂
        }
        VcPlayerLog.e("lfj1115 ", " Build.Device = " + deviceName + " , isStrange = " + isStrange);
        return isStrange;
    }
}
