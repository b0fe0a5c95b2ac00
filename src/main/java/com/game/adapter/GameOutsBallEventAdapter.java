/*
 * Renders a vertical timeline of match events. Each row has a center marker that shows either a
 * score text or an event icon, a dashed connector below it, and the event's time and text placed
 * on one of two sides. The item's position value picks the side: 1 fills ll_main, 2 fills ll_less
 * and 0 hides both. The dash below the final row is hidden, so the line ends at the last event.
 */
package com.game.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.GameDtailOutsInfoBean;
import com.common.util.ApiUtil;
import com.common.weight.CommonDashView;
import com.game.R;

import java.util.List;

public class GameOutsBallEventAdapter extends BaseRecyclerAdapter<GameDtailOutsInfoBean.IncidentsBean.DetailBean, RecyclerViewHolder> {

    public GameOutsBallEventAdapter(@Nullable List<GameDtailOutsInfoBean.IncidentsBean.DetailBean> data) {
        super(R.layout.game_item_outs_match_event, data);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, GameDtailOutsInfoBean.IncidentsBean.DetailBean item) {
        holder.getView(R.id.view_circle);
        LinearLayout llMain = holder.getLinearLayout(R.id.ll_main);
        LinearLayout llLess = holder.getLinearLayout(R.id.ll_less);
        LinearLayout llCenterImg = holder.getLinearLayout(R.id.ll_center_img);
        CommonDashView dashViewTop = holder.getCommonDashView(R.id.dash_view_top);
        TextView tvCenterContent = holder.getTextView(R.id.tv_center_event);
        ImageView ivCenterContent = holder.getImageView(R.id.iv_center_event);
        CommonDashView dashViewBottom = holder.getCommonDashView(R.id.dash_view_bottom);
        TextView tvMainTime = holder.getTextView(R.id.tv_main_time);
        TextView tvMainContent = holder.getTextView(R.id.tv_main_content);
        TextView tvLessTime = holder.getTextView(R.id.tv_less_time);
        TextView tvLessContent = holder.getTextView(R.id.tv_less_content);


        // Both branches set visibility because holders are recycled, and a dash hidden for the
        // last row must be shown again when the view is reused. For example, with 5 events only
        // position 4 hides its bottom dash.
        if (holder.getLayoutPosition() == mData.size() - 1) {
            dashViewBottom.setVisibility(View.GONE);
        } else {
            dashViewBottom.setVisibility(View.VISIBLE);
        }

        // Type 0 shows the score text. Any other type is turned into a drawable resource id by
        // ApiUtil.getGameTypeImage and shown as an icon instead.
        if (item.getType() == 0) {
            llCenterImg.setVisibility(View.GONE);
            tvCenterContent.setVisibility(View.VISIBLE);
            tvCenterContent.setText(item.getScore());
        } else {
            llCenterImg.setVisibility(View.VISIBLE);
            tvCenterContent.setVisibility(View.GONE);
            ivCenterContent.setImageResource(ApiUtil.getGameTypeImage(item.getType()));
        }

        // A position value other than 0, 1 or 2 matches no branch and leaves both side layouts as
        // the recycled view had them.
        if (item.getPosition() == 0) {//没有位置数据
            llMain.setVisibility(View.GONE);
            llLess.setVisibility(View.GONE);
        } else if (item.getPosition() == 1) {
            llMain.setVisibility(View.VISIBLE);
            llLess.setVisibility(View.GONE);
            // A marker is appended to the time, so a time of 45 shows as "45 '".
            tvMainTime.setText(item.getTime() + " '");
            tvMainContent.setText(item.getData());
        } else if (item.getPosition() == 2) {
            llMain.setVisibility(View.GONE);
            llLess.setVisibility(View.VISIBLE);
            tvLessTime.setText(item.getTime() + " '");
            tvLessContent.setText(item.getData());
        }
    }
}
