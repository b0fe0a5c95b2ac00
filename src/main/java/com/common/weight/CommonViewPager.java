/*
 * ViewPager with no added behaviour; only the attribute-set constructor is declared, so it is
 * built from layout XML.
 */
package com.common.weight;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 通用 ViewPager
 */
public class CommonViewPager extends ViewPager {

    public CommonViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
