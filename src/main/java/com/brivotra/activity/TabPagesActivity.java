/*
 * Base screen that puts a toolbar over a tab strip bound to a pager. Subclasses only supply a
 * title, tab labels and page fragments. initView asks for each once and gives the pages to a
 * FragmentPagerAdapter, whose count is the page array's length and whose tab labels come from the
 * title array by the same index. It then binds the tab strip to the pager. The views found in
 * initViewIds must already be set when initView uses them.
 */
package com.brivotra.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.brivotra.R;
import com.common.base.BaseActivity;
import com.common.library.xtablayout.XTabLayout;
import com.common.weight.CommonToolbar;
import com.common.weight.CommonViewPager;

/**
 * 标题栏 + 标签页: 子类给出标题、标签名和各页的Fragment
 */
public abstract class TabPagesActivity extends BaseActivity {

    private CommonToolbar toolbar;
    private XTabLayout tabLayout;
    private CommonViewPager viewPager;

    protected abstract String getPageTitle();

    protected abstract String[] getTabTitles();

    protected abstract Fragment[] getPages();

    @Override
    public int initLayout() {
        return R.layout.mine_activity_tabs;
    }

    @Override
    public void initViewIds() {
        toolbar = findViewById(R.id.toolbar);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
    }

    @Override
    public void initView() {
        toolbar.setTitle(getPageTitle());
        final String[] titles = getTabTitles();
        final Fragment[] pages = getPages();
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            // Titles are indexed by page position, so a titles array shorter than the pages array
            // throws ArrayIndexOutOfBoundsException here.
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initListener() {
        super.initListener();
        toolbar.setOnLeftClickListener(v -> finish());
    }
}
