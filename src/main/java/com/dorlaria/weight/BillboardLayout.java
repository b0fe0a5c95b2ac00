/*
 * Shows one ranking: a title over a ViewPager whose pages are four-column grids of users. initData
 * sets the title and puts in a new pager adapter built from the list passed in. Each page is a
 * GridView created when the pager asks for it and removed when it is destroyed.
 */
package com.dorlaria.weight;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.rthttp.bean.PlanIndexUsersBean;
import com.dorlaria.R;
import com.dorlaria.adapter.PlanMemGridAdapter;

import java.util.List;

/**
 * 一个榜单：榜单名，下面是左右翻页的用户格子，每页一行四人（PlanMemGridAdapter 按页取人），
 * 点一个人进入其预测员主页
 */
public class BillboardLayout extends LinearLayout {

    private static final int PAGE_SIZE = 4;

    private final TextView tvName;
    private final ViewPager vpUsers;

    public BillboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflating with this as root attaches the layout's views straight to this vertical
        // LinearLayout, so the lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.plan_view_billboard, this);
        tvName = findViewById(R.id.tv_bill_name);
        vpUsers = findViewById(R.id.vp_bill);
    }

    /**
     * 显示榜单名和它的用户；再次调用时换成新的榜单（列表复用同一个视图）
     */
    public void initData(String name, final List<PlanIndexUsersBean.UserBean> users) {
        tvName.setText(name);
        // 每四人一页，不足四人也占一页；没有用户时没有页
        final int pageCount = users == null ? 0 : (users.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        // A new adapter on each call drops the pages built for the previous ranking.
        vpUsers.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageCount;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                GridView page = new GridView(container.getContext());
                page.setNumColumns(PAGE_SIZE);
                // The grid adapter gets the whole list and the page index, and picks that page's
                // users itself.
                page.setAdapter(new PlanMemGridAdapter(users, position));
                container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages are removed as the pager drops them, so only the pages it keeps are held
                // as views.
                container.removeView((View) object);
            }
        });
    }
}
