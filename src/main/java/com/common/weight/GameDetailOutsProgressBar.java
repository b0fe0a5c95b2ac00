/*
 * Shows one titled row with a progress bar and two numbers, all taken from a
 * GameOutsProgressBarInfoBean. Views are looked up once at construction and refilled on each
 * setProgressBarInfo call.
 */
package com.common.weight;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.common.R;
import com.common.bean.GameOutsProgressBarInfoBean;

/**
 * @describe 带标题和两侧数值的进度条
 */
public class GameDetailOutsProgressBar extends LinearLayout {

    private TextView tvTitle;
    private TextView tvMainNum;
    private TextView tvLessNum;
    private ProgressBar progressBar;

    public GameDetailOutsProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.game_layout_outs_progress_bar, this);
        tvTitle = view.findViewById(R.id.tv_title);
        tvMainNum = view.findViewById(R.id.tv_main_num);
        progressBar = view.findViewById(R.id.progress_bar);
        tvLessNum = view.findViewById(R.id.tv_less_num);
    }

    /**
     * Max is set before progress because ProgressBar clamps progress to the current max; the
     * numbers go through String.valueOf so a numeric value is shown as text rather than looked up
     * as a string resource id.
     */
    public void setProgressBarInfo(GameOutsProgressBarInfoBean gameOutsProgressBarInfoBean) {
        progressBar.setMax(gameOutsProgressBarInfoBean.getMax());
        progressBar.setProgress(gameOutsProgressBarInfoBean.getProgress());
        tvTitle.setText(gameOutsProgressBarInfoBean.getTitle());
        tvMainNum.setText(String.valueOf(gameOutsProgressBarInfoBean.getMainNum()));
        tvLessNum.setText(String.valueOf(gameOutsProgressBarInfoBean.getLessNum()));
    }

}
