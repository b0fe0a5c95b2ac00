/*
 * Page transformer that leaves each page untouched, so only the pager's normal sliding shows.
 */
package com.common.library.banner.transform;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 默认切换动画：ViewPager 自身的左右平移，页面不做额外变换
 */
public class DefaultTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
    }
}
