/*
 * Polls basketball index data for one match every ten seconds and shows it in one of three tabbed
 * child fragments. The match id comes from the activity intent in initArguments. initData starts a
 * single-thread scheduler that calls getMatchDetailForwardInfo at once and then at the fixed rate.
 * The first non-null response builds the current tab's fragment through setFragment, and every
 * non-null response is posted on EventBus. Tab clicks also go through setFragment, which hides all
 * created child fragments and adds or shows one; onDestroyView shuts the scheduler down.
 */
package com.game.fragment.basket.detail;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.base.BaseFragment;
import com.common.base.BaseObserver;
import com.common.eventbean.EventBasketIndexBean;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.GameExponentBean;
import com.game.R;

import java.io.Serializable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 篮球赛事指数
 */
public class BasketIndexFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Seconds between polls, used as the period of scheduleAtFixedRate; the first run has zero
     * delay.
     */
    private int frequencyTime = 10;
    /**
     * True until a non-null response has gone through setFragment; later responses only toggle the
     * empty and content layouts, so the child fragments are not rebuilt.
     */
    private boolean isFirstLoad = true;

    private TextView tabLettingScore;
    private TextView tabO;
    private TextView tabTotalScore;
    private LinearLayout emptyLayout;
    private LinearLayout llContent;

    private IndexLettingScoreFragment lettingScoreFragment;
    private IndexOFragment oFragment;
    private IndexTotalScoreFragment totalScoreFragment;

    /**
     * Tab indexes shared by onClick, the switch in setFragment and refreshTab; any other value
     * shows no fragment and selects no tab.
     */
    private static final int TAB_INDEX_LETTING_SCORE = 0;
    private static final int TAB_INDEX_O = 1;
    private static final int TAB_INDEX_TOTAL_SCORE = 2;

    /**
     * Tab to show; kept between polls so the first successful response opens whichever tab was
     * clicked before it arrived.
     */
    private int curTabIndex;
    /**
     * Latest non-null response. Child fragments copy it into their arguments only when created, so
     * later polls reach them only through the EventBus post.
     */
    private GameExponentBean gameExponentBean;

    private ScheduledExecutorService scheduledExecutorService;

    private long competitionId;//赛事id

    @Override
    public int initLayout() {
        return R.layout.game_fragment_basket_index;
    }

    @Override
    public void initArguments() {
        super.initArguments();
        // Defaults to 0 when the extra is missing, and 0 stops getMatchDetailForwardInfo from
        // sending any request.
        competitionId = getActivity().getIntent().getLongExtra("key_basketball_match_id", 0);
    }

    @Override
    public void initViewIds(View view) {
        tabLettingScore = (TextView) view.findViewById(R.id.tab_letting_score);
        tabO = (TextView) view.findViewById(R.id.tab_o);
        tabTotalScore = (TextView) view.findViewById(R.id.tab_total_score);
        emptyLayout = (LinearLayout) view.findViewById(R.id.empty_layout);
        llContent = (LinearLayout) view.findViewById(R.id.ll_content);
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initListener() {
        super.initListener();
        tabLettingScore.setOnClickListener(this);
        tabO.setOnClickListener(this);
        tabTotalScore.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        curTabIndex = TAB_INDEX_LETTING_SCORE;
        isFirstLoad = true;
        //指数
        scheduledExecutorService = Executors.newScheduledThreadPool(1);
        // The task runs on the scheduler's thread and each tick only issues the request; under
        // scheduleAtFixedRate, a run that throws cancels all later runs.
        scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                getMatchDetailForwardInfo();
            }
        }, 0, frequencyTime, TimeUnit.SECONDS);
    }

    /**
     * 赛事指数
     */
    private void getMatchDetailForwardInfo() {
        // With no match id nothing is requested, so the layouts keep their inflated visibility.
        if (competitionId != 0) {
            RetrofitFactory.getApi().getBasketIndex(
                    Mobile.getBasketIndex(
                            competitionId))
                    .compose(RxJavaHelper.observeOnMainThread())
                    .subscribe(new BaseObserver<GameExponentBean>(1) {
                        @Override
                        public void onSuccess(GameExponentBean response) {
                            // A null body shows the empty layout but keeps the previous
                            // gameExponentBean, so a later tab click can still show the old data.
                            if (response == null) {
                                emptyLayout.setVisibility(View.VISIBLE);
                                llContent.setVisibility(View.GONE);
                            } else {
                                gameExponentBean = response;
                                // On first load setFragment also creates the tab's fragment from
                                // this response. After that only the visibility is restored, for
                                // example after an error or a null body hid the content.
                                if (isFirstLoad) {
                                    setFragment(curTabIndex);
                                    isFirstLoad = false;
                                } else {
                                    emptyLayout.setVisibility(View.GONE);
                                    llContent.setVisibility(View.VISIBLE);
                                }
                                // Posted on every non-null response, including the first, so
                                // listeners get each poll's data.
                                EventBus.getDefault().post(new EventBasketIndexBean(gameExponentBean));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // A failed poll hides content already shown; the next successful poll
                            // shows it again.
                            emptyLayout.setVisibility(View.VISIBLE);
                            llContent.setVisibility(View.GONE);
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        // An unknown id leaves curTabIndex unchanged, and setFragment still shows that tab again.
        int id = v.getId();
        if (id == R.id.tab_letting_score) {//亚盘
            curTabIndex = TAB_INDEX_LETTING_SCORE;
        } else if (id == R.id.tab_o) {//欧赔
            curTabIndex = TAB_INDEX_O;
        } else if (id == R.id.tab_total_score) {//大小分
            curTabIndex = TAB_INDEX_TOTAL_SCORE;
        }
        setFragment(curTabIndex);
    }

    /**
     * 设置当前Fragment
     *
     * @param index
     */
    private void setFragment(int index) {
        // Before the first response, or once detached, nothing can be built. A tab clicked now
        // only updates curTabIndex and shows the empty layout, and the first successful poll then
        // opens that tab.
        if (getActivity() == null || !isAdded() || gameExponentBean == null) {
            emptyLayout.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.GONE);
            return;
        }
        emptyLayout.setVisibility(View.GONE);
        llContent.setVisibility(View.VISIBLE);
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Hiding every created fragment first leaves at most one visible after the switch adds or
        // shows the chosen one.
        hideFragment(fragmentTransaction);
        refreshTab(index);
        switch (index) {
            case TAB_INDEX_LETTING_SCORE:
                // Each fragment is created once, on its first selection, with a snapshot of the
                // data at that moment; later selections only show it again.
                if (lettingScoreFragment == null) {
                    lettingScoreFragment = new IndexLettingScoreFragment();
                    Bundle bundle = new Bundle();
                    // putSerializable needs a Serializable, hence the cast on the returned value.
                    bundle.putSerializable("letting_score", (Serializable) gameExponentBean.getAsia());
                    lettingScoreFragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.index_fragment, lettingScoreFragment);
                } else {
                    fragmentTransaction.show(lettingScoreFragment);
                }
                break;
            case TAB_INDEX_O:
                if (oFragment == null) {
                    oFragment = new IndexOFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("o", gameExponentBean.getEuInfo());
                    bundle.putSerializable("o_list", (Serializable) gameExponentBean.getEu());
                    oFragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.index_fragment, oFragment);
                } else {
                    fragmentTransaction.show(oFragment);
                }
                break;
            case TAB_INDEX_TOTAL_SCORE:
                if (totalScoreFragment == null) {
                    totalScoreFragment = new IndexTotalScoreFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("total_score", (Serializable) gameExponentBean.getBs());
                    totalScoreFragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.index_fragment, totalScoreFragment);
                } else {
                    fragmentTransaction.show(totalScoreFragment);
                }
                break;
            default:
                break;
        }
        // commitAllowingStateLoss does not throw when a poll result arrives after the activity has
        // saved its state; the change may then be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏所有Fragment
     *
     * @param fragmentTransaction
     */
    private void hideFragment(FragmentTransaction fragmentTransaction) {
        if (lettingScoreFragment != null) {
            fragmentTransaction.hide(lettingScoreFragment);
        }
        if (oFragment != null) {
            fragmentTransaction.hide(oFragment);
        }
        if (totalScoreFragment != null) {
            fragmentTransaction.hide(totalScoreFragment);
        }
    }

    /**
     * Exactly one tab is selected for a known index; for example, 1 selects only tabO.
     */
    private void refreshTab(int curTabType) {
        tabLettingScore.setSelected(curTabType == TAB_INDEX_LETTING_SCORE);
        tabO.setSelected(curTabType == TAB_INDEX_O);
        tabTotalScore.setSelected(curTabType == TAB_INDEX_TOTAL_SCORE);
    }

    @Override
    public boolean useLazyFragment() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // shutdownNow stops pending polls, and clearing the field makes a second call skip this
        // block.
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
            scheduledExecutorService = null;
        }
    }
}
