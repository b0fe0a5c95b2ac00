/*
 * Drives the home tab: a banner carousel, a list of today's matches, a paged news feed and a
 * hidden video panel with like and comment counts. initCatch fills the banner and news lists from
 * cached responses. initView builds the recyclers over those same list objects, and initData sets
 * isLoaded and sends four independent requests. Pull-to-refresh, load-more and becoming visible
 * send requests again, and each callback updates the shared lists in place before notifying its
 * adapter. News paging shares page, SIZE and lastId between the listeners and getHomeNewsList.
 * Banner clicks read bannerList by position and open either an in-app page or a web view.
 */
package com.home.fragment;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.base.BaseFragment;
import com.common.base.BaseObserver;
import com.common.common.CacheConstant;
import com.common.eventbean.EventArticleCommentNumBean;
import com.common.eventbean.EventChatTabBean;
import com.common.eventbean.EventRefreshVodDataBean;
import com.common.helper.BannerJumpHelper;
import com.common.helper.CacheHelper;
import com.common.library.banner.Banner;
import com.common.library.banner.listener.OnBannerListener;
import com.common.library.banner.transform.DefaultTransformer;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.BannerBean;
import com.common.rthttp.bean.HomeNewsBean;
import com.common.rthttp.bean.HomeTodayMatchInfo;
import com.common.rthttp.bean.VodAuthBean;
import com.common.util.ARouterUtil;
import com.common.util.DensityUtil;
import com.common.util.GlideUtil;
import com.common.util.SpUtil;
import com.common.util.ToastUtil;
import com.common.util.Utils;
import com.common.weight.GlideImageLoader;
import com.home.R;
import com.home.adapter.HomeMatchAdapter;
import com.home.adapter.HomeNewsAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeDetailFragment extends BaseFragment implements OnBannerListener {
    private RefreshLayout smartRefresh;
    private Banner banner;
    private RecyclerView rvMatch, rvNews;
    private HomeMatchAdapter matchAdapter;
    private HomeNewsAdapter newsAdapter;
    //banner数据
    private ArrayList<String> bannerImgList = new ArrayList<>();
    /**
     * Kept parallel to bannerImgList, so index i in both refers to the same banner. OnBannerClick
     * relies on this to map a carousel position back to its bean, which is why both lists are
     * always rebuilt together.
     */
    private List<BannerBean.ListBean> bannerList = new ArrayList<>();
    /**
     * The same list object is handed to HomeNewsAdapter, so the fragment mutates it in place and
     * then notifies the adapter instead of replacing it.
     */
    private List<HomeNewsBean.ListBean> newsList = new ArrayList<>();
    /**
     * One-based news page number. Refresh and visibility reset it to 1, and load-more increments
     * it. Page 1 replaces newsList, and later pages append to it.
     */
    private int page = 1;
    /**
     * Page size sent with each news request. A response with fewer items than this turns load-more
     * off.
     */
    private final int SIZE = 10;
    /**
     * Shared by reference with matchAdapter and replaced in full on each successful match
     * response.
     */
    private List<HomeTodayMatchInfo.ListBean> todayMatchList = new ArrayList<>();

    private ImageView ivCaht;
    private RelativeLayout llVod;
    private TextView tvVodTitle, tvZan, tvPingLun;
    /**
     * Set in initData, so setUserVisibleHint reloads only after the first load has been started.
     */
    private boolean isLoaded = false;
    private ImageView ivCover, ivPlayBtn;

    /**
     * Video id from the last getVodAuth response that had one. vodLike sends it, and it is null
     * before any such response.
     */
    private String mVid = null;
    //当前点赞状态,0未点赞，1已点赞
    private int hasLike = 0;
    //当前视频点赞数
    private int likeNum;
    /**
     * Cursor returned with each news page and sent with the next request. It is reset to 0
     * whenever page goes back to 1, so page 1 is never requested with a stale cursor.
     */
    private long lastId = 0;

    @Override
    public int initLayout() {
        return R.layout.home_fragment_home;
    }

    @Override
    public void initViewIds(View view) {
        smartRefresh = view.findViewById(R.id.smart_refresh);
        banner = view.findViewById(R.id.banner);
        rvMatch = view.findViewById(R.id.rv_home_match);
        rvNews = view.findViewById(R.id.rv_home_news);
        ivCaht = view.findViewById(R.id.iv_chat);
        llVod = view.findViewById(R.id.ll_vod);
        tvVodTitle = view.findViewById(R.id.tv_vod_title);
        tvZan = view.findViewById(R.id.tv_zan);
        tvPingLun = view.findViewById(R.id.tv_ping);
        ivCover = view.findViewById(R.id.iv_cover);
        ivPlayBtn = view.findViewById(R.id.iv_play);
    }

    @Override
    public void initCatch() {
        super.initCatch();
        // Restores the banner and news responses cached by the last successful requests, so
        // content can show before the network answers.
        BannerBean bannerBean = (BannerBean) CacheHelper.getBean(CacheConstant.KEY_HOME_BANNER, BannerBean.class);

        bannerList.clear();
        bannerList.addAll(bannerBean.getList());
        bannerImgList.clear();
        for (int i = 0; i < bannerBean.getList().size(); i++) {
            bannerImgList.add(bannerBean.getList().get(i).getImg_url());
        }
        // The carousel is started only when the cache held at least one banner.
        if (bannerList.size() > 0) {
            initBanner(bannerImgList);
        }

        HomeNewsBean homeNewsBean = (HomeNewsBean) CacheHelper.getBean(CacheConstant.KEY_HOME_NEWS, HomeNewsBean.class);
        // Only newsList is filled here. The news adapter built in initHomeNewsRecycler wraps this
        // same list.
        newsList.clear();
        newsList.addAll(homeNewsBean.getList());
    }

    @Override
    public void initView(View view) {
        // With auto load-more off, further news pages load only through the explicit pull-up
        // listener set in initListener.
        smartRefresh.setEnableAutoLoadMore(false);

        if (isAdded() && banner != null) {
            //获得 Banner 的宽度和高度暂时获取不到，所以利用 getViewTreeObserver().addOnGlobalLayoutListener() 来获取宽度和高度
            ViewTreeObserver vto = banner.getViewTreeObserver();

            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, because setLayoutParams below causes
                    // another layout pass that would otherwise run this callback again.
                    banner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int width = banner.getWidth();

                    // If the banner has not been measured yet, the screen width minus 30dp
                    // (converted to pixels) is used instead.
                    if (width == 0) {
                        WindowManager wm = requireActivity().getWindowManager();
                        width = wm.getDefaultDisplay().getWidth() - DensityUtil.dip2px(Utils.getApp(),30);
                    }

                    // banner 宽高比 600 : 260
                    int height = width * 260 / 600;

                    // For example, a width of 1050 gives 1050 * 260 / 600 = 455 with integer
                    // division. Only the layout params are changed, and setLayoutParams applies
                    // them.
                    ViewGroup.LayoutParams params = banner.getLayoutParams();
                    params.width = width;
                    params.height = height;
                    banner.setLayoutParams(params);
                }
            });
        }

        initTodayMatchRecycler();
        initHomeNewsRecycler();
        //隐藏学员观点
        llVod.setVisibility(View.GONE);
    }

    /**
     * Gives the match list a titled header. setHeaderAndEmpty(true) is set before the adapter is
     * attached, and the empty view is set after.
     */
    private void initTodayMatchRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        rvMatch.setLayoutManager(layoutManager);
        matchAdapter = new HomeMatchAdapter(todayMatchList);
        View view = matchAdapter.setDefaultMoreHeader(requireContext(), R.layout.home_item_header);
        matchAdapter.setDefaultErrorView(requireContext(), R.drawable.ic_error_no_match);
        TextView tvTitle = view.findViewById(R.id.tv_header_title);
        tvTitle.setText("比赛日");
        tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        matchAdapter.setHeaderAndEmpty(true);
        rvMatch.setAdapter(matchAdapter);
        matchAdapter.setEmptyTextView(requireContext(), com.common.R.drawable.ic_empty_match, "暂无赛事");
    }


    /**
     * Builds the news list the same way with its own title and error image, but sets no empty text
     * view.
     */
    private void initHomeNewsRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        rvNews.setLayoutManager(layoutManager);
        newsAdapter = new HomeNewsAdapter(newsList);
        View view = newsAdapter.setDefaultMoreHeader(requireContext(), R.layout.home_item_header);
        newsAdapter.setDefaultErrorView(requireContext(), R.drawable.ic_error_no_data);
        TextView tvTitle = view.findViewById(R.id.tv_header_title);
        tvTitle.setText("竞头条");
        tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        newsAdapter.setHeaderAndEmpty(true);

        rvNews.setAdapter(newsAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Flagged before the requests go out, so a later visibility change may reload. The four
        // responses arrive independently and in no fixed order.
        isLoaded = true;
        getHomeNewsList(page, true);
        getBannerList();
        getHomeTodayMatchInfo();
        //学员观点
        getVodAuth(true);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void initListener() {
        super.initListener();
        // Resets the cursor and page and empties the news list at once, then reloads all four
        // sources. getVodAuth(false) updates the like and comment counts but keeps the title and
        // cover. getHomeNewsList's callbacks call finishRefresh.
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            lastId = 0;
            page = 1;
            newsList.clear();
            newsAdapter.notifyDataSetChanged();
            getHomeNewsList(page, true);
            getHomeTodayMatchInfo();
            getBannerList();
            getVodAuth(false);
        });
        // The load-more indicator is closed right away. The response, handled later, appends items
        // and decides whether load-more stays enabled.
        smartRefresh.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getHomeNewsList(page, true);
            smartRefresh.finishLoadMore();
        });

        newsAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Opens the web view only when position indexes an existing item in newsList, using
            // title type 3.
            if (newsList.size() - 1 >= position) {
                ARouter.getInstance().build("/common/activity/web_view")
                        .withString("key_web_url", newsList.get(position).getLink())
                        .withInt("key_web_title_type", 3).navigation();
            }
        });
        // Passes the match id plus both teams' names and logos, read from todayMatchList at the
        // clicked position.
        matchAdapter.setOnItemClickListener((adapter, view, position) -> ARouter.getInstance().build("/game/activity/match_detail")
                .withLong("key_game_match_id", todayMatchList.get(position).getId())
                .withString("key_game_match_home_name", todayMatchList.get(position).getHome_team().getName())
                .withString("key_game_match_home_logo", todayMatchList.get(position).getHome_team().getLogo())
                .withString("key_game_match_less_name", todayMatchList.get(position).getAway_team().getName())
                .withString("key_game_match_less_logo", todayMatchList.get(position).getAway_team().getLogo())
                .navigation());
        ivCaht.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts an EventChatTabBean with fixed arguments on the default bus. This fragment
                // has no subscriber for it.
                EventBus.getDefault().post(new EventChatTabBean(5,0));
            }
        });
        ivPlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //视频播放
                ARouter.getInstance().build("/common/activity/vod_player").navigation();
            }
        });
        tvZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the stored login flag, which defaults to false. A user who is not logged
                // in is sent to the login page and no like request is made.
                if (!SpUtil.sp.getBoolean("sp_user_is_login", false)) {
                    ARouterUtil.start("/login/activity/login");
                } else {
                    vodLike();
                }
            }
        });
        tvPingLun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same login check. A logged-in user opens the video player.
                if (!SpUtil.sp.getBoolean("sp_user_is_login", false)) {
                    ARouterUtil.start("/login/activity/login");
                } else {
                    //视频播放
                    ARouter.getInstance().build("/common/activity/vod_player").navigation();
                }
            }
        });
    }

    /**
     * 获取banner内容
     */
    private void getBannerList() {
        // Replaces both banner lists together, caches the whole response for initCatch, and
        // restarts the carousel only when there is at least one banner. A null response or list
        // leaves the previous banners in place.
        RetrofitFactory.getApi().getBannerList()
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<BannerBean>() {
                    @Override
                    public void onSuccess(BannerBean response) {
                        if (response != null && response.getList() != null) {
                            bannerList.clear();
                            bannerList.addAll(response.getList());
                            bannerImgList.clear();
                            for (int i = 0; i < response.getList().size(); i++) {
                                bannerImgList.add(response.getList().get(i).getImg_url());
                            }
                            //添加缓存
                            CacheHelper.putBean(CacheConstant.KEY_HOME_BANNER, response);

                            if (bannerList.size() > 0) {
                                initBanner(bannerImgList);
                            }
                        }
                    }
                });
    }

    /**
     * The parameter hides the bannerList field and holds image URLs, not beans. The click listener
     * is attached after start.
     */
    private void initBanner(List<String> bannerList) {
        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(bannerList);
        banner.setBannerAnimation(DefaultTransformer.class);
        //设置轮播时间
        banner.isAutoPlay(true);
        banner.setDelayTime(6000);
        banner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
        //点击轮播图跳转
        banner.setOnBannerListener(this);
    }

    /**
     * 获取首页资讯列表
     *
     * @param page 页码
     * @param isShowLoading 是否显示加载框
     */
    private void getHomeNewsList(int page, boolean isShowLoading) {
        // Sends page, SIZE, a fixed 0 and lastId. Inside the callback, page is this method's
        // parameter, not the field, so each response is handled as the page it was requested for.
        RetrofitFactory.getApi().getHomeNewsList(Mobile.getHomeNewsList(page, SIZE, 0,lastId))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<HomeNewsBean>(requireContext(), isShowLoading ? "show_loading" : "no_loading") {
                    @Override
                    public void onSuccess(HomeNewsBean response) {
                        if (response != null && response.getList() != null) {
                            // The cursor is saved from each response, so the next load-more
                            // continues after this page.
                            lastId = response.getLast_id();
                            // Page 1 clears the list again, because the reload in
                            // setUserVisibleHint does not empty it first.
                            if (page == 1) {
                                newsList.clear();
                            }
                            newsList.addAll(response.getList());

                            //添加缓存
                            CacheHelper.putBean(CacheConstant.KEY_HOME_NEWS, response);

                            if (page == 1) {
                                newsAdapter.notifyDataSetChanged();
                            } else {
                                newsAdapter.notifyLoadMoreToLoading();
                            }
                            // With SIZE 10, a response of 7 items turns load-more off. Exactly 10
                            // keeps it on, and the next page that comes back shorter turns it off.
                            if (response.getList().size() < SIZE) {
                                //数据全部加载完毕
                                smartRefresh.setEnableLoadMore(false);
                            } else {
                                //成功获取更多数据
                                smartRefresh.setEnableLoadMore(true);
                            }
                            if (smartRefresh != null) {
                                smartRefresh.finishRefresh();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After an error, load-more stays off until a later successful response
                        // returns a full page.
                        smartRefresh.setEnableLoadMore(false);
                        if (smartRefresh != null) {
                            smartRefresh.finishRefresh();
                        }
                    }
                });
    }

    /**
     * 获取首页今日比赛资讯
     */
    private void getHomeTodayMatchInfo() {
        // Replaces the whole match list on each successful response and notifies the adapter.
        RetrofitFactory.getApi().getHomeTodayMatchInfo()
                .compose(new RxJavaHelper().observeOnMainThread())
                .subscribe(new BaseObserver<HomeTodayMatchInfo>() {
                    @Override
                    public void onSuccess(HomeTodayMatchInfo response) {
                        if (response != null) {
                            todayMatchList.clear();
                            todayMatchList.addAll(response.getList());
                            matchAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void OnBannerClick(int position) {
        // type 4 is an in-app jump. App page types 5, 6 and 9 need login: when logged out, the
        // login page receives the page type as login_jump_type and nothing else happens.
        if (bannerList.get(position).getType() == 4) {
            //app 内部跳转
            if (bannerList.get(position).getApp_page_type() == 5 || bannerList.get(position).getApp_page_type() == 6 || bannerList.get(position).getApp_page_type() == 9) {
                //需要跳转登录
                if (!SpUtil.sp.getBoolean("sp_user_is_login", false)) {
                    ARouter.getInstance().build("/login/activity/login").withInt("login_jump_type", bannerList.get(position).getApp_page_type()).navigation();
                    return;
                }
            }
            // id stays 0 except for page type 7, which takes auth_id, and page type 8, which takes
            // plan_id. BannerJumpHelper receives both the type and the id.
            int id = 0;
            //专家详情
            if (bannerList.get(position).getApp_page_type() == 7) {
                id = bannerList.get(position).getAuth_id();
            }
            //计划详情
            if (bannerList.get(position).getApp_page_type() == 8) {
                id = bannerList.get(position).getPlan_id();
            }
            BannerJumpHelper.appJump(bannerList.get(position).getApp_page_type(), id);
        } else {
            //web页跳转
            if (bannerList.get(position).getLink() == null || bannerList.get(position).getLink().equals("")) {
                return;
            }
            String url;
            // A link longer than 4 characters that starts with "http" is used as is. Anything
            // else, including the bare "http", is treated as a path and appended to the site base.
            if (bannerList.get(position).getLink().length() > 4 && bannerList.get(position).getLink().substring(0, 4).equals("http")) {
                url = bannerList.get(position).getLink();
            } else {
                // For "h5/guess" and "h5/invite", user_id is read from preferences (0 if absent)
                // and appended as a query parameter, and the web view gets title type 2. Every
                // other link gets 1.
                url = "http://www.app-site.example/" + bannerList.get(position).getLink();
                //竞猜、邀请页拼接用户参数
                if (bannerList.get(position).getLink().equals("h5/guess") || bannerList.get(position).getLink().equals("h5/invite")) {
                    url += "?user_id=" + SpUtil.sp.getInt("sp_user_id", 0) + "&token=";
                }
            }
            //跳转h5页
            ARouter.getInstance().build("/common/activity/web_view").withString("key_web_url", url)
                    .withInt("key_web_title_type", (bannerList.get(position).getLink().equals("h5/guess") || bannerList.get(position).getLink().equals("h5/invite")) ? 2 : 1).navigation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventArticleCommentNumBean commentNumBean) {

    }

    /**
     * 获取vod视频认证信息
     */
    private void getVodAuth(boolean isRefreshVod) {
        // Only initData passes true, so the title and cover are set once. Refresh and
        // EventRefreshVodDataBean update only the like state and the counts. The like icon is
        // green when has_like is 1 and gray otherwise.
        RetrofitFactory.getApi().getVodAuth()
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<VodAuthBean>(requireContext()) {
                    @Override
                    public void onSuccess(VodAuthBean response) {
                        if (response != null && response.getVideoId() != null) {
                            mVid = response.getVideoId();
                            if (response.getBase() != null) {
                                hasLike = response.getBase().getHas_like();
                                likeNum = response.getBase().getLike_count();
                                tvZan.setText(likeNum + "");
                                tvZan.setCompoundDrawablesWithIntrinsicBounds(hasLike == 1 ? Utils.getApp().getResources().getDrawable(com.common.R.drawable.ic_zan_green) : Utils.getApp().getResources().getDrawable(com.common.R.drawable.ic_zan_gray),
                                        null, null, null);
                                tvPingLun.setText(response.getBase().getComments_count() + "");
                                if (isRefreshVod) {
                                    tvVodTitle.setText(response.getBase().getTitle());
                                    new GlideUtil().loadVodCoverImage(Utils.getApp(), response.getBase().getCover_url(), ivCover);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * vod点赞，取消点赞
     */
    private void vodLike() {
        // On success the like state and count are flipped locally, with no new fetch. For example,
        // hasLike 0 and likeNum 12 show "点赞成功" and then become 1 and 13. The toast text is chosen
        // before the flip, so it names the action just done.
        RetrofitFactory.getApi().vodLike(Mobile.vodLike(mVid))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver(requireContext()) {
                    @Override
                    public void onSuccess(Object response) {
                        ToastUtil.showCenterToast(hasLike == 1 ? "取消点赞成功" : "点赞成功");
                        hasLike = hasLike == 1 ? 0 : 1;
                        likeNum = hasLike == 1 ? likeNum + 1 : likeNum - 1;
                        tvZan.setText(likeNum + "");
                        tvZan.setCompoundDrawablesWithIntrinsicBounds(hasLike == 1 ? Utils.getApp().getResources().getDrawable(com.common.R.drawable.ic_zan_green) : Utils.getApp().getResources().getDrawable(com.common.R.drawable.ic_zan_gray),
                                null, null, null);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventRefreshVodDataBean eventRefreshVodDataBean) {
        // Updates only the like and comment counts, because isRefreshVod is false.
        getVodAuth(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Once initData has run, each time the fragment becomes visible it resets the cursor and
        // page. It then reloads page 1 of the news without a loading dialog, and reloads the
        // matches. The banner and video data are not reloaded here.
        if (isVisibleToUser && isLoaded) {
            page = 1;
            lastId = 0;
            getHomeNewsList(page, false);
            getHomeTodayMatchInfo();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
