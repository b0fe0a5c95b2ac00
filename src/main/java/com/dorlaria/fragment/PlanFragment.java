/*
 * Builds a plan home screen: an image banner, a row of shortcut buttons, two four-column grids of
 * forecasters, an optional list of billboard groups and a paged list of recommended plans, all
 * inside one pull-to-refresh layout. The layout hooks are called in order: initViewIds finds
 * views, initCatch shows the cached banner, initView wires adapters, initData starts the network
 * loads and initListener attaches handlers. Each request writes into a list field that an adapter
 * already holds, then notifies that adapter. The config request decides which shortcut buttons
 * appear. Clicks are turned into ARouter navigations, and some targets first check the stored
 * login flag.
 */
package com.dorlaria.fragment;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.adapter.PlanDetailsAdapter;
import com.common.base.BaseFragment;
import com.common.base.BaseObserver;
import com.common.base.BaseResponse;
import com.common.common.CacheConstant;
import com.common.helper.BannerJumpHelper;
import com.common.helper.CacheHelper;
import com.common.library.banner.Banner;
import com.common.library.banner.listener.OnBannerListener;
import com.common.library.banner.transform.DefaultTransformer;
import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.BannerBean;
import com.common.rthttp.bean.EsportsBean;
import com.common.rthttp.bean.PlanIndexUsersBean;
import com.common.rthttp.bean.PlanIndexUsersV2Bean;
import com.common.rthttp.bean.PlanRecommendBean;
import com.common.rthttp.bean.PlanVipStatusBean;
import com.common.util.ARouterUtil;
import com.common.util.CommonUtil;
import com.common.util.SpUtil;
import com.common.util.Utils;
import com.common.weight.CommonRecyclerView;
import com.common.weight.GlideImageLoader;
import com.dorlaria.R;
import com.dorlaria.adapter.BillboardAdapter;
import com.dorlaria.adapter.Plan12Adapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own listener for banner clicks, grid cell clicks and clicks on
 * recommended-plan rows and their child views.
 */
public class PlanFragment extends BaseFragment implements OnBannerListener, Plan12Adapter.OnItem12ClickListener,
        BaseRecyclerAdapter.OnItemChildClickListener, BaseRecyclerAdapter.OnItemClickListener {

    /**
     * The warrior and new-star lists use four-column grids, while the recommendation and billboard
     * lists are vertical lists.
     */
    private CommonRecyclerView rvWarrior, rvNewStar, rvRecommend, rvBillboard;
    private Plan12Adapter adWarrior, adNewStar;
    private BillboardAdapter adBillboard;
    private PlanDetailsAdapter adRecommend;
    private RefreshLayout smartRefresh;
    /**
     * Page number for the recommended-plan request, starting at 1. Pull-to-refresh and becoming
     * visible reset it to 1, and load-more increments it.
     */
    private int page = 1;
    /**
     * Page size sent with each recommended-plan request. A page shorter than this turns load-more
     * off.
     */
    private final int SIZE = 10;
    //0不显示，1显示
    public static int isPlanVipShow = 0, isVipListShow = 0, isSpecialistShow = 0;

    /**
     * Image URLs pulled from bannerList, kept index-aligned with it so a banner click position
     * maps to the matching item.
     */
    private ArrayList<String> bannerImgList = new ArrayList<>();
    private Banner banner;
    private List<BannerBean.ListBean> bannerList = new ArrayList<>();
    /**
     * newStarsData and ballFightersData are the same list instances handed to their adapters, so
     * they are cleared and refilled in place and never reassigned.
     */
    private ArrayList<PlanIndexUsersBean.UserBean> newStarsData = new ArrayList<>();
    private ArrayList<PlanIndexUsersBean.UserBean> ballFightersData = new ArrayList<>();
    private ArrayList<PlanRecommendBean.PlanDetailBean> planData = new ArrayList<>();
    private View lineWarrior, lineNewStar, viewBill;
    /**
     * Set in initData, so setUserVisibleHint reloads only after the first load has run and the
     * views and adapters exist.
     */
    private boolean isLoaded = false;
    /**
     * Billboard groups from the V2 user response that are neither type 1 nor type 2 and have a
     * non-empty inner list.
     */
    private ArrayList<PlanIndexUsersV2Bean.BillBean> billList = new ArrayList<>();
    private TextView starHeaderTitle, warriorHeaderTitle;
    /**
     * Filled from the esports config, and a value of 1 adds the esports shortcut button.
     */
    private int isEsportsShow;

    //top除今日推荐外按钮数据list
    private List<TopBtnBean> topBtnBeans;
    /**
     * Horizontal container that initGalleryView fills with one inflated view per shortcut button.
     */
    private LinearLayout llGallery;
    //今日预测，我的预测，排行榜，我的关注，会员,电竞方案,直播间
    private final int TODAY_FORECAST = 0, MINE_FORECAST = 1, RANK_LIST = 2, FOLLOW = 3, VIP = 4, PLAN_GAME = 5, LIVE_ROOM = 6;


    @Override
    public int initLayout() {
        return R.layout.plan_fragment_plan;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initViewIds(View view) {
        smartRefresh = view.findViewById(R.id.plan_refresh);
        banner = view.findViewById(R.id.plan_banner);
        rvWarrior = view.findViewById(R.id.rv_warrior);
        rvNewStar = view.findViewById(R.id.rv_newstar);
        rvRecommend = view.findViewById(R.id.rv_recommend);
        lineWarrior = view.findViewById(R.id.view_warrior);
        lineNewStar = view.findViewById(R.id.view_newstar);
        viewBill = view.findViewById(R.id.view_bill);
        rvBillboard = view.findViewById(R.id.rv_bill);
        llGallery = view.findViewById(R.id.ll_gallery);

    }

    @Override
    public void initCatch() {
        super.initCatch();

        BannerBean bean = CacheHelper.getBean(CacheConstant.KEY_HOME_PLAN_BANNER,
                BannerBean.class);
        bannerList.clear();
        bannerList.addAll(bean.getList());
        bannerImgList.clear();
        for (int i = 0; i < bean.getList().size(); i++) {
            bannerImgList.add(bean.getList().get(i).getImg_url());
        }
        // Banner setup is skipped when the cached list is empty, so an empty cache leaves the
        // banner unstarted.
        if (bannerList.size() > 0) {
            initBanner(bannerImgList);
        }
    }

    @Override
    public void initView(View view) {
        // Automatic load-more is off, so the next page is fetched only by an explicit load-more
        // gesture.
        smartRefresh.setEnableAutoLoadMore(false);
        if (isAdded()) {
            if (banner != null) {
                ViewTreeObserver vto = banner.getViewTreeObserver();
                // Width is only known after layout, so the banner height is fixed from it in the
                // first global layout pass.
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself first, so the resize runs once rather than
                        // on every later layout pass.
                        banner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        int width = banner.getWidth();
                        // Height keeps a 600:260 width-to-height ratio. For example, a width of
                        // 1080 gives 1080 * 260 / 600 = 468 pixels, with integer division dropping
                        // any remainder.
                        int height = (width * 260) / 600;
                        ViewGroup.LayoutParams params = banner.getLayoutParams();
                        params.width = width;
                        params.height = height;
                        banner.setLayoutParams(params);
                    }
                });
            }
        }
        //球斗士
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        rvWarrior.setLayoutManager(layoutManager);
        adWarrior = new Plan12Adapter(ballFightersData);
        rvWarrior.setAdapter(adWarrior);
        adWarrior.setEmptyTextView(getActivity(), R.drawable.ic_empty_data, "暂无数据");
        // The header view comes back from the adapter so its title can be set here and later
        // replaced with a count by the user-data responses.
        View warriorView = adWarrior.setDefaultMoreHeader(requireContext(), R.layout.plan_plan_rv_header);
        warriorHeaderTitle = warriorView.findViewById(R.id.tv_header_title);
        warriorHeaderTitle.setText("球斗士");
        warriorHeaderTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Asks the adapter to show the header together with the empty view when the list has no
        // items.
        adWarrior.setHeaderAndEmpty(true);
        //超新星
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        rvNewStar.setLayoutManager(gridLayoutManager);
        adNewStar = new Plan12Adapter(newStarsData);
        rvNewStar.setAdapter(adNewStar);
        adNewStar.setEmptyTextView(getActivity(), R.drawable.ic_empty_data, "暂无数据");
        View starView = adNewStar.setDefaultMoreHeader(requireContext(), R.layout.plan_plan_rv_header);
        starHeaderTitle = starView.findViewById(R.id.tv_header_title);
        starHeaderTitle.setText("超新星");
        starHeaderTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        adNewStar.setHeaderAndEmpty(true);
        //今日推荐
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        rvRecommend.setLayoutManager(linearLayoutManager);
        adRecommend = new PlanDetailsAdapter(planData);
        // The recommendation header is added before setAdapter, unlike the two grids, and the
        // empty view is set afterwards.
        View recommendView = adRecommend.setDefaultMoreHeader(requireContext(), R.layout.plan_plan_rv_header);
        TextView tvRecommentTitle = recommendView.findViewById(R.id.tv_header_title);
        tvRecommentTitle.setText("今日推荐");
        tvRecommentTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        adRecommend.setHeaderAndEmpty(true);
        rvRecommend.setAdapter(adRecommend);
        adRecommend.setEmptyTextView(requireContext(), com.common.R.drawable.ic_empty_data, "暂无数据");
        //广告渠道
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(requireContext());
        rvBillboard.setLayoutManager(linearLayoutManager1);
        // The billboard adapter gets no header or empty view, and its visibility is driven only by
        // getPlanUsersDataV2.
        adBillboard = new BillboardAdapter(billList);
        rvBillboard.setAdapter(adBillboard);


    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Marked loaded before the requests start, so a visibility change during loading already
        // triggers a reload.
        isLoaded = true;
        getConfig();
        getBannerList();
        // Apps with version code 13 or lower use the first user endpoint, and newer ones use the
        // V2 endpoint with its billboard groups. The same split is repeated in the refresh
        // listener, setUserVisibleHint and getRecommendPlans.
        if (CommonUtil.getVersionCode(Utils.getApp()) <= 13) {
            getPlanUsersData();
        } else {
            getPlanUsersDataV2();
        }
        getRecommendPlans(true);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Refresh reloads banner, users and the first recommendation page but not the config. The
        // refresh indicator is closed by getRecommendPlans when its response or error arrives.
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getBannerList();
            if (CommonUtil.getVersionCode(Utils.getApp()) <= 13) {
                getPlanUsersData();
            } else {
                getPlanUsersDataV2();
            }
            getRecommendPlans(true);
        });
        // finishLoadMore runs right after the request is sent, so the load-more indicator closes
        // before the next page arrives.
        smartRefresh.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getRecommendPlans(true);
            smartRefresh.finishLoadMore();
        });
        banner.setOnBannerListener(this);
        adWarrior.setOnItem12ClickListener(this);
        adNewStar.setOnItem12ClickListener(this);
        adRecommend.setOnItemChildClickListener(this);
        adRecommend.setOnItemClickListener(this);

    }

    /**
     * Configures the shared banner view with the given image URLs and restarts it. It is called
     * again with the full list each time banner data changes.
     */
    private void initBanner(List<String> bannerList) {
        banner.setBannerStyle(1);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(bannerList);
        banner.setBannerAnimation(DefaultTransformer.class);
        banner.isAutoPlay(true);
        banner.setDelayTime(6000);
        banner.setIndicatorGravity(6);
        banner.start();
    }

    /**
     * Merges the VIP and esports config requests into one stream. Each value reaching onSuccess is
     * checked by runtime type and copied into the matching flag, and the shortcut buttons are
     * built once the stream ends.
     */
    private void getConfig() {
        Observable<BaseResponse<PlanVipStatusBean>> planVipObserable = RetrofitFactory.getApi().getPlanVipConfig();
        Observable<BaseResponse<EsportsBean>> esportsObserable = RetrofitFactory.getApi().getEsportsConfig();
        Observable.merge(planVipObserable, esportsObserable)
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object response) {
                        // A null value builds the default button set. onComplete still runs
                        // afterwards and rebuilds the buttons from whatever flags are set,
                        // replacing this set.
                        if (response == null) {
                            initTopBtn(false, false);
                        } else {
                            if (response instanceof PlanVipStatusBean) {
                                PlanVipStatusBean planVipStatusBean = (PlanVipStatusBean) response;
                                // These are static fields, so the values live on past this
                                // fragment instance and can be read by other classes.
                                isPlanVipShow = planVipStatusBean.getShow();
                                isVipListShow = planVipStatusBean.getShow_vip_list();
                                isSpecialistShow = planVipStatusBean.getShow_specialist();
                            } else if (response instanceof EsportsBean) {
                                EsportsBean esportsBean = (EsportsBean) response;
                                isEsportsShow = esportsBean.getIs_show();
                            }
                        }

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Runs only after both merged requests have completed. Only a value of
                        // exactly 1 counts as shown for either flag.
                        initTopBtn(isPlanVipShow == 1, isEsportsShow == 1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On error the merged stream stops and onComplete is not called, so this
                        // builds the set without the VIP and esports buttons.
                        initTopBtn(false, false);
                    }
                });

    }

    private void getBannerList() {
        // The numeric argument is passed through to the request builder unchanged.
        RetrofitFactory.getApi().getAdBannerList(Mobile.bannerList(7))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<BannerBean>() {

                    @Override
                    public void onSuccess(BannerBean response) {
                        // A null response or list leaves the current banner and the cache
                        // untouched.
                        if (response != null && response.getList() != null) {
                            bannerList.clear();
                            bannerList.addAll(response.getList());
                            bannerImgList.clear();
                            for (int i = 0; i < response.getList().size(); i++) {
                                bannerImgList.add(response.getList().get(i).getImg_url());
                            }
                            // The fresh response is cached for the next initCatch before the
                            // banner is restarted.
                            CacheHelper.putBean(CacheConstant.KEY_HOME_PLAN_BANNER, response);
                            if (bannerList.size() > 0) {
                                initBanner(bannerImgList);
                            }
                        }
                    }
                });
    }

    /**
     * Uses the first user endpoint, which has no billboard data, so the billboard section is
     * hidden up front.
     */
    private void getPlanUsersData() {
        viewBill.setVisibility(View.GONE);
        rvBillboard.setVisibility(View.GONE);
        RetrofitFactory.getApi().getPlanUsersList(Mobile.plansUsers(null))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<PlanIndexUsersBean>() {

                    @Override
                    public void onSuccess(PlanIndexUsersBean response) {
                        // Both lists are cleared before refilling, so a section whose data is
                        // missing or empty ends up empty and hidden. Its header title then keeps
                        // its last text.
                        if (response != null && response.getList() != null) {
                            ballFightersData.clear();
                            if (response.getList().getBallFighters() != null &&
                                    response.getList().getBallFighters().size() > 0) {
                                ballFightersData.addAll(response.getList().getBallFighters());
                                // The header title is prefixed with the number of users received,
                                // for example 8 fighters give a title starting with "8".
                                warriorHeaderTitle.setText(response.getList().getBallFighters().size() + "球斗士");
                            }
                            newStarsData.clear();
                            if (response.getList().getNewStars() != null &&
                                    response.getList().getNewStars().size() > 0) {
                                newStarsData.addAll(response.getList().getNewStars());
                                starHeaderTitle.setText(response.getList().getNewStars().size() + "超新星");
                            }
                            // Each grid and its divider line are shown only when its list has
                            // entries.
                            rvWarrior.setVisibility(ballFightersData.size() > 0 ? View.VISIBLE : View.GONE);
                            lineWarrior.setVisibility(ballFightersData.size() > 0 ? View.VISIBLE : View.GONE);
                            adWarrior.notifyDataSetChanged();
                            rvNewStar.setVisibility(newStarsData.size() > 0 ? View.VISIBLE : View.GONE);
                            lineNewStar.setVisibility(newStarsData.size() > 0 ? View.VISIBLE : View.GONE);
                            adNewStar.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On error both grids and their dividers are hidden, but the list contents
                        // are left as they were.
                        rvWarrior.setVisibility(View.GONE);
                        lineWarrior.setVisibility(View.GONE);
                        rvNewStar.setVisibility(View.GONE);
                        lineNewStar.setVisibility(View.GONE);
                    }
                });
    }

    private void getPlanUsersDataV2() {
        // Requests the V2 user groups with the version string "1.9". The response is a list of
        // typed groups rather than two named lists.
        RetrofitFactory.getApi().getPlanUsersListV2(Mobile.plansUsers("1.9"))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<PlanIndexUsersV2Bean>() {

                    @Override
                    public void onSuccess(PlanIndexUsersV2Bean response) {
                        if (response != null && response.getList() != null) {
                            ballFightersData.clear();
                            newStarsData.clear();
                            billList.clear();
                            // Type 1 groups fill the warrior grid and type 2 groups fill the
                            // new-star grid. Any other type with a non-empty list is kept whole as
                            // a billboard group. addAll means several groups of one type are
                            // concatenated, and the title shows the size of the last one.
                            for (int i = 0; i < response.getList().size(); i++) {
                                if (response.getList().get(i).getType() == 1) {
                                    if (response.getList().get(i).getList() != null &&
                                            response.getList().get(i).getList().size() > 0) {
                                        ballFightersData.addAll(response.getList().get(i).getList());
                                        warriorHeaderTitle.setText(response.getList().get(i).getList().size() + "球斗士");
                                    }
                                } else {
                                    if (response.getList().get(i).getType() == 2) {
                                        if (response.getList().get(i).getList() != null &&
                                                response.getList().get(i).getList().size() > 0) {
                                            newStarsData.addAll(response.getList().get(i).getList());
                                            starHeaderTitle.setText(response.getList().get(i).getList().size() + "超新星");
                                        }
                                    } else {
                                        if (response.getList().get(i).getList() != null &&
                                                response.getList().get(i).getList().size() > 0) {
                                            billList.add(response.getList().get(i));
                                        }
                                    }
                                }
                            }
                            // The billboard visibility is set before the new-star divider is
                            // computed, because that divider reads it.
                            viewBill.setVisibility(billList.size() > 0 ? View.VISIBLE : View.GONE);
                            rvBillboard.setVisibility(billList.size() > 0 ? View.VISIBLE : View.GONE);
                            adBillboard.notifyDataSetChanged();
                            lineWarrior.setVisibility(ballFightersData.size() > 0 ? View.VISIBLE : View.GONE);
                            rvWarrior.setVisibility(ballFightersData.size() > 0 ? View.VISIBLE : View.GONE);
                            adWarrior.notifyDataSetChanged();
                            // The new-star divider shows only when there are new stars and no
                            // billboard section. For example, with 5 new stars and 2 billboard
                            // groups the divider stays hidden.
                            lineNewStar.setVisibility((newStarsData.size() > 0 && rvBillboard.getVisibility() != View.VISIBLE) ? View.VISIBLE : View.GONE);
                            rvNewStar.setVisibility(newStarsData.size() > 0 ? View.VISIBLE : View.GONE);
                            adNewStar.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Loads one page of recommended plans for the current page value. The flag selects the loading
     * mode passed to BaseObserver.
     */
    private void getRecommendPlans(boolean isShowLoading) {
        String version = null;
        // Same version split as initData: null for version code 13 or lower, otherwise "1.9".
        if (CommonUtil.getVersionCode(Utils.getApp()) <= 13) version = null;
        else version = "1.9";
        RetrofitFactory.getApi().getRecommendPlan(Mobile.setRecommendPlans(page, SIZE, version))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<PlanRecommendBean>(requireContext(), isShowLoading ? "show_loading" : "no_loading") {

                    @Override
                    public void onSuccess(PlanRecommendBean response) {
                        if (response != null && response.getList() != null) {
                            // Page 1 replaces the list, while later pages append. So a refresh
                            // after paging drops the earlier pages.
                            if (page == 1) {
                                planData.clear();
                            }
                            planData.addAll(response.getList());
                            // Page 1 does a full adapter refresh. Later pages call
                            // notifyLoadMoreToLoading on the adapter instead of a full refresh.
                            if (page == 1) {
                                adRecommend.notifyDataSetChanged();
                            } else {
                                adRecommend.notifyLoadMoreToLoading();
                            }
                            // A short page ends paging. For example, page 1 with 10 items keeps
                            // load-more on, and page 2 with 4 items turns it off.
                            if (response.getList().size() < SIZE) {
                                smartRefresh.setEnableLoadMore(false);
                            } else {
                                smartRefresh.setEnableLoadMore(true);
                            }
                            if (smartRefresh != null) {
                                smartRefresh.finishRefresh();
                            }
                        } else if (smartRefresh != null) {
                            smartRefresh.finishRefresh();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // An error turns load-more off, so paging stays disabled until a later
                        // successful response turns it back on.
                        smartRefresh.setEnableLoadMore(false);
                        if (smartRefresh != null) {
                            smartRefresh.finishRefresh();
                        }
                    }
                });
    }

    @Override
    public void onItem12Click(int position, int id) {
        ARouter.getInstance().build("/plan/activity/forecaster").withInt("plan_forecaster_id", id)
                .navigation();
    }

    @Override
    public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
        int viewId = view.getId();
        // The position is used only when it indexes into planData, so a position past the list,
        // for example from a header or a cleared list, does nothing.
        if (planData.size() - 1 >= position) {
            // Only the avatar child view navigates, opening the forecaster screen for that plan's
            // user id.
            if (viewId == com.common.R.id.iv_icon) {
                ARouter.getInstance().build("/plan/activity/forecaster").withInt("plan_forecaster_id", planData.get(position).getUser_id())
                        .navigation();
            }
        }
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // Opens plan detail only for recommendation rows that are within range and have a
        // non-empty title. Rows with a null or empty title are ignored.
        if (adapter instanceof PlanDetailsAdapter) {
            if (planData.size() - 1 >= position &&
                    planData.get(position).getTitle() != null &&
                    !planData.get(position).getTitle().isEmpty()) {
                ARouter.getInstance().build("/plan/activity/plan_detail").withInt("plan_plan_id",
                        planData.get(position).getId()).navigation();
            }
        }
    }

    @Override
    public void OnBannerClick(int position) {
        // Type 4 banners jump to an in-app page chosen by app_page_type. Any other type opens its
        // link in the web view screen.
        if (bannerList.get(position).getType() == 4) {
            // Page types 5, 6 and 9 send a logged-out user to login, passing the page type along.
            if (bannerList.get(position).getApp_page_type() == 5 || bannerList.get(position).getApp_page_type() == 6 || bannerList.get(position).getApp_page_type() == 9) {
                if (!SpUtil.sp.getBoolean("sp_user_is_login", false)) {
                    ARouter.getInstance().build("/login/activity/login")
                            .withInt("login_jump_type", bannerList.get(position).getApp_page_type())
                            .navigation();
                } else {
                    // The id defaults to 0 and is taken from auth_id for page type 7 or plan_id
                    // for page type 8 before handing off to BannerJumpHelper.
                    int id = 0;
                    if (bannerList.get(position).getApp_page_type() == 7) {
                        id = bannerList.get(position).getAuth_id();
                    }
                    if (bannerList.get(position).getApp_page_type() == 8) {
                        id = bannerList.get(position).getPlan_id();
                    }
                    BannerJumpHelper.appJump(bannerList.get(position).getApp_page_type(), id
                    );
                }
            } else {
                int id = 0;
                if (bannerList.get(position).getApp_page_type() == 7) {
                    id = bannerList.get(position).getAuth_id();
                }
                if (bannerList.get(position).getApp_page_type() == 8) {
                    id = bannerList.get(position).getPlan_id();
                }
                BannerJumpHelper.appJump(bannerList.get(position).getApp_page_type(),
                        id);
            }
        } else {
            // A null or empty link makes the click do nothing.
            if (bannerList.get(position).getLink() != null && !bannerList.get(position).getLink().equals("")) {
                String url;
                // Links longer than 4 characters that start with "http" are used as-is. Anything
                // else, including a link that is exactly "http", is appended to the fixed base
                // address.
                if (bannerList.get(position).getLink().length() > 4 && bannerList.get(position).getLink().substring(0, 4).equals("http")) {
                    url = bannerList.get(position).getLink();
                } else {
                    url = "http://www.app.example/" + bannerList.get(position).getLink();
                    // For the two listed relative links, the stored user id (0 when absent) and a
                    // token parameter are added as a query string.
                    if (bannerList.get(position).getLink().equals("h5/guess") || bannerList.get(position).getLink().equals("h5/invite")) {
                        url = url + "?" + "user_id=" + SpUtil.sp.getInt("sp_user_id", 0) + "&" + "token=";
                    }
                }
                // Title type 2 is passed for those same two links and 1 for every other link.
                ARouter.getInstance().build("/common/activity/web_view")
                        .withString("key_web_url", url)
                        .withInt("key_web_title_type", bannerList.get(position).getLink().equals("h5/guess") || bannerList.get(position).getLink().equals("h5/invite") ? 2 : 1)
                        .navigation();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isLoaded) {
            page = 1;
            getRecommendPlans(false);
            if (CommonUtil.getVersionCode(Utils.getApp()) <= 13) {
                getPlanUsersData();
            } else {
                getPlanUsersDataV2();
            }
        }
    }


    /**
     * Data for one shortcut button: its label, its top drawable resource, and the click type that
     * click() dispatches on.
     */
    private class TopBtnBean {
        private String title;
        private int res;
        private int clickType;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getRes() {
            return res;
        }

        public void setRes(int res) {
            this.res = res;
        }

        public int getClickType() {
            return clickType;
        }

        public void setClickType(int clickType) {
            this.clickType = clickType;
        }
    }

    /**
     * Rebuilds the shortcut list from scratch in a fixed order: today's forecast, optional
     * esports, optional VIP, my forecast, follow, rank. The views are then redrawn.
     */
    private void initTopBtn(boolean isShowVip, boolean isShowEsprots) {
        topBtnBeans = new ArrayList<>();
        TopBtnBean forecastToday = new TopBtnBean();
        forecastToday.setTitle("今日预测");
        forecastToday.setRes(com.common.R.drawable.ic_forecast_today);
        forecastToday.setClickType(TODAY_FORECAST);
        topBtnBeans.add(forecastToday);
        if (isShowEsprots) {
            TopBtnBean gameBean = new TopBtnBean();
            gameBean.setTitle("电竞方案");
            gameBean.setRes(com.common.R.drawable.ic_plan_game);
            gameBean.setClickType(PLAN_GAME);
            topBtnBeans.add(gameBean);
        }
        if (isShowVip) {
            TopBtnBean vipBean = new TopBtnBean();
            vipBean.setTitle("VIP会员");
            vipBean.setRes(com.common.R.drawable.ic_plan_vip);
            vipBean.setClickType(VIP);
            topBtnBeans.add(vipBean);
        }
        TopBtnBean forecastBean = new TopBtnBean();
        forecastBean.setTitle("我的预测");
        forecastBean.setRes(com.common.R.drawable.ic_forecast_mine);
        forecastBean.setClickType(MINE_FORECAST);
        topBtnBeans.add(forecastBean);
        TopBtnBean followBean = new TopBtnBean();
        followBean.setTitle("我的关注");
        followBean.setRes(com.common.R.drawable.ic_follow);
        followBean.setClickType(FOLLOW);
        topBtnBeans.add(followBean);
        TopBtnBean rankBean = new TopBtnBean();
        rankBean.setTitle("排行榜");
        rankBean.setRes(com.common.R.drawable.ic_rank_list);
        rankBean.setClickType(RANK_LIST);
        topBtnBeans.add(rankBean);
        initGalleryView();
    }

    private void initGalleryView() {
        // llGallery is cleared first, so each call to initTopBtn replaces the full set of buttons.
        llGallery.removeAllViews();
        // Each index is copied into a final local so the click listener sees the index of its own
        // button rather than the loop variable.
        for (int i = 0; i < topBtnBeans.size(); i++) {
            final int position = i;
            // Inflating with the parent and false picks up the container's layout params without
            // attaching; addView attaches it below.
            View view = LayoutInflater.from(Utils.getApp()).inflate(R.layout.plan_top_grid_item, llGallery, false);
            TextView tv = view.findViewById(R.id.tv_);
            tv.setText(topBtnBeans.get(i).getTitle());
            Drawable drawable = getResources().getDrawable(topBtnBeans.get(i).getRes());
            // setCompoundDrawables needs explicit bounds, so the drawable is sized to its minimum
            // width and height before being placed above the text.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(null, drawable, null, null);
            llGallery.addView(view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the list when the click happens, so a button that survives a rebuild
                    // would use the current list entry at its index.
                    PlanFragment.this.click(topBtnBeans.get(position).clickType);
                }
            });
        }
    }

    /**
     * Dispatches on the literal values 0 to 6, which match the click-type constants declared with
     * the fields.
     */
    private void click(int clickType) {
        if (clickType == 0) {
            ARouterUtil.start("/plan/activity/today_forecast");
        } else if (clickType == 1) {
            // My forecasts, rank list and follows require the stored login flag and send a
            // logged-out user to login. My forecasts opens the forecaster screen with the stored
            // user id, which defaults to 0.
            if (!SpUtil.sp.getBoolean("sp_user_is_login", false)) {
                ARouterUtil.start("/login/activity/login");
            } else {

                ARouter.getInstance().build("/plan/activity/forecaster")
                        .withInt("plan_forecaster_id", SpUtil.sp.getInt("sp_user_id", 0))
                        .navigation();
            }
        } else if (clickType == 2) {
            if (!SpUtil.sp.getBoolean("sp_user_is_login", false)) {
                ARouterUtil.start("/login/activity/login");
            } else {
                ARouterUtil.start("/plan/activity/rank");
            }
        } else if (clickType == 3) {
            if (!SpUtil.sp.getBoolean("sp_user_is_login", false)) {
                ARouterUtil.start("/login/activity/login");
            } else {
                ARouterUtil.start("/mine/activity/focuses");
            }
        } else if (clickType == 4) {
            // The VIP screen is opened with expert id 0.
            ARouter.getInstance().build("/plan/activity/plan_vip")
                    .withInt("plan_expert_id", 0)
                    .navigation();
        } else if (clickType == 5) {
            ARouterUtil.start("/plan/activity/plan_game");
        } else if (clickType == 6){
            // Opens the live-room list with fixed userId and targetName extras.
            ARouter.getInstance().build("/plan/activity/plan_live_room_list").withString("userId", "12").withString("targetName", "13").navigation();
        }
    }

}
