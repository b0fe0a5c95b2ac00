/*
 * Binds a list of users, each row showing a circular avatar, nickname and tag name. A tap on the
 * row's content layout goes to the listener set through setOnItem12ClickListener, together with
 * the row's position and the tapped user's id. The listener has to be set before any row is
 * tapped, since the click handler calls it directly.
 */
package com.dorlaria.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.PlanIndexUsersBean;
import com.common.util.GlideUtil;
import com.common.util.Utils;
import com.dorlaria.R;

import java.util.List;

public class Plan12Adapter extends BaseRecyclerAdapter<PlanIndexUsersBean.UserBean, RecyclerViewHolder> {
    /**
     * Read on each tap rather than at bind time, so setting or replacing it after rows are bound
     * still takes effect.
     */
    private OnItem12ClickListener onItem12ClickListener;

    public void setOnItem12ClickListener(OnItem12ClickListener onItem12ClickListener) {
        this.onItem12ClickListener = onItem12ClickListener;
    }

    public Plan12Adapter(@Nullable List<PlanIndexUsersBean.UserBean> data) {
        super(R.layout.plan_plan_12_item, data);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, PlanIndexUsersBean.UserBean item) {
        LinearLayout llContent = holder.findViewById(R.id.ll_content);
        ImageView ivIcon = holder.findViewById(R.id.iv_icon);
        TextView tvName = holder.findViewById(R.id.tv_name);
        TextView tvRecord = holder.findViewById(R.id.tv_record);

        new GlideUtil().loadSmallCircleImage(Utils.getApp(), item.getAvatar(), ivIcon);
        tvName.setText(item.getNick_name());
        // The record view shows the user's tag_name text as it is.
        tvRecord.setText(item.getTag_name());
        // The handler is rebuilt on each bind so it captures this row's item. The position comes
        // from getLayoutPosition at tap time, while userId is the id of the item the row was bound
        // with.
        llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItem12ClickListener.onItem12Click(holder.getLayoutPosition(), item.getUser_id());
            }
        });
    }

    public interface OnItem12ClickListener {
        /**
         * position is the layout position at tap time; userId comes from the item the row was last
         * bound with.
         */
        void onItem12Click(int position, int userId);
    }
}
