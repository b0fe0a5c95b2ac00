/*
 * Shows a feed screen with one top banner image and scrolling title above a paged news list, first
 * filled from cached copies and then from the network. initView loads the banner (type 6) and
 * builds the list adapter, initData requests page 1, and initListener wires refresh, load-more and
 * clicks. initView must run before initListener, because the listener code uses newsAdapter. The
 * news list, page and lastId are shared by every request path: refresh and becoming visible reset
 * them to page 1 with lastId 0, load-more advances page, and each response stores the server's
 * last id for the next call.
 */
package com.home.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.base.BaseFragment;
import com.common.base.BaseObserver;
import com.common.common.CacheConstant;
import com.common.eventbean.EventArticleCommentNumBean;
import com.common.eventbean.EventChatTabBean;
import com.common.helper.CacheHelper;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.BannerBean;
import com.common.rthttp.bean.HomeNewsBean;
import com.common.util.Utils;
import com.common.weight.GlideImageLoader;
import com.common.weight.marqueeview.MarqueeView;
import com.home.R;
import com.home.adapter.HomeNewsAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsColumnFragment extends BaseFragment {

    private RefreshLayout smartRefresh;
    private RecyclerView rvNews;
    private HomeNewsAdapter newsAdapter;
    /**
     * The same list instance is handed to the adapter, so it is only changed in place and followed
     * by an adapter notify call; reassigning it would detach the adapter from the data.
     */
    private List<HomeNewsBean.ListBean> newsList = new ArrayList<>();
    /**
     * Page number of the next request; page 1 replaces the list instead of appending to it.
     */
    private int page = 1;
    private final int SIZE = 10;
    private ImageView topImg;
    private MarqueeView topNewsDec;
    private List<BannerBean.ListBean> bannerList = new ArrayList<>();
    /**
     * Cursor taken from the last id of the previous news response and sent with the next request;
     * 0 starts from the beginning.
     */
    private long lastId = 0;
    private ImageView ivCaht;

    /**
     * Set once initData has run, so visibility changes before then do not fire a request.
     */
    private boolean isLoaded = false;

    @Override
    public int initLayout() {
        return R.layout.home_column_fragment;
    }

    @Override
    public void initViewIds(View view) {
        smartRefresh = view.findViewById(R.id.nc_refresh);
        rvNews = view.findViewById(R.id.nc_news);
        topImg = view.findViewById(R.id.top_img);
        topNewsDec = view.findViewById(R.id.top_dec);
        ivCaht = view.findViewById(R.id.iv_chat);
    }

    @Override
    public void initCatch() {
        super.initCatch();
        // Cached copies let the banner and list show before the network answers; the network
        // callbacks overwrite these same keys.
        BannerBean catchSpecialBanner = CacheHelper.getBean(CacheConstant.KEY_HOME_SPECIAL_BANNER, BannerBean.class);
        bannerList.clear();
        bannerList.addAll(catchSpecialBanner.getList());
        if (bannerList.size() > 0) {
            new GlideImageLoader().displayImage(Utils.getApp(), bannerList.get(0).getImg_url(), topImg);
            // Prepending an empty string turns a null title into the text "null" rather than
            // passing null to the marquee.
            topNewsDec.startWithText("" + bannerList.get(0).getArticle_title());
        }
        HomeNewsBean catchNewsBean = CacheHelper.getBean(CacheConstant.KEY_HOME_SPECIAL_NEWS, HomeNewsBean.class);
        newsList.clear();
        // No notify is issued here; the items reach the screen through the adapter that wraps this
        // list.
        newsList.addAll(catchNewsBean.getList());
    }

    @Override
    public void initView(View view) {

        // Load-more fires only on an explicit pull, not when scrolling reaches the end.
        smartRefresh.setEnableAutoLoadMore(false);
        getTopNews(6);
        initNewsRecycler();
    }

    private void initNewsRecycler() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        rvNews.setLayoutManager(linearLayoutManager);
        newsAdapter = new HomeNewsAdapter(newsList);
        newsAdapter.setEmptyTextView(requireContext(), com.common.R.drawable.ic_empty_data, "暂无数据");
        rvNews.setAdapter(newsAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        isLoaded = true;
        getNewsList(page, true);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initListener() {
        super.initListener();
        // Clearing and notifying before the request empties the screen at once; getNewsList with
        // page 1 then clears again and fills it.
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            lastId = 0;
            page = 1;
            newsList.clear();
            newsAdapter.notifyDataSetChanged();
            getNewsList(page, true);
            getTopNews(6);
        });
        smartRefresh.setOnLoadMoreListener(refreshLayout -> {
            page = page + 1;
            getNewsList(page, true);
            // The load-more indicator is closed right away, independent of when the page response
            // arrives.
            smartRefresh.finishLoadMore();
        });
        // Opens the item's link in the shared web view route with title type 3; position indexes
        // newsList directly, matching the adapter's data.
        newsAdapter.setOnItemClickListener((adapter, view, position) -> {
            ARouter.getInstance().build("/common/activity/web_view")
                    .withString("key_web_url", newsList.get(position).getLink())
                    .withInt("key_web_title_type", 3)
                    .navigation();
        });
        topImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bannerList.size() > 0) {
                    if (bannerList.get(0).getLink() != null && !bannerList.get(0).getLink().equals("")) {
                        // banner links are relative to the site root
                        String splLink = "http://www.newshub.example/" + bannerList.get(0).getLink();
                        // Only the first banner is clickable, and only when its link is non-empty;
                        // it opens with title type 1.
                        ARouter.getInstance().build("/common/activity/web_view")
                                .withString("key_web_url", splLink)
                                .withInt("key_web_title_type", 1)
                                .navigation();
                    }
                }
            }
        });
        ivCaht.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventChatTabBean(5, 1));
            }
        });
    }

    private void getTopNews(int type) {
        RetrofitFactory.getApi().getAdBannerList(Mobile.bannerList(type))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<BannerBean>() {
                    @Override
                    public void onSuccess(BannerBean response) {
                        // An empty or missing banner list leaves the current banner and cache
                        // untouched.
                        if (response != null && response.getList() != null && response.getList().size() > 0) {
                            bannerList.clear();
                            bannerList.addAll(response.getList());
                            CacheHelper.putBean(CacheConstant.KEY_HOME_SPECIAL_BANNER, response);
                            new GlideImageLoader().displayImage(Utils.getApp(), response.getList().get(0).getImg_url(), topImg);
                            topNewsDec.startWithText(response.getList().get(0).getArticle_title());
                        }
                    }
                });
    }

    private void getNewsList(int page, boolean isShowLoading) {
        // Sends page, SIZE of 10, a fixed 1 and the current lastId; the page parameter shadows the
        // field of the same name.
        RetrofitFactory.getApi().getHomeNewsList(Mobile.getHomeNewsList(page, SIZE, 1, lastId))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<HomeNewsBean>(requireContext(), isShowLoading ? "show_loading" : "no_loading") {
                    @Override
                    public void onSuccess(HomeNewsBean response) {

                        if (response != null && response.getList() != null) {
                            lastId = response.getLast_id();
                            // Page 1 replaces the list, which matters for the visibility reload,
                            // since that path does not clear beforehand.
                            if (page == 1) newsList.clear();
                            newsList.addAll(response.getList());
                            CacheHelper.putBean(CacheConstant.KEY_HOME_SPECIAL_NEWS, response);
                            if (page == 1)
                                newsAdapter.notifyDataSetChanged();
                            else
                                newsAdapter.notifyLoadMoreToLoading();

                            // A short page marks the end: with SIZE 10, a response of 7 items
                            // disables load-more, while 10 items keeps it on.
                            if (response.getList().size() < SIZE)
                                smartRefresh.setEnableLoadMore(false);
                            else
                                smartRefresh.setEnableLoadMore(true);
                            if (smartRefresh != null) smartRefresh.finishRefresh();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure load-more stays off until a later successful response turns
                        // it back on.
                        smartRefresh.setEnableLoadMore(false);
                        if (smartRefresh != null) smartRefresh.finishRefresh();
                    }
                });
    }

    /**
     * The empty handler gives this class a subscriber method, which EventBus demands of any object
     * passed to register.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventArticleCommentNumBean eventArticleCommentNumBean) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Marquee scrolling runs only while the fragment is started, paired with stopFlipping in
        // onStop.
        topNewsDec.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        topNewsDec.stopFlipping();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Each time the page becomes visible after initData, page 1 is fetched again from lastId 0
        // without a loading dialog.
        if (isVisibleToUser && isLoaded) {
            page = 1;
            lastId = 0;
            getNewsList(page, false);
        }
    }
}
