/*
 * Binds a list of icon-and-label pairs to rows of the fixed game_item_detail_live_cut_line layout.
 * Each item supplies a drawable resource id and a display name.
 */
package com.game.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.game.R;
import com.game.bean.GameLiveCutLineBean;

import java.util.List;

public class GameLiveCutLineAdapter extends BaseRecyclerAdapter<GameLiveCutLineBean, RecyclerViewHolder> {

    public GameLiveCutLineAdapter(@Nullable List<GameLiveCutLineBean> data) {
        // Only the list varies between instances; the row layout is always the same.
        super(R.layout.game_item_detail_live_cut_line, data);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, GameLiveCutLineBean item) {
        ImageView ivCutLine = holder.getImageView(R.id.iv_cut_line);
        TextView tvCutLine = holder.getTextView(R.id.tv_cut_line);

        // The bean carries a resource id, not an image URL, and it is passed straight to
        // setImageResource.
        ivCutLine.setImageResource(item.getResId());
        tvCutLine.setText(item.getName());
    }
}
