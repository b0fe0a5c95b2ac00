/*
 * Shows one text line per row, where each row's data is a list of strings and only the element at
 * index 1 is displayed.
 */
package com.game.adapter;

import android.widget.TextView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.game.R;

import java.util.List;

public class GameInfoAdapter extends BaseRecyclerAdapter<List<String>, RecyclerViewHolder> {

    public GameInfoAdapter(List<List<String>> data) {
        super(R.layout.game_info_item, data);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, List<String> item) {
        TextView tvInfo = (TextView) holder.findViewById(R.id.tv_info);
        // Lists with fewer than two elements skip setText, so a recycled row keeps its old text;
        // index 0 is never shown.
        if (item.size() > 1) {
            tvInfo.setText(item.get(1));
        }
    }
}
