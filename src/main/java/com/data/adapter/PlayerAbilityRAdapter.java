/*
 * Right-hand counterpart of PlayerAbilityAdapter, binding each string to the single TextView of
 * the right ability layout.
 */
package com.data.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.data.R;

import java.util.List;

public class PlayerAbilityRAdapter extends BaseRecyclerAdapter<String,RecyclerViewHolder> {

    public PlayerAbilityRAdapter(@Nullable List<String> data) {
        super(R.layout.data_item_ability_right, data);
    }

    @Override
    protected void convert(RecyclerViewHolder helper, String item) {
        // The string is shown as is; a null item leaves the TextView empty.
        TextView tvl= helper.findViewById(R.id.tv_ability);

        tvl.setText(item);
    }


}
