/*
 * Lets a user publish a prediction plan for one match. It loads the match, the odds and the user's
 * quota by gameId, lets the user pick one of seven odds rows, enter a title, analysis and price,
 * confirm in a dialog, and submit. initIntent reads gameId, and initData calls getForecastData.
 * That callback fills the header, odds, any earlier choice and the price levels, and when the
 * match is open it starts a five-second poll (getIndexData) that refreshes the odds and locks the
 * form once the match starts. onClick sets playType/playDetail and the picker sets jqbIndex;
 * showForecastDialog and submitPlan read these, and submitPlan and onDestroy stop the poll.
 */
package com.dorlaria.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.OptionsPickerView;
import com.common.base.BaseActivity;
import com.common.base.BaseObserver;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.ForecastDetailBean;
import com.common.rthttp.bean.PlanDetailBean;
import com.common.util.CommonUtil;
import com.common.util.DateFormatUtil;
import com.common.util.GlideUtil;
import com.common.util.StringUtil;
import com.common.util.ToastUtil;
import com.common.util.Utils;
import com.common.weight.CommonToolbar;
import com.dorlaria.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 比赛预测 - 发布方案页面
 */
@Route(path = "/plan/activity/forecast_plan")
public class ReleasePlanActivity extends BaseActivity implements CommonToolbar.OnLeftClickListener, View.OnClickListener {

    private CommonToolbar toolbar; //标题
    private TextView tvGameDec; //头部提示
    private RelativeLayout llDateAsys; //头部分析布局
    private ImageView ivMainLogo; //主队logo
    private TextView tvMainName; //主队名称
    private ImageView ivLessLogo; //客队logo
    private TextView tvLessName; //客队名称
    private TextView tvVs; // VS
    private TextView tvLeftNum;//剩余免费次数

    private LinearLayout llEtAyas; //编辑分析布局
    private TextView tvAyas; //显示分析布局

    private LinearLayout llO; //欧指
    private LinearLayout llOWin;//欧指 ，胜
    private TextView oWin; //赔率
    private LinearLayout llOFlat;//欧指，平
    private TextView oFlat;//赔率
    private LinearLayout llOLoss;//欧指,负
    private TextView oLoss;//赔率

    private LinearLayout llY;//亚指
    private LinearLayout llYMain;//亚指，主
    private TextView yMain; //亚指主赔率
    private TextView ybMain;//主盘率：
    private LinearLayout llYLess;//亚指，客
    private TextView ybLess;//盘率
    private TextView yLess;//亚指-客赔率

    private LinearLayout llDx;//大小
    private LinearLayout llDxMain;//大小，主：大
    private TextView dxbMain;//大盘
    private TextView dxMain;//赔率
    private LinearLayout llDxLess;//大小，客：,小
    private TextView dxbLess; //大小，小盘
    private TextView dxLess;//赔率

    private EditText etTitle; //输入方案标题
    private EditText etAyas; //输入分析内容
    private RelativeLayout llPrice;//输入方案价格
    private TextView tvPrice; // 输入 方案价格

    private TextView tvfontCount;//字数
    private TextView tvSubmit;//提交
    private TextView tvXy;//阅读并同意xxxx协议
    private TextView tvVip; // 分配给vip用户
    private ImageView ivGameDec;

    /**
     * Set by getForecastData; when 1 the price row and agreement toggle are hidden and the
     * empty-price check on submit is skipped (that check runs only when the value is 0).
     */
    private int isExpert;
    /**
     * A nonzero value shows the VIP toggle, but only for a non-expert.
     */
    private int isAbleToPublishVip;
    /**
     * Read from the "plan_game_id" extra, defaulting to 0; sent with every request, and the
     * match-analysis route is opened only when it is above 0.
     */
    private long gameId;
    /**
     * Row indices used only by refreshTab to mark which of the seven odds rows is selected; they
     * are separate from the playType/playDetail codes sent to the server.
     */
    private int O_WIN = 0, O_FLAT = 1, O_LOSS = 2, Y_MAIN = 3, Y_LESS = 4, DX_MAIN = 5, DX_LESS = 6;

    /**
     * Both flags start true, matching initView which marks tvXy and tvVip selected; onClick
     * toggles them and submitPlan sends them as 1 or 0.
     */
    private boolean agreementIsSelect = true;
    private boolean vipIsSelect = true;

    /**
     * Created lazily by startScheduledExecutorService; null means no polling is running, and it is
     * reset to null after each shutdownNow so it is not reused.
     */
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * The poll runs at once (delay 0) and then every 5 seconds.
     */
    private long initDelay = 0, delay = 5;

    /**
     * Built on first use, and its option list is bound only at that time.
     */
    private OptionsPickerView pricePicker; //选择价格弹窗

    /**
     * Play-type codes sent to the server: Asian is 1, European is 2, big/small is 3.
     */
    private int PLAY_TYPE_ASIA = 1, PLAY_TYPE_EU = 2, PLAY_TYPE_BS = 3;
    /**
     * Detail codes are shared across types: 2 means draw for European odds but away or small for
     * the other two, and 3 is used only for the European loss row.
     */
    private int PLAY_DETAIL_WIN_HOME = 1, PLAY_DETAIL_FLAT_AWAY = 2, PLAY_DETAIL_LOSS = 3;
    /**
     * Both are 0 until an odds row is clicked; submit refuses while either is 0.
     */
    private int playType, playDetail; //预测方案类型，playType: 1亚盘 2欧盘 3大小, playDetail: 1主 2客 3负

    /**
     * Index into jqbList and priceStrList; it stays 0 if the picker is never used, so the first
     * level is sent.
     */
    private int jqbIndex = 0; //选择竞球币的索引
    /**
     * Rebuilt from jqb_level in the same order as priceStrList, so a picker index selects the
     * matching amount.
     */
    private List<Integer> jqbList = new ArrayList<>(); //竞球币级别列表
    private List<String> priceStrList = new ArrayList<>(); //竞球币价格文字列表
    /**
     * Created once and reused; its content view is replaced each time it is shown.
     */
    private AlertDialog forecastDialog; //确认提交方案弹窗

    @Override
    public int initLayout() {
        return R.layout.plan_activity_release_plan;
    }

    @Override
    public void initIntent() {
        super.initIntent();
        // Without the extra, gameId stays 0.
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

        llEtAyas = findViewById(R.id.ll_et_ayas);
        tvAyas = findViewById(R.id.tv_analysis);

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

        etTitle = findViewById(R.id.et_title);
        etAyas = findViewById(R.id.et_ayas);
        llPrice = findViewById(R.id.ll_price);
        tvPrice = findViewById(R.id.tv_num);

        tvfontCount = findViewById(R.id.tv_font_count);
        tvSubmit = findViewById(R.id.tv_submit);
        tvXy = findViewById(R.id.tv_register_read);
        tvVip = findViewById(R.id.tv_vip);
        ivGameDec = findViewById(R.id.iv_game_dec);
    }

    @Override
    public void initView() {
        // Starts both toggles in the selected state so the UI matches the true initial flags.
        tvXy.setSelected(true);
        tvVip.setSelected(true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The only request made on start; polling is started later from its callback.
        getForecastData();
    }

    @Override
    public void initListener() {
        super.initListener();
        toolbar.setOnLeftClickListener(this);
        llOWin.setOnClickListener(this);
        llOFlat.setOnClickListener(this);
        llOLoss.setOnClickListener(this);
        llYMain.setOnClickListener(this);
        llYLess.setOnClickListener(this);
        llDxMain.setOnClickListener(this);
        llDxLess.setOnClickListener(this);
        llDateAsys.setOnClickListener(this);
        llPrice.setOnClickListener(this);
        etAyas.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against a fixed 100 label; for example 37 characters
                // display as 37/100.
                int length = s.length();
                tvfontCount.setText(length + "/100");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvSubmit.setOnClickListener(this);
        tvXy.setOnClickListener(this);
        tvVip.setOnClickListener(this);
    }

    /**
     * 获取预测示图的数据
     */
    private void getForecastData() {
        // First load; unlike the poll, it passes this activity to the observer.
        RetrofitFactory.getApi().getForecastDetail(Mobile.forecastDetail(gameId))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<ForecastDetailBean>(ReleasePlanActivity.this) {
                    @Override
                    public void onSuccess(ForecastDetailBean response) {
                        // Nothing is filled unless both the response and its list are present.
                        if (response != null && response.getList() != null) {
                            //填充方案模块上部分内容，方案基本信息和赔率
                            isExpert = response.getList().getIs_specialist();//是否是专家 0不是，1是
                            isAbleToPublishVip = response.getList().getAble_to_publish_vip();//是否可以发布VIP方案 0否，1是
                            // Experts set no price, so the price row is hidden for them.
                            llPrice.setVisibility(isExpert == 1 ? View.GONE : View.VISIBLE);//1为专家
                            // The VIP toggle shows only for a non-expert who is allowed to publish
                            // VIP plans.
                            tvVip.setVisibility(isExpert != 1 && isAbleToPublishVip != 0 ? View.VISIBLE : View.GONE);
                            tvXy.setVisibility(isExpert == 1 ? View.GONE : View.VISIBLE);
                            tvLeftNum.setText(response.getList().getLeft_num() + "");
                            new GlideUtil().loadSmallCircleImage(Utils.getApp(), response.getList().getMatchevent().getMatchevent_logo(), ivGameDec); //头标题部分右边竞赛logo
                            // matchtime is in seconds; the 1000L factor makes the product a long
                            // in milliseconds.
                            tvGameDec.setText(response.getList().getMatchevent().getName_zh() + " " + DateFormatUtil.timestampToMonthDayHourMinutes(response.getList().getInfo().getMatchtime() * 1000L)); //头标题部分竞赛名字+开赛时间
                            tvMainName.setText(response.getList().getHome_team().getName_zh()); //主队名字
                            new GlideUtil().loadSmallCircleImage(Utils.getApp(), response.getList().getHome_team().getLogo(), ivMainLogo); //主队logo
                            tvLessName.setText(response.getList().getAway_team().getName_zh()); //客队名字
                            new GlideUtil().loadSmallCircleImage(Utils.getApp(), response.getList().getAway_team().getLogo(), ivLessLogo); //客队logo
                            // These four values are cached for the confirm dialog built later in
                            // showForecastDialog.
                            eventName = response.getList().getMatchevent().getName_zh();
                            eventTime = DateFormatUtil.timestampToDateSp(response.getList().getInfo().getMatchtime() * 1000L);
                            mainTeamName = response.getList().getHome_team().getName_zh();
                            awayTeamName = response.getList().getAway_team().getName_zh();
                            // A positive plan id means a plan already exists; its title, price and
                            // analysis are then loaded by getPlanDetail.
                            if (response.getList().getPlan_id() > 0) { //当存在方案id时，查询相对应方案，不然显示空白
                                getPlanDetail(response.getList().getPlan_id());
                            }
                            // Loads the asset font for the VS label on each successful first load.
                            Typeface typeFace = Typeface.createFromAsset(getResources().getAssets(), "BarlowCondensed-Medium.ttf");
                            tvVs.setTypeface(typeFace);
                            // One three-part condition (match active, no earlier choice, free
                            // count above 0) decides row clickability, edit-or-display analysis,
                            // and whether polling starts.
                            tabClickable(response.getList().getIs_active() == 1 && response.getList().getChoose_result() == null && response.getList().getLeft_num() > 0); //设置可选择类型
                            llEtAyas.setVisibility(response.getList().getIs_active() == 1 && response.getList().getChoose_result() == null && response.getList().getLeft_num() > 0 ? View.VISIBLE : View.GONE);
                            // Exactly one of the editable and the read-only analysis views is
                            // visible.
                            tvAyas.setVisibility(llEtAyas.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                            //---添加定时任务,方便动态获取实时赔率---
                            if (response.getList().getIs_active() == 1 && response.getList().getChoose_result() == null && response.getList().getLeft_num() > 0) {
                                startScheduledExecutorService();
                            } else {
                                tvXy.setVisibility(View.GONE);
                                tvVip.setVisibility(View.GONE);
                                tvSubmit.setVisibility(View.GONE);
                            }
                            // The two warnings are checked separately, so both toasts can appear
                            // when both conditions hold.
                            if (response.getList().getIs_active() == 0 && response.getList().getChoose_result() == null) {
                                ToastUtil.showCenterToast("比赛已经开始，不可预测");
                            }
                            if (response.getList().getLeft_num() <= 0 && response.getList().getChoose_result() == null) {
                                ToastUtil.showCenterToast("今日预测次数已用完，不可预测");
                            }
                            // Each odds group is hidden when its part of the exponent is null.
                            if (response.getList().getExponent() != null) {
                                //----欧指----
                                llO.setVisibility(response.getList().getExponent().getEu() != null ? View.VISIBLE : View.GONE);
                                if (response.getList().getExponent().getEu() != null) {
                                    // Values are wrapped in full-width brackets; the draw row
                                    // shows the handicap field.
                                    oWin.setText("（" + response.getList().getExponent().getEu().getHome_compensation() + "）");
                                    oFlat.setText("（" + response.getList().getExponent().getEu().getHandicap() + "）");
                                    oLoss.setText("（" + response.getList().getExponent().getEu().getAway_compensation() + "）");
                                }
                                //---亚指---
                                llY.setVisibility(response.getList().getExponent().getAsia() != null ? View.VISIBLE : View.GONE);
                                if (response.getList().getExponent().getAsia() != null) {
                                    // Both Asian labels use the same handicap, each with its own
                                    // side prefix.
                                    ybMain.setText("主" + response.getList().getExponent().getAsia().getHome_prefix() + response.getList().getExponent().getAsia().getHandicap());
                                    yMain.setText("（" + response.getList().getExponent().getAsia().getHome_compensation() + "）");
                                    ybLess.setText("客" + response.getList().getExponent().getAsia().getAway_prefix() + response.getList().getExponent().getAsia().getHandicap());
                                    yLess.setText("（" + response.getList().getExponent().getAsia().getAway_compensation() + "）");
                                }
                                //---大小球---
                                llDx.setVisibility(response.getList().getExponent().getBs() != null ? View.VISIBLE : View.GONE);
                                if (response.getList().getExponent().getBs() != null) {
                                    // The big and small labels share one handicap value.
                                    dxbMain.setText("大" + response.getList().getExponent().getBs().getHandicap());
                                    dxMain.setText("（" + response.getList().getExponent().getBs().getHome_compensation() + "）");
                                    dxbLess.setText("小" + response.getList().getExponent().getBs().getHandicap());
                                    dxLess.setText("（" + response.getList().getExponent().getBs().getAway_compensation() + "）");
                                }

                            }
                            // An earlier choice highlights the matching row; the codes arrive as
                            // strings and are parsed, for example type "1" and detail "2" select
                            // the Asian away row. playType and playDetail are not set here.
                            if (response.getList().getChoose_result() != null) {
                                llOWin.setSelected(Integer.parseInt(response.getList().getChoose_result().getPlay_type()) == 2 && Integer.parseInt(response.getList().getChoose_result().getPlay_detail()) == 1);
                                llOFlat.setSelected(Integer.parseInt(response.getList().getChoose_result().getPlay_type()) == 2 && Integer.parseInt(response.getList().getChoose_result().getPlay_detail()) == 2);
                                llOLoss.setSelected(Integer.parseInt(response.getList().getChoose_result().getPlay_type()) == 2 && Integer.parseInt(response.getList().getChoose_result().getPlay_detail()) == 3);
                                //---亚指---
                                llYMain.setSelected(Integer.parseInt(response.getList().getChoose_result().getPlay_type()) == 1 && Integer.parseInt(response.getList().getChoose_result().getPlay_detail()) == 1);
                                llYLess.setSelected(Integer.parseInt(response.getList().getChoose_result().getPlay_type()) == 1 && Integer.parseInt(response.getList().getChoose_result().getPlay_detail()) == 2);
                                //---大小球---
                                llDxMain.setSelected(Integer.parseInt(response.getList().getChoose_result().getPlay_type()) == 3 && Integer.parseInt(response.getList().getChoose_result().getPlay_detail()) == 1);
                                llDxLess.setSelected(Integer.parseInt(response.getList().getChoose_result().getPlay_type()) == 3 && Integer.parseInt(response.getList().getChoose_result().getPlay_detail()) == 2);
                            }
                            // Rebuilds both price lists in step; a level list of 0 and 10 gives
                            // the labels free and 10 coins.
                            if (response.getList().getJqb_level() != null) {
                                priceStrList.clear();
                                jqbList.clear();
                                jqbList.addAll(response.getList().getJqb_level()); //竞球币金额级别
                                for (int i = 0; i < response.getList().getJqb_level().size(); i++) {
                                    priceStrList.add(response.getList().getJqb_level().get(i) == 0 ? "免费" : response.getList().getJqb_level().get(i) + "竞球币");
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 获取预测详情数据，此处用于显示方案标题和方案内容
     *
     * @param planId 方案id
     */
    private void getPlanDetail(int planId) {
        // The form value is null for version code 13 or lower and "1.9" otherwise, and it is sent
        // with the plan id.
        String form = CommonUtil.getVersionCode(Utils.getApp()) <= 13 ? null : "1.9"; //判断版本
        RetrofitFactory.getApi().getPlanDetail(Mobile.setPlanId(planId, form))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<PlanDetailBean>(1) {
                    @Override
                    public void onSuccess(PlanDetailBean response) {
                        // Fills the title field, the price label with the coin unit appended, and
                        // the read-only analysis text.
                        if (response != null && response.getDetail() != null) {
                            etTitle.setText(response.getDetail().getTitle());
                            tvPrice.setText(response.getDetail().getCost() + "竞球币");
                            tvAyas.setText(response.getDetail().getAnalysis());
                        }
                    }
                });
    }

    /**
     * The null check keeps a second call from starting another poll while one is running.
     */
    private void startScheduledExecutorService() {
        if (scheduledExecutorService == null) {
            scheduledExecutorService = Executors.newScheduledThreadPool(2);
            // The task runs on a pool thread; getIndexData observes its result on the main thread,
            // so the views are updated there.
            scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    getIndexData();
                }
            }, initDelay, delay, TimeUnit.SECONDS);
        }
    }

    /**
     * 获取赔率数据
     */
    private void getIndexData() {
        // Same endpoint as the first load, but only the odds and the active flag are used.
        RetrofitFactory.getApi().getForecastDetail(Mobile.forecastDetail(gameId))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<ForecastDetailBean>(1) {
                    @Override
                    public void onSuccess(ForecastDetailBean response) {
                        if (response != null && response.getList() != null) {
                            if (response.getList().getExponent() != null) {
                                //----欧指----
                                llO.setVisibility(response.getList().getExponent().getEu() != null ? View.VISIBLE : View.GONE);
                                if (response.getList().getExponent().getEu() != null) {
                                    oWin.setText("（" + response.getList().getExponent().getEu().getHome_compensation() + "）");
                                    oFlat.setText("（" + response.getList().getExponent().getEu().getHandicap() + "）");
                                    oLoss.setText("（" + response.getList().getExponent().getEu().getAway_compensation() + "）");
                                }
                                //---亚指---
                                llY.setVisibility(response.getList().getExponent().getAsia() != null ? View.VISIBLE : View.GONE);
                                if (response.getList().getExponent().getAsia() != null) {
                                    ybMain.setText("主" + response.getList().getExponent().getAsia().getHome_prefix() + response.getList().getExponent().getAsia().getHandicap());
                                    yMain.setText("（" + response.getList().getExponent().getAsia().getHome_compensation() + "）");
                                    ybLess.setText("客" + response.getList().getExponent().getAsia().getAway_prefix() + response.getList().getExponent().getAsia().getHandicap());
                                    yLess.setText("（" + response.getList().getExponent().getAsia().getAway_compensation() + "）");
                                }
                                //---大小球---
                                llDx.setVisibility(response.getList().getExponent().getBs() != null ? View.VISIBLE : View.GONE);
                                if (response.getList().getExponent().getBs() != null) {
                                    dxbMain.setText("大" + response.getList().getExponent().getBs().getHandicap());
                                    dxMain.setText("（" + response.getList().getExponent().getBs().getHome_compensation() + "）");
                                    dxbLess.setText("小" + response.getList().getExponent().getBs().getHandicap());
                                    dxLess.setText("（" + response.getList().getExponent().getBs().getAway_compensation() + "）");
                                }
                            }
                            // When the match turns inactive, the rows are locked, polling stops,
                            // and the submission controls are hidden.
                            if (response.getList().getIs_active() == 0) {
                                ToastUtil.showCenterToast("比赛已经开始，不可预测");
                                tabClickable(false); //设置分类不可选择
                                if (scheduledExecutorService != null) {
                                    scheduledExecutorService.shutdownNow();
                                    scheduledExecutorService = null;
                                }
                                tvXy.setVisibility(View.GONE);
                                tvVip.setVisibility(View.GONE);
                                tvSubmit.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Clicks on odds rows reach here only while tabClickable has left them clickable.
        int id = v.getId();
        // Each odds row sets the server codes and then redraws the highlight with its row index.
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
            //去比赛分析页面
            if (gameId > 0) {
                // Opens the match analysis with empty names and null logos; the last flag marks it
                // as opened from a forecast.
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
        } else if (id == R.id.tv_submit) {
            // Checks run in order (title, analysis, price for non-experts, chosen row), and the
            // first failure shows its toast and stops.
            if (StringUtil.isEditNull(etTitle)) {
                ToastUtil.showCenterToast("方案标题不能为空");
            } else if (StringUtil.isEditNull(etAyas)) {
                ToastUtil.showCenterToast("分析不能为空");
            } else if (isExpert == 0 && tvPrice.getText().toString().isEmpty()) {
                ToastUtil.showCenterToast("价格不能为空");
            } else if (!(playType != 0 && playDetail != 0)) {
                ToastUtil.showCenterToast("请选择预测指数");
            } else {
                showForecastDialog();
            }
        } else if (id == R.id.tv_register_read) {
            // Toggles the agreement flag and its view state together, so submit sends what is
            // shown.
            agreementIsSelect = !agreementIsSelect;
            tvXy.setSelected(agreementIsSelect);
        } else if (id == R.id.ll_price) {
            // The price picker is only reachable while llPrice is clickable.
            showPricePicker();
        } else if (id == R.id.tv_vip) {
            vipIsSelect = !vipIsSelect;
            tvVip.setSelected(vipIsSelect);
        }
    }

    /**
     * Built once; a selection writes the label and sets jqbIndex to the same position, which is
     * valid because priceStrList and jqbList are parallel.
     */
    private void showPricePicker() {
        if (pricePicker == null) {
            pricePicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(final int options1, int options2, int options3, View v) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvPrice.setText(priceStrList.get(options1));
                            jqbIndex = options1;
                        }
                    });
                }
            })
                    .setSubmitText("确定")
                    .setCancelText("取消")
                    .setTitleText("选择方案价格")
                    .setSubCalSize(18)
                    .setTitleSize(20)
                    .setTitleColor(Color.BLACK)
                    .setSubmitColor(getResources().getColor(R.color.color_00aa))
                    .setCancelColor(getResources().getColor(R.color.color_00aa))
                    .setTitleBgColor(getResources().getColor(R.color.white))
                    .setBgColor(getResources().getColor(R.color.white))
                    .setContentTextSize(18)
                    .setOutSideCancelable(false)
                    .build();
            // The option list is bound only here, when the picker is first built.
            pricePicker.setPicker(priceStrList);
        }
        // Avoids calling show on a picker already on screen.
        if (!pricePicker.isShowing()) {
            pricePicker.show();
        }
    }

    /**
     * 根据状态选择并赋值到view
     *
     * @param type 选中的指数类型
     */
    private void refreshTab(int type) {
        // For an index from 0 to 6 exactly one row ends up selected.
        llOWin.setSelected(type == O_WIN);
        llOFlat.setSelected(type == O_FLAT);
        llOLoss.setSelected(type == O_LOSS);
        //---亚指---
        llYMain.setSelected(type == Y_MAIN);
        llYLess.setSelected(type == Y_LESS);
        //---大小球---
        llDxMain.setSelected(type == DX_MAIN);
        llDxLess.setSelected(type == DX_LESS);
    }

    /**
     * 设置分类是否可选择
     *
     * @param isClickable 是否可选择
     */
    private void tabClickable(boolean isClickable) {
        // Locks or unlocks all seven rows and the price row; the text inputs get TYPE_NULL only
        // when locking, and passing true does not restore them.
        llOWin.setClickable(isClickable);
        llOFlat.setClickable(isClickable);
        llOLoss.setClickable(isClickable);
        llYMain.setClickable(isClickable);
        llYLess.setClickable(isClickable);
        llDxMain.setClickable(isClickable);
        llDxLess.setClickable(isClickable);
        llPrice.setClickable(isClickable);
        if (!isClickable) {
            etTitle.setInputType(InputType.TYPE_NULL);
            etAyas.setInputType(InputType.TYPE_NULL);
        }
    }

    /**
     * Filled by getForecastData and read by showForecastDialog.
     */
    private String eventName;
    private String eventTime;
    private String mainTeamName;
    private String awayTeamName;

    /**
     * 方案提交之前，确认方案信息dialog
     */
    private void showForecastDialog() {
        // The dialog is created once and shown before its content is set.
        if (forecastDialog == null) {
            forecastDialog = new AlertDialog.Builder(this, R.style.DialogCameraAlbumStyle).create();
        }
        if (!forecastDialog.isShowing()) {
            forecastDialog.show();
        }
        // A fresh layout is inflated on each call, so its texts and listeners reflect the current
        // choice and price.
        View inflate = LayoutInflater.from(this).inflate(R.layout.plan_dialog_forecast_plan, null);
        ImageView ivClose = inflate.findViewById(R.id.iv_close);
        TextView tvEventName = inflate.findViewById(R.id.tv_game_event);
        TextView tvGame = inflate.findViewById(R.id.tv_game);
        TextView tvForcecast = inflate.findViewById(R.id.tv_forecast);
        TextView price = inflate.findViewById(R.id.tv_price);
        TextView btnSure = inflate.findViewById(R.id.btn_sure);

        tvEventName.setText(eventName + " " + eventTime);
        tvGame.setText(mainTeamName + " VS " + awayTeamName);
        // Uses the current odds label text, so values refreshed by polling are shown.
        tvForcecast.setText(getCurChoosedIndex());
        // The price line is hidden for experts, matching the hidden price row.
        price.setVisibility(isExpert == 1 ? View.GONE : View.VISIBLE);
        price.setText("方案价格：" + tvPrice.getText().toString());

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forecastDialog.dismiss();
            }
        });
        // Confirming calls submitPlan; the dialog stays open until the request succeeds or fails.
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPlan();
            }
        });

        // The dialog window is centred, given a background, and set to the full display width.
        Window dialogWindow = forecastDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(R.color.mask_0);
        }
        Display d = dialogWindow.getWindowManager().getDefaultDisplay(); //获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); //获取对话框当前的参数值
        // Width equals the display width in pixels.
        p.width = (int) (d.getWidth());
        dialogWindow.setAttributes(p);
        forecastDialog.setContentView(inflate);
    }

    /**
     * 获取选择的预测指数
     */
    private String getCurChoosedIndex() {
        // Returns an empty string for any combination not listed; for example type 1 with detail 2
        // gives the Asian label plus the away handicap and its odds.
        String choosePlayDetail = "";
        if (playType == PLAY_TYPE_EU) {
            //欧指
            if (playDetail == PLAY_DETAIL_WIN_HOME) {
                choosePlayDetail = "欧指：胜" + oWin.getText().toString();
            } else if (playDetail == PLAY_DETAIL_FLAT_AWAY) {
                choosePlayDetail = "欧指：平" + oFlat.getText().toString();
            } else if (playDetail == PLAY_DETAIL_LOSS) {
                choosePlayDetail = "欧指：负" + oLoss.getText().toString();
            }
        } else if (playType == PLAY_TYPE_ASIA) {
            //亚指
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


    /**
     * 提交方案
     */
    private void submitPlan() {
        // Sends the trimmed title, the untrimmed analysis, both codes, the chosen coin level, a
        // fixed 1, and the agreement and VIP flags as 1 or 0.
        RetrofitFactory.getApi().submitPlan(
                Mobile.setPlanDetail(gameId, etTitle.getText().toString().trim(), etAyas.getText().toString(),
                        playType, playDetail, jqbList.get(jqbIndex), 1, agreementIsSelect ? 1 : 0, vipIsSelect ? 1 : 0))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<Object>(ReleasePlanActivity.this, "show_loading") {
                    @Override
                    public void onSuccess(Object response) {
                        ToastUtil.showCenterToast("方案发布成功");
                        // On success the read-only analysis shows the submitted text in place of
                        // the editor.
                        tvAyas.setText(etAyas.getText().toString());
                        llEtAyas.setVisibility(View.GONE);
                        tvAyas.setVisibility(View.VISIBLE);
                        // Stops the odds poll, since the form is about to be locked.
                        if (scheduledExecutorService != null) {
                            scheduledExecutorService.shutdownNow();
                            scheduledExecutorService = null;
                        }
                        if (forecastDialog.isShowing()) {
                            forecastDialog.dismiss();
                        }
                        // Hides the submission controls and locks the inputs, the same end state
                        // as an inactive match.
                        tvXy.setVisibility(View.GONE);
                        tvVip.setVisibility(View.GONE);
                        tvSubmit.setVisibility(View.GONE);
                        tabClickable(false);
                        // Decrements the shown free count by parsing its text; for example 3
                        // becomes 2.
                        tvLeftNum.setText((Integer.parseInt(tvLeftNum.getText().toString().trim()) - 1) + "");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the base error handling, only the dialog is closed, so the filled
                        // form stays for another try.
                        super.onError(e);
                        ToastUtil.showCenterToast("方案发布失败，请稍后重试");
                        if (forecastDialog.isShowing()) {
                            forecastDialog.dismiss();
                        }
                    }
                });
    }

    @Override
    public void onLeftClick(View v) {
        // The toolbar's back action closes the screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the poll so no more requests run after the activity is gone.
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
            scheduledExecutorService = null;
        }
        // Dismisses a visible picker and drops it, so it is rebuilt if needed.
        if (pricePicker != null) {
            if (pricePicker.isShowing()) {
                pricePicker.dismiss();
            }
            pricePicker = null;
        }
    }


}
