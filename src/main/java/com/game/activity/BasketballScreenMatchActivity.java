/*
 * Lets the user choose which basketball competitions to show for one column and date, then sends
 * the choice back over EventBus. initIntent reads the column and date from the intent and picks
 * the game type, and initData requests the competition list with them. The response replaces
 * screenList and recounts selectNum from the items already flagged. Item taps, clear and
 * select-all change each item's is_select flag and keep selectNum in step. Confirm collects the
 * flagged event ids, posts them with the column and closes the screen.
 */
package com.game.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.base.BaseActivity;
import com.common.base.BaseObserver;
import com.common.eventbean.EventBasketGameEventIdsBean;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.BasketScreenMatchBean;
import com.common.util.SpUtil;
import com.common.util.StringUtil;
import com.common.weight.CommonRecyclerView;
import com.common.weight.CommonToolbar;
import com.game.R;
import com.game.adapter.BasketScreenMatchAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 筛选赛事
 */
@Route(path = "/game/activity/game_basketball_screen_match")
public class BasketballScreenMatchActivity extends BaseActivity implements View.OnClickListener {

    private CommonToolbar toolbar;
    private CommonRecyclerView rvScreen;
    private TextView tvClear;
    private TextView tvSelectAll;
    private TextView tvSelectNum;
    private TextView tvEnter;
    /**
     * Column from the intent; it goes into the request and is echoed in the posted event so
     * receivers can match it.
     */
    private int column = 0;
    private String date = null;
    private List<BasketScreenMatchBean.DataBean> screenList = new ArrayList<>();
    private BasketScreenMatchAdapter screenMatchAdapter;
    /**
     * Kept equal to the number of screenList items whose is_select is 1; every path that changes a
     * flag also adjusts this count.
     */
    private int selectNum = 0; //选中赛事数量
    /**
     * Rebuilt from scratch on each confirm, so ids from an earlier confirm are not carried over.
     */
    private List<Integer> eventIdsList = new ArrayList<>();
    /**
     * Sent to the server as the isNba argument of getScreenMatchInfo.
     */
    private int curGameType = 0;

    @Override
    public int initLayout() {
        return R.layout.game_activity_basketball_screen;
    }

    @Override
    public void initViewIds() {
        toolbar = findViewById(R.id.toolbar);
        rvScreen = findViewById(R.id.rv_screen_match);
        tvClear = findViewById(R.id.tv_clear);
        tvSelectAll = findViewById(R.id.tv_select_all);
        tvSelectNum = findViewById(R.id.tv_select_num);
        tvEnter = findViewById(R.id.tv_enter);
    }

    @Override
    public void initIntent() {
        super.initIntent();
        column = getIntent().getIntExtra("key_game_screen_column", 0);
        date = getIntent().getStringExtra("key_game_screen_date");
        //栏目不是 2 或 3 时，使用保存的赛事类型
        if (column != 2 && column != 3) {
            curGameType = SpUtil.sp.getInt("sp_basket_game_type", 0);
        } else {
            //栏目为 2 或 3 时，赛事类型为 0
            curGameType = 0;
        }
    }

    @Override
    public void initView() {
        // Grid with four competitions per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        rvScreen.setLayoutManager(layoutManager);
        screenMatchAdapter = new BasketScreenMatchAdapter(screenList);
        rvScreen.setAdapter(screenMatchAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getScreenMatchInfo(column, date, curGameType);
        // Shows 0 at first because the request is asynchronous; onSuccess rewrites this text with
        // the loaded count.
        tvSelectNum.setText("已选场次: " + selectNum + " 场");
    }

    @Override
    public void initListener() {
        super.initListener();
        toolbar.setOnLeftClickListener(view -> finish());
        screenMatchAdapter.setOnItemClickListener((adapter, parent, position) -> {
            // Flips the flag: 1 becomes 0 and any other value becomes 1. The count then moves up
            // or down according to the new value.
            BasketScreenMatchBean.DataBean dataBean = screenList.get(position);
            //选择或取消选择
            screenList.get(position).setIs_select(dataBean.getIs_select() == 1 ? 0 : 1);
            //计算选择的场次
            if (screenList.get(position).getIs_select() == 1) {
                selectNum++;
            } else {
                selectNum--;
            }
            setSelectNum(selectNum);
            screenMatchAdapter.notifyDataSetChanged();
        });
        tvClear.setOnClickListener(this);
        tvSelectAll.setOnClickListener(this);
        tvEnter.setOnClickListener(this);
    }

    /**
     * 获取筛选赛程信息
     *
     * @param column 赛事栏目
     * @param date   日期
     * @param isNba  赛事类型
     */
    private void getScreenMatchInfo(int column, String date, int isNba) {
        RetrofitFactory.getApi().getBasketScreenMatchInfo(Mobile.getBasketScreenMatchInfo(column, date, isNba))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<BasketScreenMatchBean>() {
                    @Override
                    public void onSuccess(BasketScreenMatchBean response) {
                        // Reset before counting so that a reload does not add to the previous
                        // total.
                        selectNum = 0;
                        if (response != null && response.getList() != null) {
                            screenList.clear();
                            screenList.addAll(response.getList());
                            //获取已选赛程数量
                            for (int i = 0; i < response.getList().size(); i++) {
                                if (response.getList().get(i).getIs_select() == 1) {
                                    selectNum++;
                                }
                            }
                            screenMatchAdapter.notifyDataSetChanged();
                            tvSelectNum.setText("已选场次: " + selectNum + " 场");
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_clear) {  //重选
            for (int i = 0; i < screenList.size(); i++) {
                screenList.get(i).setIs_select(0);
            }
            selectNum = 0;
            setSelectNum(selectNum);
            screenMatchAdapter.notifyDataSetChanged();
        } else if (id == R.id.tv_select_all) {  //全选
            // Select-all sets the count straight to the list size instead of adding up the flags
            // it changes.
            selectNum = screenList.size();
            for (int i = 0; i < screenList.size(); i++) {
                screenList.get(i).setIs_select(1);
            }
            setSelectNum(selectNum);
            screenMatchAdapter.notifyDataSetChanged();
        } else if (id == R.id.tv_enter) {  //确定
            // Confirm with nothing selected only shows a toast and keeps the screen open.
            if (selectNum <= 0) {
                Toast.makeText(this, "至少选择一场赛事", Toast.LENGTH_SHORT).show();
            } else {
                eventIdsList.clear();
                for (int i = 0; i < screenList.size(); i++) {
                    if (screenList.get(i).getIs_select() == 1) {
                        eventIdsList.add(screenList.get(i).getEvent_id());
                    }
                }
                // The ids are joined into one string by StringUtil and posted together with the
                // column. The screen closes only after the post.
                EventBus.getDefault().post(new EventBasketGameEventIdsBean(column, new StringUtil<Integer>().listToStringSplit(eventIdsList)));
                finish();
            }
        }
    }

    /**
     * The parameter shadows the field of the same name, so this method only updates the label and
     * does not change the stored count.
     */
    private void setSelectNum(int selectNum) {
        tvSelectNum.setText("已选场次: " + selectNum + " 场");
    }
}
