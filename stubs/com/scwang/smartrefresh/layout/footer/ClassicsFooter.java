/*
 * Stand-in for a pull-to-refresh UI library (not served under this name): a small replacement
 * doing what the callers need.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * 经典加载尾部：一行文字，加载中时前面显示转圈
 */
public class ClassicsFooter extends LinearLayout implements RefreshFooter {

    private static final String TEXT_PULLING = "上拉加载更多";
    private static final String TEXT_RELEASE = "释放立即加载";
    private static final String TEXT_LOADING = "正在加载...";
    private static final String TEXT_FINISH = "加载完成";
    // 加载完成文字停留的时间
    private static final int FINISH_DURATION = 300;

    private final TextView mTitleText;
    private final ProgressBar mProgress;

    /**
     * There is only a Context constructor and no arrow icon, unlike the library's ClassicsFooter,
     * which can also be inflated from XML with an AttributeSet.
     */
    public ClassicsFooter(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) (60 * density + 0.5f));

        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgress.setVisibility(GONE);
        LayoutParams progressParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        progressParams.rightMargin = (int) (10 * density + 0.5f);
        addView(mProgress, progressParams);

        mTitleText = new TextView(context);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTitleText.setTextColor(Color.parseColor("#666666"));
        mTitleText.setText(TEXT_PULLING);
        addView(mTitleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState,
                               @NonNull RefreshState newState) {
        switch (newState) {
            case None:
            case PullUpToLoad:
                mProgress.setVisibility(GONE);
                mTitleText.setText(TEXT_PULLING);
                break;
            case ReleaseToLoad:
                mTitleText.setText(TEXT_RELEASE);
                break;
            case Loading:
                mProgress.setVisibility(VISIBLE);
                mTitleText.setText(TEXT_LOADING);
                break;
            default:
                break;
        }
    }

    /**
     * This stub ignores success and always shows TEXT_FINISH for 300 ms, while the library's
     * ClassicsFooter shows a failure text when success is false.
     */
    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        mProgress.setVisibility(GONE);
        mTitleText.setText(TEXT_FINISH);
        return FINISH_DURATION;
    }
}
