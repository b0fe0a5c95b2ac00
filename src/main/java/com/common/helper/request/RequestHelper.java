/*
 * Sends a follow or unfollow request for a match and reports the result through a listener. The
 * request is sent only when a stored login flag is set. Without login it shows a toast, routes to
 * the login screen and returns without calling the listener at all. On success it shows a toast
 * and then calls onRequestSuccess.
 */
package com.common.helper.request;

import android.content.Context;

import com.common.R;
import com.common.base.BaseObserver;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.util.ARouterUtil;
import com.common.util.SpUtil;
import com.common.util.ToastUtil;

/**
 * @Description: 请求帮助类
 */
public class RequestHelper {

    /**
     * Replaced on each userStarMatch call; the response callbacks read it when they run.
     */
    private OnRequestListener onRequestListener = null;

    /**
     * 关注比赛
     */
    public void userStarMatch(Context context, long matchId, int isCollect, OnRequestListener listener) {

        onRequestListener = listener;

        // A missing preference counts as logged out.
        boolean isLogin = SpUtil.sp.getBoolean("sp_user_is_login", false);
        if (!isLogin) {
            // 未登陆
            ToastUtil.showCenterToast(R.string.please_login_first);
            ARouterUtil.start("/login/activity/login");
            return;
        }
        // An isCollect of 0 means the match is not yet followed, so "add" is sent. Any other
        // value, e.g. 1, sends "remove".
        RetrofitFactory.getApi().userStarMatch(Mobile.userStarMatch(matchId, isCollect == 0 ? "add" : "remove"))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<Object>(context) {
                    @Override
                    public void onSuccess(Object response) {
                        ToastUtil.showCenterToast(isCollect == 0 ? "关注成功" : "取消关注成功");
                        if (onRequestListener != null) {
                            onRequestListener.onRequestSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The base observer's own error handling runs first, then the listener is
                        // told of the failure.
                        super.onError(t);
                        if (onRequestListener != null) {
                            onRequestListener.onRequestFailed();
                        }
                    }
                });
    }
}
