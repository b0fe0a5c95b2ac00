/*
 * Lets the user pick matches for one column and date from a server list grouped under letters,
 * shown as header and child rows in a three-column grid. The fetched groups are flattened into
 * screenBodyList, the list handed to the adapter. selectNum tracks how many child rows have
 * is_select set to 1. Row taps, clear and select-all change the is_select flags on the match beans
 * and keep that count in step. Enter gathers the ids of the selected matches, posts them with the
 * column on the default EventBus and closes the screen.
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
import com.common.base.BaseResponse;
import com.common.eventbean.EventGameEventIdsBean;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.MatchScreenMatchBean;
import com.common.util.StringUtil;
import com.common.weight.CommonRecyclerView;
import com.common.weight.CommonToolbar;
import com.game.R;
import com.game.adapter.GameScreenMatchAdapter;
import com.game.bean.GameScreenMatchChildBean;
import com.game.bean.GameScreenMatchHeaderBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/game/activity/game_screen_match")
public class ScreenMatchActivity extends BaseActivity implements View.OnClickListener {
    private CommonToolbar toolbar;
    private CommonRecyclerView rvScreen;
    private GameScreenMatchAdapter screenMatchAdapter;
    private TextView tvClear, tvSelectAll, tvSelectNum, tvEnter;
    /**
     * Read from the intent extras, sent with the request, and echoed back in the posted event so
     * the receiver knows which column the ids belong to.
     */
    private int column = 0;
    private String date = null;
    private List<MatchScreenMatchBean.ListBean> screenList=new ArrayList<>();
    /**
     * Flat rows: one header per letter group followed by that group's matches. Click positions
     * index straight into this list.
     */
    private List<GameScreenMatchHeaderBean> screenBodyList = new ArrayList<>();
    /**
     * Count of child rows whose is_select is 1. It is rebuilt on each load, clear and select-all,
     * and adjusted by one on each row tap.
     */
    private int selectNum = 0;
    private List<Integer> eventIdsList = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.game_activity_screen_match;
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

    }

    @Override
    public void initView() {
        initScreenMatchRecycler();

    }

    private void initScreenMatchRecycler() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        rvScreen.setLayoutManager(layoutManager);
        // The same list instance is given to the adapter, so later loads refill it in place rather
        // than replacing it.
        screenMatchAdapter = new GameScreenMatchAdapter(R.layout.game_item_match_screen,R.layout.game_item_match_screen_header,screenBodyList);
        rvScreen.setAdapter(screenMatchAdapter);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The request is asynchronous, so the label first shows the starting count of 0 and is
        // updated when the response arrives.
        getScreenMatchInfo(column, date);
        tvSelectNum.setText("已选场次: " + selectNum + " 场");
    }

    @Override
    public void initListener() {
        super.initListener();
        toolbar.setOnLeftClickListener(v -> finish());
        // Uses screenMatchAdapter, so it must run after initView has created the adapter. Taps on
        // header rows are ignored.
        screenMatchAdapter.setOnItemClickListener((adapter, view, position) -> {
            GameScreenMatchHeaderBean matchHeaderBean = screenBodyList.get(position);
            if (!matchHeaderBean.isHeader) {
                // Flips 1 to 0 and any other value to 1. A match that arrives with is_select 0 and
                // is tapped twice ends at 0, and the count goes up one and back down one.
                matchHeaderBean.t.getDataBean().setIs_select(matchHeaderBean.t.getDataBean().getIs_select() == 1 ? 0 : 1);
                if (matchHeaderBean.t.getDataBean().getIs_select() == 1) {
                    selectNum += 1;
                } else {
                    selectNum -= 1;
                }
                setSelectNum(selectNum);
                screenMatchAdapter.setIndex(position);
            }
        });
        tvClear.setOnClickListener(this);
        tvSelectAll.setOnClickListener(this);
        tvEnter.setOnClickListener(this);
    }

    private void getScreenMatchInfo(int column, String date) {
        // column and date go to Mobile.getScreenMatchInfo to build the request, and the result is
        // handled on the main thread so the views can be touched.
        Observable<BaseResponse<MatchScreenMatchBean>> observable = RetrofitFactory.getApi().getScreenMatchInfo(Mobile.getScreenMatchInfo(column, date));
        observable.compose(RxJavaHelper.observeOnMainThread()).subscribe(new BaseObserver<MatchScreenMatchBean>() {
            @Override
            public void onSuccess(MatchScreenMatchBean response) {
                // The count restarts at 0 and is recomputed only from the server's is_select
                // flags. If the response or its list is null, the count is reset to 0 but the rows
                // and the label are left as they were.
                selectNum = 0;
                if (response != null && response.getList() != null) {
                    screenList.clear();
                    screenList.addAll(response.getList());
                    screenBodyList.clear();
                    // For example, group A with two matches (one with is_select 1) and group B
                    // with one match give five rows [A, match, match, B, match] and a count of 1.
                    for (int i = 0; i < screenList.size(); i++) {
                        screenBodyList.add(new GameScreenMatchHeaderBean(screenList.get(i).getLetter()));
                        for (int j = 0; j < screenList.get(i).getData().size(); j++) {
                            screenBodyList.add(new GameScreenMatchHeaderBean(new GameScreenMatchChildBean(screenList.get(i).getData().get(j))));
                            if (screenList.get(i).getData().get(j).getIs_select()==1) {
                                selectNum += 1;
                            }
                        }
                    }
                    screenMatchAdapter.notifyDataSetChanged();
                    tvSelectNum.setText("已选场次: " + selectNum + " 场");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_clear) {
            // Only child rows that are set to 1 are cleared. Headers have no data bean and are
            // skipped, and afterwards the count is exactly 0.
            for (int i = 0; i < screenBodyList.size(); i++) {
                GameScreenMatchHeaderBean matchHeaderBean = screenBodyList.get(i);
                if (!matchHeaderBean.isHeader) {
                    if (matchHeaderBean.t.getDataBean().getIs_select() == 1) {
                        matchHeaderBean.t.getDataBean().setIs_select(0);
                    }
                }
            }
            selectNum = 0;
            setSelectNum(selectNum);
            screenMatchAdapter.setIndex(0);
        } else if (viewId == R.id.tv_select_all) {
            // The count is rebuilt from scratch: every child row is counted whether or not it was
            // already selected, so it ends up equal to the number of matches.
            selectNum = 0;
            for (int i = 0; i < screenBodyList.size(); i++) {
                GameScreenMatchHeaderBean matchHeaderBean = screenBodyList.get(i);
                if (!matchHeaderBean.isHeader) {
                    if (matchHeaderBean.t.getDataBean().getIs_select() == 0) {
                        matchHeaderBean.t.getDataBean().setIs_select(1);
                    }
                    selectNum += 1;
                }
            }
            setSelectNum(selectNum);
            screenMatchAdapter.setIndex(0);
        } else if (viewId == R.id.tv_enter) {
            // With no selection, a short toast is shown and the screen stays open.
            if (selectNum <= 0) {
               Toast.makeText(this,"至少选择一场赛事",Toast.LENGTH_SHORT).show();
            } else {
                // Cleared first so ids from an earlier pass are not sent twice.
                eventIdsList.clear();
                for (int i = 0; i < screenBodyList.size(); i++) {
                    GameScreenMatchHeaderBean matchHeaderBean = screenBodyList.get(i);
                    if (!matchHeaderBean.isHeader) {
                        if (matchHeaderBean.t.getDataBean().getIs_select() == 1) {
                            eventIdsList.add(matchHeaderBean.t.getDataBean().getId());
                        }
                    }
                }
                // The ids are joined into one string by StringUtil.listToStringSplit, posted with
                // the column, and the screen closes right after posting.
                EventBus.getDefault().post(new EventGameEventIdsBean(column, new StringUtil<Integer>().listToStringSplit(eventIdsList)));
                finish();
            }
        }
    }

    /**
     * The parameter shadows the field, so callers pass the field's current value.
     */
    private void setSelectNum(int selectNum) {
        tvSelectNum.setText("已选场次: " + selectNum + " 场");
    }
}
