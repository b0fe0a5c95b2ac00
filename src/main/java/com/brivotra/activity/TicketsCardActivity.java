/*
 * Coupon wallet screen with three tabs for unused, used and expired coupons. It is built on
 * TabPagesActivity by supplying the title, the labels and one fragment per tab. The label at each
 * index belongs to the fragment at the same index.
 */
package com.brivotra.activity;

import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brivotra.fragment.TicketOverDateFragment;
import com.brivotra.fragment.TicketsCardUnUseFragment;
import com.brivotra.fragment.TicketsUsedFragment;
import com.common.common.ARouterConstant;

/**
 * 我的券包: 未使用 / 已使用 / 已过期
 */
@Route(path = ARouterConstant.ROUTE_MINE_CARD)
public class TicketsCardActivity extends TabPagesActivity {

    @Override
    protected String getPageTitle() {
        return "我的券包";
    }

    @Override
    protected String[] getTabTitles() {
        return new String[]{"未使用", "已使用", "已过期"};
    }

    @Override
    protected Fragment[] getPages() {
        return new Fragment[]{new TicketsCardUnUseFragment(), new TicketsUsedFragment(), new TicketOverDateFragment()};
    }
}
