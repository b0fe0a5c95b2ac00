/*
 * Shows one match's forecast screen and lets the user submit a single prediction for it. The game
 * id from the launching intent drives every request: the first detail load fills team names,
 * logos, the remaining-count label and the three odds blocks (European, Asian, over/under), and
 * restores any earlier pick. While the match is active, no pick exists and picks remain, a
 * scheduler re-fetches the same detail every five seconds to refresh only the odds. Tapping an
 * option stores the play type and detail, highlights it and opens a confirm dialog whose OK button
 * posts the pick. Polling stops when the match turns inactive, the pick is accepted, or the
 * activity is destroyed; a second request fills the recommended-plan list below.
 */
package com.dorlaria.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.adapter.PlanDetailsAdapter;
import com.common.base.BaseActivity;
import com.common.base.BaseObserver;
import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.ForecastDetailBean;
import com.common.rthttp.bean.PlanRecommendBean;
import com.common.util.CommonUtil;
import com.common.util.DateFormatUtil;
import com.common.util.GlideUtil;
import com.common.util.ToastUtil;
import com.common.util.Utils;
import com.common.weight.CommonRecyclerView;
import com.common.weight.CommonToolbar;
import com.dorlaria.R;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 预测详情
 */
@Route(path = "/plan/activity/forecast_detailaa")
public class ForecastDetailActivity extends BaseActivity
        implements CommonToolbar.OnLeftClickListener, View.OnClickListener,
        BaseRecyclerAdapter.OnItemClickListener {

    /**
     * View references bound in initViewIds; the o*, y* and dx* groups are the European, Asian and
     * over/under odds blocks, each option row wrapping the text that shows its odds.
     */
    private CommonToolbar toolbar;
    private TextView tvGameDec;
    private RelativeLayout llDateAsys;
    private ImageView ivMainLogo;
    private TextView tvMainName;
    private ImageView ivLessLogo;
    private TextView tvLessName;
    private TextView tvVs;
    private TextView tvLeftNum;
    private LinearLayout llO;
    private LinearLayout llOWin;
    private TextView oWin;
    private LinearLayout llOFlat;
    private TextView oFlat;
    private LinearLayout llOLoss;
    private TextView oLoss;
    private LinearLayout llY;
    private LinearLayout llYMain;
    private TextView yMain;
    private TextView ybMain;
    private LinearLayout llYLess;
    private TextView yLess;
    private TextView ybLess;
    private LinearLayout llDx;
    private LinearLayout llDxMain;
    private TextView dxMain;
    private TextView dxbMain;
    private LinearLayout llDxLess;
    private TextView dxLess;
    private TextView dxbLess;
    private CommonRecyclerView rvRecommend;
    private ImageView ivGameDec;
    private PlanDetailsAdapter adRecommend;

    /**
     * Match id read from the intent extra "plan_game_id"; it is 0 when the extra is missing, which
     * blocks the match-detail jump in onClick but is still sent by every request.
     */
    private long gameId;

    /**
     * Local indices of the seven option rows, used only by refreshTab to pick which row is
     * selected; they are not the play type or detail codes sent to the server.
     */
    private int O_WIN = 0;
    private int O_FLAT = 1;
    private int O_LOSS = 2;
    private int Y_MAIN = 3;
    private int Y_LESS = 4;
    private int DX_MAIN = 5;
    private int DX_LESS = 6;

    /**
     * Backing list handed to PlanDetailsAdapter at construction; it is never reassigned, only
     * cleared and refilled in getMorePlanList, so the adapter and onItemClick read the same list.
     */
    private ArrayList<PlanRecommendBean.PlanDetailBean> morePlanData = new ArrayList<>();

    /**
     * Polling start delay and period in seconds for scheduleAtFixedRate: the first refresh runs at
     * once, then every 5 seconds.
     */
    private long initDelay = 0;
    private long delay = 5L;

    // 用于循环获取游戏指数详情
    private ScheduledExecutorService scheduledExecutorService;

    // 指数类型：1亚盘、2欧赔、3大小
    private int PLAY_TYPE_ASIA = 1;
    /**
     * Play type codes sent to the server and compared against choose_result.play_type: 1 Asian, 2
     * European, 3 over/under.
     */
    private int PLAY_TYPE_EU = 2;
    private int PLAY_TYPE_BS = 3;

    // detail：1胜、2平、3负
    private int PLAY_DETAIL_WIN_HOME = 1;
    /**
     * Detail code 2 means draw for European odds but the away or under side for Asian and
     * over/under odds; only European odds use code 3 (loss).
     */
    private int PLAY_DETAIL_FLAT_AWAY = 2;
    private int PLAY_DETAIL_LOSS = 3;

    /**
     * Current selection set by onClick; both stay 0 until an option is tapped, so
     * getCurChoosedIndex returns an empty string before any tap.
     */
    private int playType;
    private int playDetail;

    /**
     * Created lazily by showForecastDialog and reused for every later selection.
     */
    private AlertDialog forecastDialog;

    /**
     * Cached from the first detail load for the confirm dialog text; they stay null if that load
     * has not succeeded yet.
     */
    private String eventName;
    private String eventTime;
    private String mainTeamName;
    private String awayTeamName;

    @Override
    public int initLayout() {
        return R.layout.plan_activity_forecast_detail;
    }

    @Override
    public void initIntent() {
        super.initIntent();
        // A missing extra yields 0 rather than throwing.
        gameId = getIntent().getLongExtra("plan_game_id", 0);
    }

    @Override
    public void initViewIds() {
        toolbar = findViewById(R.id.toolbar);
        tvGameDec = findViewById(R.id.tv_game_dec);
        llDateAsys = findViewById(R.id.ll_ayas);
        ivMainLogo = findViewById(R.id.iv_main_logo);
        tvMainName = findViewById(R.id.tv_main_name);
        ivLessLogo = findViewById(R.id.iv_less_logo);
        tvLessName = findViewById(R.id.tv_less_name);
        tvVs = findViewById(R.id.tv_vs);
        tvLeftNum = findViewById(R.id.left_num);
        llO = findViewById(R.id.ll_o);
        llOWin = findViewById(R.id.ll_win);
        oWin = findViewById(R.id.tv_win);
        llOFlat = findViewById(R.id.ll_flat);
        oFlat = findViewById(R.id.tv_flat);
        llOLoss = findViewById(R.id.ll_loss);
        oLoss = findViewById(R.id.tv_loss);
        llY = findViewById(R.id.ll_y);
        llYMain = findViewById(R.id.ll_y_main);
        yMain = findViewById(R.id.tv_y_main);
        ybMain = findViewById(R.id.tv_y_m);
        llYLess = findViewById(R.id.ll_y_less);
        ybLess = findViewById(R.id.tv_y_l);
        yLess = findViewById(R.id.tv_y_less);
        llDx = findViewById(R.id.ll_dx);
        llDxMain = findViewById(R.id.ll_q_main);
        dxbMain = findViewById(R.id.tv_q_d);
        dxMain = findViewById(R.id.tv_q_main);
        llDxLess = findViewById(R.id.ll_q_less);
        dxbLess = findViewById(R.id.tv_q_x);
        dxLess = findViewById(R.id.tv_q_less);
        rvRecommend = findViewById(R.id.rv_recommend);
        ivGameDec = findViewById(R.id.iv_game_dec);
    }

    @Override
    public void initView() {
        LinearLayoutManager layoutManagerRecommend = new LinearLayoutManager(this);
        rvRecommend.setLayoutManager(layoutManagerRecommend);

        adRecommend = new PlanDetailsAdapter(morePlanData);
        // The header view is inflated by the adapter and customised here with a bold title.
        View viewRecommend = adRecommend.setDefaultMoreHeader(this, R.layout.plan_plan_rv_header);
        TextView tvRecommendTitle = viewRecommend.findViewById(R.id.tv_header_title);
        tvRecommendTitle.setText("推荐方案");
        tvRecommendTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        adRecommend.setHeaderAndEmpty(true);
        rvRecommend.setAdapter(adRecommend);
        adRecommend.setEmptyTextView(this, com.common.R.drawable.ic_empty_data,
                "暂无数据");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The plan list and the match detail are two independent requests; neither waits for the
        // other.
        getMorePlanList();

        getForecastData();
    }

    @Override
    public void initListener() {
        super.initListener();
        // The seven option rows share this activity as click listener; setOnClickListener also
        // makes them clickable until tabClickable narrows that after the detail arrives.
        toolbar.setOnLeftClickListener(this);
        llOWin.setOnClickListener(this);
        llOFlat.setOnClickListener(this);
        llOLoss.setOnClickListener(this);
        llYMain.setOnClickListener(this);
        llYLess.setOnClickListener(this);
        llDxMain.setOnClickListener(this);
        llDxLess.setOnClickListener(this);

        adRecommend.setOnItemClickListener(this);

        // The analysis row opens the full match detail screen; it is handled by the same onClick.
        llDateAsys.setOnClickListener(this);
    }

    /**
     * 游戏详情
     */
    private void getForecastData() {
        // Full detail load: fills the whole header, restores a previous pick and decides whether
        // predicting is allowed. getIndexData reuses the same endpoint but only updates the odds
        // and the active state.
        RetrofitFactory.getApi().getForecastDetail(Mobile.forecastDetail(gameId))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<ForecastDetailBean>(this) {
                    @Override
                    public void onSuccess(ForecastDetailBean response) {
                        if (response != null
                                && response.getList() != null) {
                            // Concatenating with "" turns the numeric count into text;
                            // submitExponent later parses this label back to decrement it.
                            tvLeftNum.setText(response.getList().getLeft_num() + "");

                            new GlideUtil().loadSmallCircleImage(Utils.getApp(),
                                    response.getList().getMatchevent().getMatchevent_logo(),
                                    ivGameDec);
                            // matchtime is multiplied by 1000L to turn seconds into milliseconds;
                            // the long literal keeps the product in long arithmetic.
                            tvGameDec.setText(response.getList().getMatchevent().getName_zh()
                                    + " " + DateFormatUtil.timestampToMonthDayHourMinutes(response.getList().getInfo().getMatchtime() * 1000L));

                            tvMainName.setText(response.getList().getHome_team().getName_zh());
                            new GlideUtil().loadSmallCircleImage(Utils.getApp(),
                                    response.getList().getHome_team().getLogo(),
                                    ivMainLogo);

                            tvLessName.setText(response.getList().getAway_team().getName_zh());
                            new GlideUtil().loadSmallCircleImage(Utils.getApp(),
                                    response.getList().getAway_team().getLogo(),
                                    ivLessLogo);

                            eventName = response.getList().getMatchevent().getName_zh();
                            // The date form stored here is the one shown in the confirm dialog,
                            // not the month-day-time form used in the header.
                            eventTime = DateFormatUtil.timestampToDateSp(response.getList().getInfo().getMatchtime() * 1000L);
                            mainTeamName = response.getList().getHome_team().getName_zh();
                            awayTeamName = response.getList().getAway_team().getName_zh();

                            // The font is loaded from assets on every successful load and applied
                            // only to the VS label.
                            Typeface typeFace1 =Typeface.createFromAsset(getResources().getAssets(), "BarlowCondensed-Medium.ttf");
                            tvVs.setTypeface(typeFace1);

                            // Each odds block is shown only when its part of the response exists;
                            // if the whole exponent object is null, the blocks keep their previous
                            // visibility and text.
                            if (response.getList().getExponent() != null) {
                                llO.setVisibility(response.getList().getExponent().getEu() != null ?
                                        View.VISIBLE : View.GONE);
                                if (response.getList().getExponent().getEu() != null) {
                                    // The draw cell shows the European handicap field, while win
                                    // and loss show the home and away compensation.
                                    oWin.setText("（" + response.getList().getExponent().getEu().getHome_compensation() + "）");
                                    oFlat.setText("（" + response.getList().getExponent().getEu().getHandicap() + "）");
                                    oLoss.setText("（" + response.getList().getExponent().getEu().getAway_compensation() + "）");
                                }

                                llY.setVisibility(response.getList().getExponent().getAsia() != null ?
                                        View.VISIBLE : View.GONE);
                                if (response.getList().getExponent().getAsia() != null) {
                                    // Asian labels are built as side character plus side prefix
                                    // plus handicap, the same handicap for both sides, and the
                                    // odds are wrapped in full-width brackets.
                                    ybMain.setText("主" + response.getList().getExponent().getAsia().getHome_prefix() + response.getList().getExponent().getAsia().getHandicap());
                                    yMain.setText("（" + response.getList().getExponent().getAsia().getHome_compensation() + "）");
                                    ybLess.setText("客" + response.getList().getExponent().getAsia().getAway_prefix() + response.getList().getExponent().getAsia().getHandicap());
                                    yLess.setText("（" + response.getList().getExponent().getAsia().getAway_compensation() + "）");
                                }

                                llDx.setVisibility(response.getList().getExponent().getBs() != null ?
                                        View.VISIBLE : View.GONE);
                                if (response.getList().getExponent().getBs() != null) {
                                    // Over and under share one handicap line; only the prefix
                                    // character differs.
                                    dxbMain.setText("大" + response.getList().getExponent().getBs().getHandicap());
                                    dxMain.setText("（" + response.getList().getExponent().getBs().getHome_compensation() + "）");
                                    dxbLess.setText("小" + response.getList().getExponent().getBs().getHandicap());
                                    dxLess.setText("（" + response.getList().getExponent().getBs().getAway_compensation() + "）");
                                }
                            }

                            // Re-highlights a pick already saved on the server, using the same
                            // code pairs as onClick: type 2 with detail 1 to 3 is European, type 1
                            // or 3 with detail 1 or 2 is Asian or over/under. Both fields must be
                            // numeric strings, since Integer.parseInt throws on anything else.
                            if (response.getList().getChoose_result() != null) {
                                llOWin.setSelected(Integer.parseInt(response.getList().getChoose_result().getPlay_type()) == 2
                                        && Integer.parseInt(response.getList().getChoose_result().getPlay_detail()) == 1);
                                llOFlat.setSelected(Integer.parseInt(response.getList().getChoose_result().getPlay_type()) == 2
                                        && Integer.parseInt(response.getList().getChoose_result().getPlay_detail()) == 2);
                                llOLoss.setSelected(Integer.parseInt(response.getList().getChoose_result().getPlay_type()) == 2
                                        && Integer.parseInt(response.getList().getChoose_result().getPlay_detail()) == 3);
                                llYMain.setSelected(Integer.parseInt(response.getList().getChoose_result().getPlay_type()) == 1
                                        && Integer.parseInt(response.getList().getChoose_result().getPlay_detail()) == 1);
                                llYLess.setSelected(Integer.parseInt(response.getList().getChoose_result().getPlay_type()) == 1
                                        && Integer.parseInt(response.getList().getChoose_result().getPlay_detail()) == 2);
                                llDxMain.setSelected(Integer.parseInt(response.getList().getChoose_result().getPlay_type()) == 3
                                        && Integer.parseInt(response.getList().getChoose_result().getPlay_detail()) == 1);
                                llDxLess.setSelected(Integer.parseInt(response.getList().getChoose_result().getPlay_type()) == 3
                                        && Integer.parseInt(response.getList().getChoose_result().getPlay_detail()) == 2);
                            }

                            // Options accept taps only when all three conditions hold, e.g.
                            // is_active 1, no saved pick and left_num 2 means clickable; left_num
                            // 0 or an existing pick disables them.
                            tabClickable(response.getList().getIs_active() == 1
                                    && response.getList().getChoose_result() == null
                                    && response.getList().getLeft_num() > 0);

                            // Polling starts under exactly the same condition that enables the
                            // options, so odds refresh only while a pick can still be made.
                            if (response.getList().getIs_active() == 1
                                    && response.getList().getChoose_result() == null
                                    && response.getList().getLeft_num() > 0) {
                                startScheduledExecutorService();
                            }

                            // These toasts explain why the options are disabled; both are skipped
                            // once a pick exists, because the highlighted pick already explains
                            // it.
                            if (response.getList().getIs_active() == 0
                                    && response.getList().getChoose_result() == null) {
                                ToastUtil.showCenterToast("比赛已经开始，不可预测");
                            }

                            if (response.getList().getLeft_num() <= 0
                                    && response.getList().getChoose_result() == null) {
                                ToastUtil.showCenterToast("今日预测次数已用完，不可预测");
                            }
                        }
                    }
                });
    }

    /**
     * 启动指数轮训服务
     */
    private void startScheduledExecutorService() {
        // The null check keeps repeated calls from creating a second pool; the field is set back
        // to null wherever the pool is shut down, so a later call could start a fresh one.
        if (scheduledExecutorService == null) {
            scheduledExecutorService = Executors.newScheduledThreadPool(2);
            scheduledExecutorService.scheduleAtFixedRate(
                    new Runnable() {
                        @Override
                        public void run() {
                            // run executes on a pool thread and only fires the request; view
                            // updates happen in getIndexData's onSuccess after the main-thread
                            // transformer.
                            getIndexData();
                        }
                    },
                    initDelay,
                    delay,
                    TimeUnit.SECONDS);
        }
    }

    /**
     * 游戏指数
     */
    private void getIndexData() {
        // Polling request: same endpoint as getForecastData, but it only rewrites the odds blocks
        // and watches for the match becoming inactive, and it is built with a different
        // BaseObserver constructor argument.
        RetrofitFactory.getApi().getForecastDetail(Mobile.forecastDetail(gameId))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<ForecastDetailBean>(1) {
                    @Override
                    public void onSuccess(ForecastDetailBean response) {
                        if (response != null
                                && response.getList() != null) {
                            if (response.getList().getExponent() != null) {
                                llO.setVisibility(response.getList().getExponent().getEu() != null ?
                                        View.VISIBLE : View.GONE);
                                if (response.getList().getExponent().getEu() != null) {
                                    oWin.setText("（" + response.getList().getExponent().getEu().getHome_compensation() + "）");
                                    oFlat.setText("（" + response.getList().getExponent().getEu().getHandicap() + "）");
                                    oLoss.setText("（" + response.getList().getExponent().getEu().getAway_compensation() + "）");
                                }

                                llY.setVisibility(response.getList().getExponent().getAsia() != null ?
                                        View.VISIBLE : View.GONE);
                                if (response.getList().getExponent().getAsia() != null) {
                                    ybMain.setText("主" + response.getList().getExponent().getAsia().getHome_prefix() + response.getList().getExponent().getAsia().getHandicap());
                                    yMain.setText("（" + response.getList().getExponent().getAsia().getHome_compensation() + "）");
                                    ybLess.setText("客" + response.getList().getExponent().getAsia().getAway_prefix() + response.getList().getExponent().getAsia().getHandicap());
                                    yLess.setText("（" + response.getList().getExponent().getAsia().getAway_compensation() + "）");
                                }

                                llDx.setVisibility(response.getList().getExponent().getBs() != null ?
                                        View.VISIBLE : View.GONE);
                                if (response.getList().getExponent().getBs() != null) {
                                    dxbMain.setText("大" + response.getList().getExponent().getBs().getHandicap());
                                    dxMain.setText("（" + response.getList().getExponent().getBs().getHome_compensation() + "）");
                                    dxbLess.setText("小" + response.getList().getExponent().getBs().getHandicap());
                                    dxLess.setText("（" + response.getList().getExponent().getBs().getAway_compensation() + "）");
                                }
                            }

                            // When the match turns inactive mid-poll the options are disabled and
                            // the pool is stopped; shutdownNow interrupts the running task, and
                            // nulling the field lets other shutdown paths skip it.
                            if (response.getList().getIs_active() == 0) {
                                ToastUtil.showCenterToast("比赛已经开始，不可预测");
                                tabClickable(false);
                                if (scheduledExecutorService != null) {
                                    scheduledExecutorService.shutdownNow();
                                    scheduledExecutorService = null;
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 获取更多方案
     */
    private void getMorePlanList() {
        // Installed version codes up to 13 send a null version and newer ones send "1.9", e.g.
        // code 13 gives null and code 14 gives "1.9".
        String version = CommonUtil.getVersionCode(Utils.getApp()) <= 13 ? null : "1.9";

        RetrofitFactory.getApi().getCompetitionPlan(Mobile.competitionPlan(gameId, version))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<PlanRecommendBean>(this) {
                    @Override
                    public void onSuccess(PlanRecommendBean response) {
                        // Only a non-empty response replaces the list; an empty or null one leaves
                        // the current items untouched.
                        if (response != null
                                && response.getList() != null
                                && response.getList().size() > 0) {
                            // Refilled in place instead of reassigned so the adapter keeps reading
                            // the same list object.
                            morePlanData.clear();
                            morePlanData.addAll(response.getList());

                            adRecommend.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each branch records the server codes for the tapped row and then highlights it, which
        // also opens the confirm dialog; playType and playDetail must be set first because the
        // dialog text reads them.
        if (id == R.id.ll_win) {
            playType = PLAY_TYPE_EU;
            playDetail = PLAY_DETAIL_WIN_HOME;
            refreshTab(O_WIN);
        } else if (id == R.id.ll_flat) {
            playType = PLAY_TYPE_EU;
            playDetail = PLAY_DETAIL_FLAT_AWAY;
            refreshTab(O_FLAT);
        } else if (id == R.id.ll_loss) {
            playType = PLAY_TYPE_EU;
            playDetail = PLAY_DETAIL_LOSS;
            refreshTab(O_LOSS);
        } else if (id == R.id.ll_y_main) {
            playType = PLAY_TYPE_ASIA;
            playDetail = PLAY_DETAIL_WIN_HOME;
            refreshTab(Y_MAIN);
        } else if (id == R.id.ll_y_less) {
            playType = PLAY_TYPE_ASIA;
            playDetail = PLAY_DETAIL_FLAT_AWAY;
            refreshTab(Y_LESS);
        } else if (id == R.id.ll_q_main) {
            playType = PLAY_TYPE_BS;
            playDetail = PLAY_DETAIL_WIN_HOME;
            refreshTab(DX_MAIN);
        } else if (id == R.id.ll_q_less) {
            playType = PLAY_TYPE_BS;
            playDetail = PLAY_DETAIL_FLAT_AWAY;
            refreshTab(DX_LESS);
        } else if (id == R.id.ll_ayas) {
            // Navigation to the match detail happens only with a positive id, so a screen opened
            // without "plan_game_id" ignores this tap.
            if (gameId > 0) {
                ARouter.getInstance().build("/game/activity/match_detail")
                        .withLong("key_game_match_id", gameId)
                        .withString("key_game_match_home_name", "")
                        .withString("key_game_match_home_logo", null)
                        .withString("key_game_match_less_name", "")
                        .withString("key_game_match_less_logo", null)
                        .withInt("key_game_match_is_collect", 0)
                        .withBoolean("key_game_is_forecast_ayas", true)
                        .navigation();
            }
        }
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        if (adapter instanceof PlanDetailsAdapter) {
            // The tapped position indexes morePlanData directly; rows whose title is null or empty
            // are not opened.
            if (morePlanData.get(position).getTitle() != null
                    && !morePlanData.get(position).getTitle().isEmpty()) {
                ARouter.getInstance()
                        .build("/plan/activity/plan_detail")
                        .withInt("plan_plan_id",
                                morePlanData.get(position).getId())
                        .navigation();
            }
        }
    }

    /**
     * Selects exactly one option row, clearing the other six, and then shows the confirm dialog
     * for it.
     */
    private void refreshTab(int type) {
        llOWin.setSelected(type == O_WIN);
        llOFlat.setSelected(type == O_FLAT);
        llOLoss.setSelected(type == O_LOSS);
        llYMain.setSelected(type == Y_MAIN);
        llYLess.setSelected(type == Y_LESS);
        llDxMain.setSelected(type == DX_MAIN);
        llDxLess.setSelected(type == DX_LESS);

        showForecastDialog();
    }

    /**
     * Enables or disables all seven option rows together; the analysis row and plan list are
     * unaffected.
     */
    private void tabClickable(boolean isClickable) {
        llOWin.setClickable(isClickable);
        llOFlat.setClickable(isClickable);
        llOLoss.setClickable(isClickable);
        llYMain.setClickable(isClickable);
        llYLess.setClickable(isClickable);
        llDxMain.setClickable(isClickable);
        llDxLess.setClickable(isClickable);
    }

    private void showForecastDialog() {
        // One dialog instance is reused; it is shown before its content is set, and the content is
        // re-inflated on every call so the text matches the latest selection and odds.
        if (forecastDialog == null) {
            forecastDialog = new AlertDialog.Builder(this, R.style.DialogCameraAlbumStyle).create();
        }
        if (!forecastDialog.isShowing()) {
            forecastDialog.show();
        }
        View dialogView = LayoutInflater.from(this).inflate(R.layout.plan_dialog_forecast, null);

        ImageView ivClose = dialogView.findViewById(R.id.iv_close);
        TextView tvEventName = dialogView.findViewById(R.id.tv_game_event);
        TextView tvGame = dialogView.findViewById(R.id.tv_game);
        TextView tvForcecast = dialogView.findViewById(R.id.tv_forecast);
        TextView btnSure = dialogView.findViewById(R.id.btn_sure);

        // Uses the cached event name, date and team names from the first detail load; before that
        // load succeeds these print as null.
        tvEventName.setText(eventName + " " + eventTime);

        tvGame.setText(mainTeamName + " VS " + awayTeamName);

        // The pick line is rebuilt from the odds currently on screen, so a poll between taps is
        // reflected in the next dialog.
        tvForcecast.setText(getCurChoosedIndex());

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forecastDialog.dismiss();
            }
        });

        // Confirm posts the current playType and playDetail; the dialog is dismissed only in
        // submitExponent's callbacks.
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitExponent();
            }
        });

        Window dialogWindow = forecastDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(R.color.mask_0);
        }
        Display display = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params =
                dialogWindow.getAttributes();

        // Widens the dialog window to the full display width; the style and transparent background
        // come from resources.
        params.width = display.getWidth();
        dialogWindow.setAttributes(params);

        forecastDialog.setContentView(dialogView);
    }

    /**
     * Builds the dialog's pick line from the on-screen labels, e.g. type 2 with detail 1 and oWin
     * showing "（1.85）" gives "欧指：胜（1.85）". For Asian and over/under the handicap label is
     * prepended, e.g. type 3 detail 2 gives "大小球：" plus dxbLess and dxLess text. Any other
     * combination, including no selection yet, returns "".
     */
    private String getCurChoosedIndex() {
        String choosePlayDetail = "";
        if (playType == PLAY_TYPE_EU) {
            if (playDetail == PLAY_DETAIL_WIN_HOME) {
                choosePlayDetail = "欧指：胜" + oWin.getText().toString();
            } else if (playDetail == PLAY_DETAIL_FLAT_AWAY) {
                choosePlayDetail = "欧指：平" + oFlat.getText().toString();
            } else if (playDetail == PLAY_DETAIL_LOSS) {
                choosePlayDetail = "欧指：负" + oLoss.getText().toString();
            }
        } else if (playType == PLAY_TYPE_ASIA) {
            if (playDetail == PLAY_DETAIL_WIN_HOME) {
                choosePlayDetail = "亚指：" + ybMain.getText().toString() + yMain.getText().toString();
            } else if (playDetail == PLAY_DETAIL_FLAT_AWAY) {
                choosePlayDetail = "亚指：" + ybLess.getText().toString() + yLess.getText().toString();
            }
        } else if (playType == PLAY_TYPE_BS) {
            if (playDetail == PLAY_DETAIL_WIN_HOME) {
                choosePlayDetail = "大小球：" + dxbMain.getText().toString() + dxMain.getText().toString();
            } else if (playDetail == PLAY_DETAIL_FLAT_AWAY) {
                choosePlayDetail = "大小球：" + dxbLess.getText().toString() + dxLess.getText().toString();
            }
        }
        return choosePlayDetail;
    }

    private void submitExponent() {
        // Sends the match id with the two selection codes; the extra observer argument is passed
        // through to BaseObserver.
        RetrofitFactory.getApi().submitExponent(Mobile.setExponent(gameId, playType, playDetail))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<Object>(this, "show_loading") {
                    @Override
                    public void onSuccess(Object response) {
                        ToastUtil.showCenterToast("预测发布成功");

                        // After an accepted pick, polling stops, options are locked and the
                        // remaining count drops locally instead of reloading the detail.
                        if (scheduledExecutorService != null) {
                            scheduledExecutorService.shutdownNow();
                            scheduledExecutorService = null;
                        }
                        if (forecastDialog.isShowing()) {
                            forecastDialog.dismiss();
                        }
                        tabClickable(false);
                        // Parses the label set in getForecastData and subtracts one, e.g. "3"
                        // becomes "2"; the text must be a trimmed integer or parseInt throws.
                        tvLeftNum.setText(Integer.parseInt(tvLeftNum.getText().toString().trim()) - 1 + "");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the dialog closes; polling and the option rows are left
                        // as they were, so the user can pick and submit again.
                        super.onError(e);
                        ToastUtil.showCenterToast("预测发布失败，请稍后重试");
                        if (forecastDialog.isShowing()) {
                            forecastDialog.dismiss();
                        }
                    }
                });
    }

    @Override
    public void onLeftClick(View v) {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops polling so no scheduled request runs after the activity is gone.
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
            scheduledExecutorService = null;
        }
    }
}
