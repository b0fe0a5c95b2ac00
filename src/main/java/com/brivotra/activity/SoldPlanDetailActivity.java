/*
 * Sales-detail screen with two tabs, built on TabPagesActivity by supplying only the toolbar
 * title, the tab labels and one fragment per tab.
 */
package com.brivotra.activity;

import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brivotra.fragment.SoldJqbFragment;
import com.brivotra.fragment.SoldPlanJFragment;
import com.common.common.ARouterConstant;

/**
 * 已售方案详情: 金币购买 / 会员券购买, 方案由 "plan_id" 指定
 */
@Route(path = ARouterConstant.ROUTE_MINE_SOLD_PLAN_DETAIL)
public class SoldPlanDetailActivity extends TabPagesActivity {

    @Override
    protected String getPageTitle() {
        return "销售明细";
    }

    @Override
    protected String[] getTabTitles() {
        return new String[]{"金币购买", "会员券购买"};
    }

    /**
     * Entry i is shown under tab label i, so both arrays must keep the same order and length.
     */
    @Override
    protected Fragment[] getPages() {
        return new Fragment[]{new SoldJqbFragment(), new SoldPlanJFragment()};
    }
}
