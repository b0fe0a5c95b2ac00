/*
 * Hosts three child fragments for the index tabs and feeds them one GameExponentBean fetched by
 * match id. Each onStart sends a request. The first successful response is cached and builds the
 * current tab's child, with slices of the response passed as arguments. If the response carries a
 * positive frequency, a repeating poll is also started, but only once. Every response, first or
 * later, is posted on EventBus as an EventIndexBean, while arguments of children already built are
 * never rewritten. Tab clicks only hide and show children through the child fragment manager,
 * creating each child the first time it is needed, and onDestroy cancels the poll.
 */
package com.game.fragment.detail;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.base.BaseFragment;
import com.common.base.BaseObserver;
import com.common.eventbean.EventIndexBean;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.GameExponentBean;
import com.common.util.HandlerTimer;
import com.game.R;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 游戏详情 指数
 */
public class MatchIndexFragment extends BaseFragment implements View.OnClickListener {

    private GameIndexAsiaFragment gameIndexAsiaFragment;
    private GameIndexEuFragment gameIndexEuFragment;
    private GameIndexBasFragment gameIndexBasFragment;
    private TextView tabYz;
    private TextView tabOz;
    private TextView tabDxq;
    private LinearLayout emptyLayout;
    private LinearLayout llContent;
    private int curTabIndex;
    private long competitionId;
    private boolean isOpenTimerTask=false;
    /**
     * Main-looper handler on which handlerTimer is built.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    HandlerTimer handlerTimer = new HandlerTimer(handler);
    HandlerTimer.TimerTask timerTask;
    /**
     * Poll interval in seconds, as openTimerTask uses TimeUnit.SECONDS. It is overwritten by the
     * response frequency just before openTimerTask runs.
     */
    private int frequencyTime=300;
    /**
     * Null until the first successful response; setFragment shows the empty layout while it is
     * null.
     */
    private GameExponentBean gameExponentBean;

    @Override
    public int initLayout() {
        return R.layout.game_fragment_detail_index;
    }

    @Override
    public void initViewIds(View view) {
        tabYz = (TextView) view.findViewById(R.id.tab_yz);
        tabOz = (TextView) view.findViewById(R.id.tab_oz);
        tabDxq = (TextView) view.findViewById(R.id.tab_dxq);

        emptyLayout = (LinearLayout) view.findViewById(R.id.empty_layout);
        llContent = (LinearLayout) view.findViewById(R.id.ll_content);

    }

    @Override
    public void initArguments() {
        super.initArguments();
        // 0 when the intent carries no match id.
        competitionId = getActivity().getIntent().getLongExtra("key_game_match_id", 0);
    }

    @Override
    public void initView(View view) {
        tabYz.setOnClickListener(this);
        tabOz.setOnClickListener(this);
        tabDxq.setOnClickListener(this);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Before data arrives this only shows the empty layout, because setFragment returns early
        // while gameExponentBean is null.
        curTabIndex = 0;
        setFragment(curTabIndex);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Requests again each time the fragment starts; the timer is not restarted because
        // isOpenTimerTask stays true.
        getMatchDetailForwardInfo();
    }

    /*
     * 获取赛事指数
     */
    private void getMatchDetailForwardInfo() {
        RetrofitFactory
                .getApi()
                .getGameExponent( Mobile.getGameExponent( this.competitionId ) )
                .compose( RxJavaHelper.observeOnMainThread() )
                .subscribe( new BaseObserver<GameExponentBean>(1) {
                    @Override
                    public void onSuccess(GameExponentBean response) {
                        if (response != null) {
                            // The poll starts once, only for a positive frequency, and the flag
                            // stops later responses, including those from the poll itself, from
                            // scheduling another timer.
                            if(response.getFrequency()>0&&!isOpenTimerTask&&handlerTimer!=null){
                                frequencyTime=response.getFrequency();
                                openTimerTask();
                                isOpenTimerTask=true;
                            }
                            // Only the first response builds the visible child; later ones just
                            // replace the cached bean.
                            boolean firstData = gameExponentBean == null;
                            gameExponentBean = response;
                            if (firstData) {
                                setFragment(curTabIndex);
                            }
                            //发送数据给子fragment
                            EventBus.getDefault().post( new EventIndexBean( gameExponentBean ) );
                        }
                    }
                } );
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        // Any other id leaves curTabIndex unchanged and re-shows the current tab.
        if (i == R.id.tab_yz) {
            curTabIndex = 0;
        } else if (i == R.id.tab_oz) {
            curTabIndex = 1;
        } else if (i == R.id.tab_dxq) {
            curTabIndex = 2;
        }
        setFragment(curTabIndex);
    }

    private void setFragment(int index) {
        // If the fragment has no host activity, is not added, or has no data yet, it shows the
        // empty layout and builds no transaction.
        if (getActivity() == null || !this.isAdded() || gameExponentBean == null) {
            emptyLayout.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.GONE);
            return;
        }
        emptyLayout.setVisibility(View.GONE);
        llContent.setVisibility(View.VISIBLE);
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // All existing children are hidden first, so only the one chosen below is visible after
        // commit.
        hideFragment(transaction);
        refreshTab(index);
        // 根据位置得到对应的fragment
        switch (index) {
            case 0:
                // Each child is created once, with arguments taken from the response cached at
                // that moment.
                if (gameIndexAsiaFragment == null) {
                    gameIndexAsiaFragment = new GameIndexAsiaFragment();
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("asia",( Serializable )gameExponentBean.getAsia());
                    gameIndexAsiaFragment.setArguments( bundle );
                    transaction.add(R.id.index_fragment, gameIndexAsiaFragment);
                } else {
                    transaction.show(gameIndexAsiaFragment);
                }
                break;
            case 1:
                if (gameIndexEuFragment == null) {
                    gameIndexEuFragment = new GameIndexEuFragment();
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("eu",gameExponentBean.getEuInfo());
                    bundle.putSerializable("eu_list",( Serializable )gameExponentBean.getEu());
                    gameIndexEuFragment.setArguments( bundle );
                    transaction.add(R.id.index_fragment, gameIndexEuFragment);
                } else {
                    transaction.show(gameIndexEuFragment);
                }
                break;
            case 2:
                if (gameIndexBasFragment == null) {
                    gameIndexBasFragment = new GameIndexBasFragment();
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("bs",( Serializable )gameExponentBean.getBs());
                    gameIndexBasFragment.setArguments( bundle );
                    transaction.add(R.id.index_fragment, gameIndexBasFragment);
                } else {
                    transaction.show(gameIndexBasFragment);
                }
                break;

        }
        // commitAllowingStateLoss runs even after state has been saved, where commit() would
        // throw; the tab change may then be lost if the state is restored.
        transaction.commitAllowingStateLoss();
    }

    private void hideFragment(FragmentTransaction transaction) {
        if (gameIndexAsiaFragment != null) {
            transaction.hide(gameIndexAsiaFragment);
        }
        if (gameIndexEuFragment != null) {
            transaction.hide(gameIndexEuFragment);
        }
        if (gameIndexBasFragment != null) {
            transaction.hide(gameIndexBasFragment);
        }
    }

    private void refreshTab(int curTabType) {
        tabYz.setSelected(curTabType == 0);
        tabOz.setSelected(curTabType == 1);
        tabDxq.setSelected(curTabType == 2);
    }

    private void openTimerTask() {
        // Runs with an initial delay of 0 and then every frequencyTime seconds; each tick requests
        // only while isRefreshData is true.
        timerTask = handlerTimer.schedule(() -> {
            //请求服务器
            if (isRefreshData) {
                getMatchDetailForwardInfo();
            }
        }, 0, frequencyTime, TimeUnit.SECONDS);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the poll and clears pending handler messages. handlerTimer is then nulled, so a
        // late onSuccess, which checks it, cannot start a new timer.
        if (timerTask != null){
            handlerTimer.cancel(timerTask);
        }
        handler.removeCallbacksAndMessages(null);
        timerTask = null;
        handlerTimer = null;
        handler = null;
    }

    @Override
    public boolean useLazyFragment() {
        return true;
    }
}
