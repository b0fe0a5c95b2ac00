/*
 * Runs a fixed setup sequence for each created view. onCreateView inflates initLayout().
 * onViewCreated then calls initViewIds, initArguments, initView and initCatch, loads data, calls
 * initListener and registers with EventBus. Data loading goes through loadData, which either runs
 * at once or, for lazy fragments, waits for setUserVisibleHint(true). The two private flags make
 * initData run at most once per created view. onDestroyView clears both flags, so a recreated view
 * loads again.
 */
package com.common.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.common.R;
import com.common.util.LogUtil;
import com.common.weight.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment {
    // 加载框
    private LoadingDialog loadingDialog;
    /**
     * True from onStart or onResume until onPause or onStop, so subclasses can check whether the
     * fragment is in the foreground.
     */
    public boolean isRefreshData = true;// 是否刷新数据
    private boolean isViewCreated = false;// 布局是否已初始化
    private boolean isDataLoaded = false;// initData是否已执行
    /**
     * Kept so that a deferred initData started from setUserVisibleHint still receives the bundle
     * that onViewCreated got.
     */
    private Bundle savedInstanceState;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(initLayout(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        //获取控件
        initViewIds(view);
        //初始化参数
        initArguments();
        //初始化布局
        initView(view);
        // An exception from initCatch is only logged with a fixed string resource, and the
        // remaining setup steps still run.
        try {
            //捕获异常
            initCatch();
        } catch (Exception e) {
            LogUtil.i(R.string.error_catch);
        }
        // Set before the load check, so a later setUserVisibleHint(true) knows the views exist and
        // may call loadData.
        isViewCreated = true;
        // 懒加载时等到第一次可见才初始化数据
        if (!useLazyFragment() || getUserVisibleHint()) {
            // Example: with useLazyFragment() false, data loads here at once. With it true and the
            // fragment not yet visible, loading waits for setUserVisibleHint(true).
            loadData();
        }
        //设置监听器
        initListener();
        //注册eventBus; 只发送事件、没有订阅方法的界面注册时会抛出异常, 忽略即可
        if (useEventBus()) {
            try {
                EventBus.getDefault().register(this);
            } catch (EventBusException e) {
                LogUtil.i(e.getMessage());
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists. isViewCreated is then false, and
        // onViewCreated makes the load itself through its getUserVisibleHint() check.
        if (isVisibleToUser && isViewCreated && !isDataLoaded) {
            loadData();
        }
    }

    private void loadData() {
        // The flag is set before initData runs, so any later visibility change for the same view
        // skips loading.
        isDataLoaded = true;
        initData(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        isRefreshData = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isRefreshData = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isRefreshData = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        isRefreshData = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // isRegistered guards the case where register threw EventBusException and the fragment was
        // never registered.
        if (useEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);//解除注册
        }
        // Resetting both flags lets a view recreated from the back stack run initData again.
        isViewCreated = false;
        isDataLoaded = false;
    }

    /**
     * 子界面要使用EventBus时 请重写useEventBus方法 返回true
     */
    public boolean useEventBus() {
        return false;
    }

    /**
     * 是否懒加载: 为true时initData等到第一次可见才执行
     */
    public boolean useLazyFragment() {
        return false;
    }

    /**
     * 设置要显示的layout视图
     */
    public abstract int initLayout();

    /**
     * 初始化参数
     */
    public void initArguments() {
    }

    /**
     * 获取控件
     */
    public abstract void initViewIds(View view);

    /**
     * 初始化布局
     */
    public abstract void initView(View view);

    /**
     * 初始化数据
     */
    public abstract void initData(Bundle savedInstanceState);

    /**
     * 初始化监听
     */
    public void initListener() {
    }

    /**
     * 捕获异常
     */
    public void initCatch() {
    }

    /**
     * 显示加载框
     */
    public void showLoadingDialog() {
        // The dialog is built on first use and then reused. requireContext() throws if the
        // fragment is not attached.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(requireContext(), R.style.DialogStyle);
        }
        loadingDialog.show();
        // The non-cancel settings and the window background are applied again on each show.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        Window window = loadingDialog.getWindow();
        if (null != window) {
            window.setBackgroundDrawableResource(R.color.mask_0);
        }
    }

    /**
     * 隐藏加载框
     */
    public void dismissLoadingDialog() {
        // Does nothing if the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
