/*
 * Shows a match's live event feed together with a fixed legend of event icons. initData builds the
 * legend from two parallel arrays, loads the feed once and starts GameDetailLiveService. After
 * that, each EventGameGetLiveListBean fetches the feed again, unless the user has touched the list
 * within the last second. Every response replaces liveList in full and then scrolls the list to
 * its top.
 */
package com.game.fragment.detail;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;

import com.common.base.BaseFragment;
import com.common.base.BaseObserver;
import com.common.eventbean.EventGameGetLiveListBean;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.GameDetailLiveBean;
import com.common.service.GameDetailLiveService;
import com.common.weight.CommonRecyclerView;
import com.game.R;
import com.game.adapter.GameDetailLiveAdapter;
import com.game.adapter.GameLiveCutLineAdapter;
import com.game.bean.GameLiveCutLineBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MatchLiveFragment extends BaseFragment {

    private CommonRecyclerView rvLiveInfo, rvCutLine;
    private GameDetailLiveAdapter liveAdapter;
    private GameLiveCutLineAdapter cutLineAdapter;

    private long matchId = 0;
    private List<GameDetailLiveBean.TliveBean> liveList = new ArrayList<>();
    private List<GameLiveCutLineBean> cutLineList = new ArrayList<>();
    /**
     * Parallel to cutLineNameArray: index i pairs icon i with name i, so both arrays must keep the
     * same order and length (nine each). initData loops over this array's length.
     */
    private int[] cutLineImgArray = {
            R.drawable.ic_game_live_goal,
            R.drawable.ic_game_live_penalty_kick,
            R.drawable.ic_game_live_not_penalty_kick,
            R.drawable.ic_game_live_uron,
            R.drawable.ic_game_live_corner,
            R.drawable.ic_game_live_change,
            R.drawable.ic_game_live_red,
            R.drawable.ic_game_live_yellow,
            R.drawable.ic_game_live_yellow_to_red
    };
    private String[] cutLineNameArray = {"进球", "点球", "点球未进", "乌龙球", "角球", "换人", "红牌", "黄牌", "两黄变红"};

    /**
     * Gates the scroll-to-top after each response; it starts true and is not changed here.
     */
    private boolean isScrollerLastPosition = true;

    @Override
    public int initLayout() {
        return R.layout.game_fragment_detail_live;
    }

    @Override
    public void initViewIds(View layoutView) {
        rvLiveInfo = layoutView.findViewById(R.id.rv_live_info);
        rvCutLine = layoutView.findViewById(R.id.rv_cutline);
    }

    @Override
    public void initArguments() {
        super.initArguments();
        matchId = getActivity().getIntent().getLongExtra("key_game_match_id", 0);
    }

    @Override
    public void initView(View view) {
        initLiveInfoRecycler();
        initCutLineRecycler();
    }

    private void initLiveInfoRecycler() {
        LinearLayoutManager managerLive = new LinearLayoutManager(requireContext());
        rvLiveInfo.setLayoutManager(managerLive);
        liveAdapter = new GameDetailLiveAdapter(liveList);
        liveAdapter.setDefaultErrorView(requireContext(), R.drawable.ic_error_no_match);
        liveAdapter.setEmptyTextView(requireContext(), com.common.R.drawable.ic_empty_data, "暂无数据");
        rvLiveInfo.setAdapter(liveAdapter);
    }

    private void initCutLineRecycler() {
        // Five columns, so the nine legend entries lay out as one row of five and one row of four.
        GridLayoutManager managerCutLine = new GridLayoutManager(requireContext(), 5, GridLayoutManager.VERTICAL, false);
        rvCutLine.setLayoutManager(managerCutLine);
        cutLineAdapter = new GameLiveCutLineAdapter(cutLineList);
        rvCutLine.setAdapter(cutLineAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Clearing first keeps the legend at nine entries if initData runs again.
        cutLineList.clear();
        for (int i = 0; i < cutLineImgArray.length; i++) {
            cutLineList.add(new GameLiveCutLineBean(cutLineImgArray[i], cutLineNameArray[i]));
        }
        cutLineAdapter.notifyDataSetChanged();
        // A missing intent extra leaves matchId at 0, which skips both this first load and the
        // later event-driven reloads.
        if (matchId != 0)
            getGameDetailLiveInfo(matchId, true);

        GameDetailLiveService.startMatchService(requireContext());
    }

    @Override
    public void initListener() {
        super.initListener();

        // Pauses event-driven refreshes while the user touches the list: down or move clears
        // isRefreshData, and up or cancel sets it again one second later, so a refresh does not
        // replace the list while a finger is on it.
        rvLiveInfo.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isRefreshData = false;

                    break;
                case MotionEvent.ACTION_MOVE:
                    isRefreshData = false;

                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    new Handler().postDelayed(() -> isRefreshData = true, 1000);
                    break;
            }

            // Returning false leaves the touch to the RecyclerView, so scrolling still works.
            return false;
        });
    }

    /**
     * With isFirst true the adapter is fully redrawn; with false it only gets
     * notifyLoadMoreToLoading, and only when the new list is non-empty.
     */
    private void getGameDetailLiveInfo(long matchId, boolean isFirst) {
        RetrofitFactory.getApi()
                .getGameDetailLiveInfo(Mobile.getGameDetailLiveInfo(matchId))
                .compose(RxJavaHelper.<GameDetailLiveBean>observeOnMainThread())
                .subscribe(new BaseObserver<GameDetailLiveBean>(1) {
                    @Override
                    public void onSuccess(GameDetailLiveBean result) {
                        if (result != null) {
                            liveList.clear();
                            // The list is replaced, not appended, so the adapter shows only the
                            // latest response.
                            liveList.addAll(result.getTlive());
                            if (isFirst)
                                liveAdapter.notifyDataSetChanged();
                            else {
                                if (liveList.size() > 0) {
                                    liveAdapter.notifyLoadMoreToLoading();

                                }
                            }
                            // Exceptions from scrolling are swallowed so that a failed scroll does
                            // not lose the update already applied; position 0 is the top of the
                            // list.
                            try {
                                if (isScrollerLastPosition)
                                    rvLiveInfo.smoothScrollToPosition(0);
                            }catch (Exception e){
                            }
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onEventMainThread(EventGameGetLiveListBean liveListBean) {
        // Skips the reload while isRefreshData is false after a touch, or when no match id was
        // given.
        if (isRefreshData && matchId != 0)
            getGameDetailLiveInfo(matchId, false);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean useLazyFragment() {
        return true;
    }
}
