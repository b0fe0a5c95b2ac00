/*
 * A small view that inflates a layout into itself and exposes one text field, which the caller
 * fills with a number.
 */
package com.common.weight;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.R;

/**
 * 方案连红
 */
public class PlanLianHong extends LinearLayout {

    private TextView tvNum;

    public PlanLianHong(Context context) {
        // Delegates so that instances created in code and instances inflated from XML share the
        // same inflation.
        this(context, null);
    }

    public PlanLianHong(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

       View view = LayoutInflater.from(context).inflate(R.layout.plan_lian_hong, this);
         tvNum=  (TextView) view.findViewById(R.id.tv_num);
    }

    /**
     * The string is shown exactly as given, so the caller must format it first.
     */
    public void setNum(String num) {

        tvNum.setText(num);
    }

}
