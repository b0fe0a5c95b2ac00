/*
 * RecyclerView with no added behaviour; only the attribute-set constructor is declared, so it is
 * built from layout XML.
 */
package com.common.weight;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 通用列表
 */
public class CommonRecyclerView extends RecyclerView {

    public CommonRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
