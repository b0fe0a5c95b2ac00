/*
 * Fetches the data that push filtering reads later and stores it in the cache: the user's push
 * settings and the list of followed matches. requestData fires both requests independently and
 * returns without waiting for either. Each request writes its cache key only on a usable response.
 * A failed or empty request therefore leaves any earlier cached value in place for
 * PushJobIntentService to read.
 */
package com.common.helper.request;

import com.common.base.BaseObserver;
import com.common.common.CacheConstant;
import com.common.helper.CacheHelper;
import com.common.jpush.bean.PushBean;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.GameAllGameBean;

/**
 * @Description: 请求推送所需的基础数据并缓存
 */
public class RequestPushBaseData {

    public static void requestData(int userId) {

        // 获取个人消息推送设置
        getUserPushSetting(userId);

        // 获取系统比赛关注列表
        getGameAllGameList();
    }

    /**
     * 获取个人消息推送设置
     */
    private static void getUserPushSetting(int userId) {
        RetrofitFactory.getApi().getPushConfig(Mobile.pushConfig(userId))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<PushBean>(1) {
                    @Override
                    public void onSuccess(PushBean response) {
                        // A null body is ignored rather than clearing the cached settings.
                        if (response != null) {
                            // 存储比赛消息推送配置
                            CacheHelper.putBean(CacheConstant.KEY_PUSH_SETTING, response);
                        }
                    }
                });
    }

    /**
     * 获取关注的系统比赛列表
     */
    private static void getGameAllGameList() {
        RetrofitFactory.getApi().getGameAllGameList(Mobile.getGameAllGameList(null, 4, ""))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<GameAllGameBean>(1) {
                    @Override
                    public void onSuccess(GameAllGameBean response) {
                        // The list must be non-null too, so this path never caches a follow bean
                        // without a list.
                        if (response != null && response.getList() != null) {
                            CacheHelper.putBean(CacheConstant.KEY_GAME_FOLLOW, response);
                        }
                    }
                });
    }

}
