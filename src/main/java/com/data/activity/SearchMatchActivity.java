/*
 * Runs a match search screen: typed or tapped history terms are saved to a cached history list,
 * sent to the search API, and the returned events fill a result list whose header shows the count.
 * The history chips, their empty message and the clear button sit inside the view given to the
 * adapter as its empty view. So clearing the results, as the text watcher does when the box is
 * emptied, brings the history back into view. Tapping a result loads that match's seasons and then
 * routes to the data detail screen with them.
 */
package com.data.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.base.BaseActivity;
import com.common.base.BaseObserver;
import com.common.base.BaseResponse;
import com.common.bean.DataSearchHistoryBean;
import com.common.common.CacheConstant;
import com.common.helper.CacheHelper;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.DataSearchBean;
import com.common.rthttp.bean.MatchSeasonsBean;
import com.common.util.SoftKeyBoardUtil;
import com.common.util.StringUtil;
import com.common.util.ToastUtil;
import com.common.util.statuBar.Eyes;
import com.common.weight.CommonDialog;
import com.common.weight.CommonRecyclerView;
import com.common.weight.OnTextWatcher;
import com.data.R;
import com.data.adapter.DataSearchListAdapter;
import com.data.weight.SearchHistoryLayout;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索赛事
 */
@Route(path = "/data/activity/search_match")
public class SearchMatchActivity extends BaseActivity {

    private TextView tvCancel;
    /**
     * Search history, newest first; it is read from the cache, rewritten to the cache after each
     * change, and rendered as chips by setFlowLayoutData.
     */
    private List<String> searchList = new ArrayList<>();
    private EditText etSearch;
    private ImageView ivClearsearch;
    /**
     * Holds the views whose soft keyboard clickSearch hides; only the search box is added, in
     * initView.
     */
    private List<View> editTextList = new ArrayList<>();
    private CommonRecyclerView rvDataList;
    private DataSearchListAdapter searchListAdapter;
    /**
     * Backing list shared with the adapter; searchData replaces its contents and the item click
     * listener reads from it by position.
     */
    private List<DataSearchBean.EventsBean> searchEventList = new ArrayList<>();
    private TextView tvMatchNum;
    private SearchHistoryLayout searchLayout;
    private TextView tvHaveNoData;
    private TextView tvClear;

    @Override
    public int initLayout() {
        return R.layout.data_activity_search_match;
    }

    @Override
    public void initViewIds() {
        etSearch = findViewById(R.id.et_search);
        ivClearsearch = findViewById(R.id.iv_clear_search);
        rvDataList = findViewById(R.id.rv_data_list);
        tvCancel = findViewById(R.id.cancel_btn);
    }

    @Override
    public void initCatch() {
        super.initCatch();
        searchList.clear();
        // Replaces the in-memory history with the cached bean's list, so history persists across
        // visits to this screen.
        DataSearchHistoryBean searchHistoryBean = CacheHelper.getBean(CacheConstant.KEY_DATA_SEARCH_HISTORY, DataSearchHistoryBean.class);
        searchList.addAll(searchHistoryBean.getSearchList());
    }

    @Override
    public void initView() {
        editTextList.add(etSearch);
        Eyes.setStatusBarColor(this, getResources().getColor(R.color.white));
        initSearchListRecycler();
    }

    private void initSearchListRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvDataList.setLayoutManager(layoutManager);
        searchListAdapter = new DataSearchListAdapter(searchEventList);

        // The header layout holds the result count label that searchData fills in.
        View headerView = searchListAdapter.setDefaultMoreHeader(this, R.layout.data_item_search_list_header);
        tvMatchNum = headerView.findViewById(R.id.tv_match_num);

        // The history widgets are looked up from this view, so they live inside the list rather
        // than in the activity layout.
        View emptyView = searchListAdapter.setDefaultEmptyView(this, R.layout.data_item_search_history_empty_view);
        tvClear = emptyView.findViewById(R.id.tv_clear);
        tvHaveNoData = emptyView.findViewById(R.id.tv_have_no_data);
        searchLayout = emptyView.findViewById(R.id.search_layout);

        rvDataList.setAdapter(searchListAdapter);

        searchListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Passes both the match id and the position, so getMatchSeasonsList can keep the
            // tapped event's logo and name for the detail screen.
            getMatchSeasonsList(searchEventList.get(position).getId(), position);
        });
    }

    private void showClearHistoryDialog() {
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.show();
        // Touching outside cannot close the dialog, so the user must press cancel or confirm.
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setContent("确定清空历史搜索记录吗?");
        commonDialog.setCancelClickListener(null, v -> {
            commonDialog.dismiss();
        });
        commonDialog.setEnterClickListener(null, v -> {
            // Emptying the box also fires the text watcher, which clears the current results.
            etSearch.setText("");
            searchList.clear();
            // Saves the now empty list so the cleared history persists, then redraws the chips
            // area, which switches to the no-data message.
            CacheHelper.putBean(CacheConstant.KEY_DATA_SEARCH_HISTORY, new DataSearchHistoryBean(searchList));
            setFlowLayoutData();
            commonDialog.dismiss();
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setFlowLayoutData();
    }

    @Override
    public void initListener() {
        super.initListener();
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            boolean returnFlag = false;
            // Only the keyboard search action is handled and consumed by returning true; any other
            // action returns false and keeps its default behaviour.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (StringUtil.isEditNull(etSearch)) {
                    ToastUtil.showCenterToast(R.string.data_search_content_null);
                } else {
                    clickSearch();
                }
                returnFlag = true;
            }
            return returnFlag;
        });
        tvClear.setOnClickListener(v -> {
            // The confirm dialog is only offered when there is history to clear.
            if (searchList.size() > 0) {
                showClearHistoryDialog();
            }
        });
        etSearch.addTextChangedListener(new OnTextWatcher(etSearch, (editText, sequence) -> {
            // An empty box hides the clear icon and empties the results, which returns the list to
            // the history view.
            if (TextUtils.isEmpty(sequence)) {
                ivClearsearch.setVisibility(View.GONE);
                searchEventList.clear();
                searchListAdapter.notifyDataSetChanged();
            } else {
                ivClearsearch.setVisibility(View.VISIBLE);
            }
        }));
        ivClearsearch.setOnClickListener(v -> etSearch.setText(""));
        searchLayout.setOnItemClickListener(position -> {
            etSearch.setText(searchList.get(position));
            // Moves the cursor to the end of the filled-in term before the same search path runs,
            // which also moves that term to the front of the history.
            etSearch.setSelection(StringUtil.getEditStr(etSearch).length());
            clickSearch();
        });

        tvCancel.setOnClickListener(v -> finish());
    }

    /**
     * 点击搜索
     */
    private void clickSearch() {
        // Removes every earlier copy of the query; i-- re-checks the index that the next item
        // shifted into. For example, history [a, b, a] and query "a" becomes [b] here, then [a, b]
        // after the insert below.
        for (int i = 0; i < searchList.size(); i++) {
            if (StringUtil.getEditStr(etSearch).equals(searchList.get(i))) {
                searchList.remove(i);
                i--;
            }
        }
        // The query goes to the front, so the chips show the most recent search first; the list
        // has no size cap.
        searchList.add(0, StringUtil.getEditStr(etSearch));
        CacheHelper.putBean(CacheConstant.KEY_DATA_SEARCH_HISTORY, new DataSearchHistoryBean(searchList));
        setFlowLayoutData();
        SoftKeyBoardUtil.hideSoftKeyboard(this, editTextList);
        // The second argument is the request type; this screen always passes null.
        searchData(StringUtil.getEditStr(etSearch), null);
    }

    private void searchData(String keyword, String type) {
        Observable<BaseResponse<DataSearchBean>> observable = RetrofitFactory.getApi()
                .searchData(Mobile.searchData(keyword, type));

        new RxJavaHelper();
        observable.compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<DataSearchBean>(this) {
                    @Override
                    public void onSuccess(DataSearchBean response) {
                        if (response != null && response.getEvents() != null) {
                            // An empty result only shows a toast; the previous results and count
                            // stay in place.
                            if (response.getEvents().size() == 0) {
                                ToastUtil.showCenterToast("暂无赛事");
                            } else {
                                searchEventList.clear();
                                searchEventList.addAll(response.getEvents());
                                // With 3 events, for example, the header reads "赛事 (3条数据)".
                                tvMatchNum.setText("赛事 ("+searchEventList.size()+"条数据)");
                                // The adapter gets the keyword that was searched, not the box's
                                // current text, which may have changed while the request was in
                                // flight.
                                searchListAdapter.setKeyword(keyword);
                            }
                        }
                    }
                });
    }

    /**
     * 显示历史记录，更新视图
     */
    private void setFlowLayoutData() {
        if (searchList.size() > 0) {
            tvHaveNoData.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
            // Every chip is rebuilt from the list on each call; removing the old views first stops
            // repeated calls from adding duplicates.
            searchLayout.removeAllViews();
            for (int i = 0; i < searchList.size(); i++) {
                View inflate = View.inflate(this, R.layout.data_item_search_history, null);
                TextView tvSearchContent = inflate.findViewById(R.id.tv_content);
                tvSearchContent.setText(searchList.get(i));
                // Chips are added in list order, so a chip's index equals its history position,
                // and the item click listener relies on that.
                searchLayout.addView(inflate);
            }
        } else {
            tvHaveNoData.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean hideStatuBar() {
        return false;
    }

    /**
     * 获取赛事赛季列表
     */
    private void getMatchSeasonsList(int matchId, int position) {
        final DataSearchBean.EventsBean event = searchEventList.get(position);
        RetrofitFactory.getApi().getMatchSeasonsList(Mobile.getMatchSeasonsList(matchId)).compose(RxJavaHelper.observeOnMainThread()).subscribe(new BaseObserver<MatchSeasonsBean>(this) {
            @Override
            public void onSuccess(MatchSeasonsBean response) {
                if (response != null && response.getList() != null) {
                    // The tapped result is taken when the request starts, so later changes to the
                    // search result list do not affect which match is opened.
                    ARouter.getInstance().build("/data/activity/data_detail")
                            .withString("key_data_country_game_logo", event.getLogo())
                            .withString("key_data_country_game_name", event.getName_zh())
                            .withParcelableArrayList("key_data_match_season_list", (ArrayList) response.getList())
                            .navigation();
                }
            }
        });
    }
}
