/*
 * Runs the app's Retrofit client against a local server started in setUp, then checks request
 * building, response parsing and BaseObserver's routing. Utils and SpUtil are initialised first
 * because the request carries header values that the first test stores with SpUtil beforehand.
 * Replies come back through observeOnMainThread, which posts to the main looper, so idleUntil
 * keeps running that looper until a result lands. The routing test skips the network: it feeds
 * Gson-parsed JSON straight into BaseObserver.onNext.
 */
package com.common.rthttp;

import android.app.Application;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.R;
import com.common.base.BaseObserver;
import com.common.base.BaseResponse;
import com.common.eventbean.EventAccountForceExitLoginBean;
import com.common.rthttp.bean.BannerBean;
import com.common.rthttp.bean.MatchGoalNoticeBean;
import com.common.util.SpUtil;
import com.common.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.HttpException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RetrofitFactoryTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        SpUtil.init(app);
        ApiServer.start();
    }

    /**
     * Up to 1000 rounds of one looper run plus a 10 ms sleep, about 10 s in all, so results posted
     * from other threads get delivered. It fails with "timed out" if done is still false
     * afterwards.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void requestDeliversBeanOnMainThreadWithHeaders() throws Exception {
        // The header checks below show these stored values go out as ACCESSTOKEN and USERID, with
        // the integer 42 sent as "42".
        SpUtil.put("sp_user_token", "token-1");
        SpUtil.put("sp_user_id", 42);
        AtomicReference<BannerBean> result = new AtomicReference<>();
        AtomicReference<Looper> looper = new AtomicReference<>();
        RetrofitFactory.getApi().getAdBannerList(Mobile.bannerList(7))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<BannerBean>() {
                    @Override
                    public void onSuccess(BannerBean bannerBean) {
                        looper.set(Looper.myLooper());
                        result.set(bannerBean);
                    }
                });

        // Returns the request as the server received it, so the query parameter and headers are
        // checked exactly as sent.
        RecordedRequest request = ApiServer.take("/config-banner/banner-list");
        assertEquals("7", request.getRequestUrl().queryParameter("banner_type"));
        assertEquals("token-1", request.getHeader("ACCESSTOKEN"));
        assertEquals("42", request.getHeader("USERID"));
        assertEquals("1", request.getHeader("DEVICETYPE"));
        assertFalse(request.getHeader("DEVICEID").isEmpty());
        // the device id is built once and kept for later requests
        assertEquals(request.getHeader("DEVICEID"), SpUtil.sp.getString("sp_device_id", ""));

        idleUntil(() -> result.get() != null);
        // Confirms onSuccess ran on the main looper and not on the thread that performed the call.
        assertEquals(Looper.getMainLooper(), looper.get());
        List<BannerBean.ListBean> list = result.get().getList();
        assertEquals(3, list.size());
        assertEquals(4, list.get(0).getType());
        assertEquals(8, list.get(0).getApp_page_type());
        assertEquals(1203, list.get(0).getPlan_id());
        assertEquals("/news/8812", list.get(1).getLink());
        assertEquals("本周高手榜", list.get(2).getArticle_title());
    }

    public static class LogoutSubscriber {
        final List<EventAccountForceExitLoginBean> events = new ArrayList<>();

        @Subscribe
        public void onEvent(EventAccountForceExitLoginBean event) {
            events.add(event);
        }
    }

    /** Records which onSuccess ran for a response parsed as the server sends it. */
    private static List<String> deliver(String json) {
        List<String> calls = new ArrayList<>();
        // The anonymous TypeToken subclass keeps the full generic type, so Gson builds data as a
        // BannerBean.
        BaseResponse<BannerBean> response = new Gson().fromJson(json, new TypeToken<BaseResponse<BannerBean>>() {
        }.getType());
        new BaseObserver<BannerBean>() {
            @Override
            public void onSuccess(BannerBean bannerBean) {
                calls.add("data");
            }

            @Override
            public void onSuccess(BaseResponse<BannerBean> baseResponse) {
                calls.add("response " + baseResponse.getErrorNo());
            }
        }.onNext(response);
        return calls;
    }

    @Test
    public void errorNumbersRouteAsTheObserverSays() {
        ARouter.init(app);
        LogoutSubscriber subscriber = new LogoutSubscriber();
        EventBus.getDefault().register(subscriber);
        // The finally block takes the subscriber off the default bus even when an assertion fails,
        // so later tests do not receive its events.
        try {
            // a forced logout shows the message, posts its event and never hands on the data
            assertEquals(List.of("response 1000100"), deliver("{\"errorNo\":1000100,\"errorMsg\":\"登录已过期\",\"data\":{\"list\":[]}}"));
            assertEquals("登录已过期", ShadowToast.getTextOfLatestToast());
            assertEquals(1, subscriber.events.size());

            // the quiet codes show nothing
            ShadowToast.reset();
            assertEquals(List.of("response 1010003"), deliver("{\"errorNo\":1010003,\"errorMsg\":\"无数据\"}"));
            assertNull(ShadowToast.getTextOfLatestToast());

            // any other code shows its message
            assertEquals(List.of("response 2001"), deliver("{\"errorNo\":2001,\"errorMsg\":\"余额不足\"}"));
            assertEquals("余额不足", ShadowToast.getTextOfLatestToast());

            // 0 hands on the data, then the whole response
            assertEquals(List.of("data", "response 0"), deliver("{\"errorNo\":0,\"data\":{\"list\":[]}}"));
            // Still 1: of the four codes delivered here, only 1000100 posted the logout event.
            assertEquals(1, subscriber.events.size());
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    @Test
    public void failedRequestReachesOnError() throws Exception {
        // the stand-in has no answer for the goal warning, so it answers 404
        AtomicReference<Throwable> error = new AtomicReference<>();
        RetrofitFactory.getApi().getMatchGoalNotice(new java.util.HashMap<>())
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<MatchGoalNoticeBean>() {
                    @Override
                    public void onSuccess(MatchGoalNoticeBean matchGoalNoticeBean) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        error.set(e);
                    }
                });
        ApiServer.take("/competition/goal-warn");
        idleUntil(() -> error.get() != null);
        // A non-2xx answer arrives as HttpException. The override calls super.onError first, so
        // the base class still shows its server_error toast.
        assertTrue(error.get() instanceof HttpException);
        assertEquals(app.getString(R.string.server_error), ShadowToast.getTextOfLatestToast());
    }
}
