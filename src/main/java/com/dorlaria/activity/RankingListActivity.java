/*
 * Shows a ranking screen with week and month tabs over two fragments. The toolbar's right button
 * switches between current and history mode and posts the new mode on the event bus. Date strings
 * arrive through EventRankDateBean and are cached per mode and tab, and selecting a tab shows the
 * cached date for the current mode. The bottom button opens the forecast route and closes this
 * screen, and the rule text opens a web view.
 */
package com.dorlaria.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.base.BaseActivity;
import com.common.eventbean.EventChangeRankTypeBean;
import com.common.eventbean.EventRankDateBean;
import com.common.library.xtablayout.XTabLayout;
import com.common.util.ARouterUtil;
import com.common.util.StatusBarUtil;
import com.common.weight.CommonToolbar;
import com.common.weight.CommonViewPager;
import com.dorlaria.R;
import com.dorlaria.fragment.RankMonthFragment;
import com.dorlaria.fragment.RankWeekFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 排行榜
 */
@Route(path = "/plan/activity/rank")
public class RankingListActivity extends BaseActivity implements CommonToolbar.OnLeftClickListener, CommonToolbar.OnRightClickListener, View.OnClickListener {

    private CommonToolbar toolbar;
    private TextView tvRule, tvDate;
    private XTabLayout tabLayout;
    private CommonViewPager viewPager;
    private TextView bottomBtn;

    /**
     * The titles here must match the literals compared in onTabSelected, or no cached date is
     * found. The fragment instances are created with the activity, one pair per screen.
     */
    private String[] titleArray = new String[]{"周榜","月榜"};
    private Fragment[] fragmentArray = new Fragment[]{new RankWeekFragment(), new RankMonthFragment()};

    /**
     * 0 排行榜，1 历史榜单
     */
    private int rankType = 0;
    /**
     * 1 selects the week cache and 2 the month cache in onEventMainThread. It starts at 1 and is
     * overwritten by each date event.
     */
    private int tabType = 1;

    /**
     * The four dates are cached by mode and tab. Each stays null until a matching date event
     * arrives.
     */
    private String weekRank, monthRank, weekHistoryRank, monthHistoryRank;

    @Override
    public int initLayout() {
        return R.layout.plan_activity_rank_list;
    }

    @Override
    public void initViewIds() {
        toolbar = findViewById(R.id.toolbar);
        tvRule = findViewById(R.id.tv_rule);
        tvDate = findViewById(R.id.tv_date);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        bottomBtn = findViewById(R.id.btn_goto_top);
    }

    @Override
    public void initView() {
        StatusBarUtil.setLightMode(this);
        // 使用原生的Adapter
        RankViewPagerTabAdapter tabAdapter = new RankViewPagerTabAdapter(getSupportFragmentManager());
        viewPager.setAdapter(tabAdapter);

        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOffscreenPageLimit(fragmentArray.length);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListener() {
        super.initListener();
        toolbar.setOnLeftClickListener(this);
        toolbar.setOnRightClickListener(this);
        bottomBtn.setOnClickListener(this);
        tvRule.setOnClickListener(this);

        tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Defaults to empty so that a tab without a cached date clears the label. For
                // example, in history mode the month tab shows monthHistoryRank once it is set, or
                // nothing before that.
                String dateStr = "";
                if (rankType==0){
                    // The tab is identified by its title text, not its position, so renaming a
                    // title changes which cache is read.
                    if (tab.getText().toString().equals("周榜") && weekRank != null) {
                        dateStr = weekRank;
                    }
                    if (tab.getText().toString().equals("月榜") && monthRank != null) {
                        dateStr = monthRank;
                    }
                }else {
                    if (tab.getText().toString().equals("周榜") && weekHistoryRank != null) {
                        dateStr = weekHistoryRank;
                    }
                    if (tab.getText().toString().equals("月榜") && monthHistoryRank != null) {
                        dateStr = monthHistoryRank;
                    }
                }
                tvDate.setText(dateStr);
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

    class RankViewPagerTabAdapter extends FragmentPagerAdapter{

        public RankViewPagerTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragmentArray[i];
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titleArray[position];
        }

        @Override
        public int getCount() {
            return fragmentArray.length;
        }
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onRightClick(View v) {
        if (rankType == 0) {
            // Flips the mode and swaps the title and right-hand text to match. The cached dates
            // and the date label are left unchanged here.
            rankType = 1;
            toolbar.setTitle("历史榜单");
            toolbar.setRightText("排行榜");
        } else {
            rankType = 0;
            toolbar.setTitle("排行榜");
            toolbar.setRightText("历史榜单");
        }
        // Posts the new mode, not the old one, so receivers get 1 after switching into history
        // mode.
        EventBus.getDefault().post(new EventChangeRankTypeBean(rankType));
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btn_goto_top) {
            ARouterUtil.start("/plan/activity/today_forecast");
            // Closing after navigation removes this screen from the back stack.
            finish();
        } else if (viewId == R.id.tv_rule) {
            String weekUrl = "http://www.rankhub.example/h5/weekRule";

            // Opens the shared web view with the rule page URL, a title type of 1 and a fixed
            // title.
            ARouter.getInstance().build("/common/activity/web_view")
                    .withString("key_web_url", weekUrl)
                    .withInt("key_web_title_type", 1)
                    .withString("key_web_title", "活动规则")
                    .navigation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventRankDateBean eventRankDateBean) {
        // The label is updated for every event before caching.
        tvDate.setText(eventRankDateBean.getDate());
        tabType = eventRankDateBean.getTabType();
        // The event is cached in the slot for the current mode and the event's tab type. For
        // example, mode 0 with tab type 2 stores monthRank. A tab type other than 1 or 2 is shown
        // but not cached.
        if (rankType == 0 && tabType == 1) {
            weekRank = eventRankDateBean.getDate();
        } else if (rankType == 0 && tabType == 2) {
            monthRank = eventRankDateBean.getDate();
        } else if (rankType == 1 && tabType == 1) {
            weekHistoryRank = eventRankDateBean.getDate();
        } else if (rankType == 1 && tabType == 2) {
            monthHistoryRank = eventRankDateBean.getDate();
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}
