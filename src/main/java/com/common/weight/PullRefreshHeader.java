/*
 * SmartRefreshLayout header that inflates an arrow, a progress spinner and a title into itself and
 * switches between them as the layout reports refresh states. The arrow points down while pulling
 * and flips up once releasing would refresh. During refresh the spinner replaces it. onFinish
 * shows the finished text and returns how long the layout should keep it.
 */
package com.common.weight;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.common.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * 全局下拉刷新头部：箭头 + 文字，松手可刷新时箭头翻转，刷新中显示转圈
 */
public class PullRefreshHeader extends LinearLayout implements RefreshHeader {

    // 刷新完成文字停留的时间
    private static final int FINISH_DURATION = 500;
    /**
     * Duration in ms of the arrow's rotation animation.
     */
    private static final int ARROW_DURATION = 150;

    private ImageView ivArrow;
    private ProgressBar progressBar;
    private TextView tvTitle;

    public PullRefreshHeader(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.pull_refresh_header_height));
        // Attaching to this view makes the layout's views direct children, so findViewById below
        // finds them.
        LayoutInflater.from(context).inflate(R.layout.pull_refresh_header, this);
        ivArrow = findViewById(R.id.pull_refresh_arrow);
        progressBar = findViewById(R.id.pull_refresh_progress);
        tvTitle = findViewById(R.id.pull_refresh_title);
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
            // None is handled here too, so after a finish the arrow and spinner are reset for the
            // next pull. Rotating back to 0 also undoes the flip when the user pulls back above
            // the threshold.
            case PullDownToRefresh:
                //下拉中，箭头朝下
                ivArrow.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                ivArrow.animate().rotation(0).setDuration(ARROW_DURATION);
                tvTitle.setText(R.string.pull_refresh_header_pulling);
                break;
            case ReleaseToRefresh:
                //超过头部高度，箭头翻转朝上
                ivArrow.animate().rotation(180).setDuration(ARROW_DURATION);
                tvTitle.setText(R.string.pull_refresh_header_release);
                break;
            case Refreshing:
                // Cancelling stops a running flip on the arrow that is about to be hidden.
                ivArrow.animate().cancel();
                ivArrow.setVisibility(GONE);
                progressBar.setVisibility(VISIBLE);
                tvTitle.setText(R.string.pull_refresh_header_refreshing);
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        progressBar.setVisibility(GONE);
        tvTitle.setText(R.string.pull_refresh_header_finish);
        return FINISH_DURATION;
    }
}
