/*
 * Shows a horizontal bar split into win, draw and loss segments, whose widths follow integer
 * weights. The constructor inflates the layout into this view, reads the three weights from XML
 * attributes and passes them to initHorizontalRatio. Callers can also call initHorizontalRatio
 * later with new counts. Each segment is a TextView sized by LinearLayout weight and labelled with
 * its count.
 */
package com.common.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.R;

/**
 * 胜平负横向比例
 */
public class HorizontalRatioView extends LinearLayout {

    private TextView tvWin, tvDraw, tvLose;

    /**
     * These hold the weights read from XML and are used only for the first layout; later
     * initHorizontalRatio calls do not update them.
     */
    private int winWeight;
    private int drawWeight;
    private int loseWeight;

    public HorizontalRatioView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initAttr(context, attrs);

    }


    private void initAttr(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_horizontal_ratio, this);
        tvWin = (TextView) view.findViewById(R.id.win);
        tvDraw = (TextView) view.findViewById(R.id.draw);
        tvLose = (TextView) view.findViewById(R.id.lose);

        // Attributes missing from the XML default to 0, so a view declared without any of them
        // starts hidden.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalRatioView);
        winWeight = typedArray.getInteger(R.styleable.HorizontalRatioView_win, 0);
        drawWeight = typedArray.getInteger(R.styleable.HorizontalRatioView_draw, 0);
        loseWeight = typedArray.getInteger(R.styleable.HorizontalRatioView_lose, 0);
        typedArray.recycle();

        initHorizontalRatio(winWeight, drawWeight, loseWeight);

    }


    /**
     * 初始比例
     *
     * @param win  胜的比例
     * @param draw 平的比例
     * @param lose 负的比例
     */
    public final void initHorizontalRatio(int win, int draw, int lose) {
        // When all three counts are zero or negative there is nothing to draw, so the whole view
        // collapses instead of showing an empty bar.
        if (win <= 0 && draw <= 0 && lose <= 0) {
            this.setVisibility(GONE);

        } else {
            this.setVisibility(VISIBLE);

            tvWin.setVisibility(win > 0 ? VISIBLE : GONE);
            if (win > 0) {
                // The 17 passed here as the weight is replaced on the next line. Because the width
                // is WRAP_CONTENT, the weight only shares the leftover width: weights 3, 1 and 2
                // split what remains 3:1:2 after each text takes its own width.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 17);
                params.weight = win;
                tvWin.setLayoutParams(params);
                tvWin.setText(win + "胜");
            }
            tvDraw.setVisibility(draw > 0 ? VISIBLE : GONE);
            if (draw > 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 17);
                params.weight = draw;
                tvDraw.setLayoutParams(params);
                tvDraw.setText(draw + "平");
            }
            tvLose.setVisibility(lose > 0 ? VISIBLE : GONE);
            if (lose > 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 17);
                params.weight = lose;
                tvLose.setLayoutParams(params);
                tvLose.setText(lose + "负");

            }
        }
    }


}
