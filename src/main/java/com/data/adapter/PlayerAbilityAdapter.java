/*
 * Binds plain strings into the left-hand ability layout, one TextView per row;
 * PlayerAbilityRAdapter does the same for the right-hand layout.
 */
package com.data.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.data.R;

import java.util.List;

public class PlayerAbilityAdapter extends BaseRecyclerAdapter<String,RecyclerViewHolder> {

    public PlayerAbilityAdapter(@Nullable List<String> data) {
        super(R.layout.data_item_ability_left, data);
    }

    @Override
    protected void convert(RecyclerViewHolder helper, String item) {
        // tv_ability_l is the id in the left layout; the right layout uses tv_ability, so the two
        // adapters cannot swap layouts.
        TextView tvl= helper.findViewById(R.id.tv_ability_l);

        tvl.setText(item);
    }


}
