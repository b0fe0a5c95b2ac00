/*
 * Inflates a title-and-arrow row into this LinearLayout and sets the title from the itemTitle XML
 * attribute.
 */
package com.common.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.R;

/**
 * 设置项：左侧标题 + 右侧箭头，整行可点击
 */
public class CommonItemArrow extends LinearLayout {

    public CommonItemArrow(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the inflated views to this row, and the call returns
        // this row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_common_item_arrow, this);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_item_title);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonItemArrow);
        // getString returns null when the attribute is absent, which leaves the title empty.
        String title = ta.getString(R.styleable.CommonItemArrow_itemTitle);
        // recycle must come after every read from the TypedArray.
        ta.recycle();

        tvTitle.setText(title);
    }
}
