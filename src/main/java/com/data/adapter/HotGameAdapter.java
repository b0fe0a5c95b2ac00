/*
 * Lists popular competitions, one row each with a logo loaded directly through Glide and the
 * competition's short Chinese name.
 */
package com.data.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.DataHotGameListBean;
import com.data.R;

import java.util.List;

public class HotGameAdapter extends BaseRecyclerAdapter<DataHotGameListBean.ListBean, RecyclerViewHolder> {

    public HotGameAdapter(@Nullable List<DataHotGameListBean.ListBean> data) {
        super(R.layout.data_item_hot_game, data);
    }

    @Override
    protected void convert(RecyclerViewHolder helper, DataHotGameListBean.ListBean item) {
        ImageView ivLogo = helper.getImageView(R.id.iv_hot_game_logo);
        TextView tvName = helper.getTextView(R.id.tv_hot_game_name);

        // The same small circular placeholder is used while loading, when the URL is null
        // (fallback) and when the load fails. A recycled row therefore shows the placeholder
        // rather than the previous row's logo.
        Glide.with(mContext)
                .asBitmap()
                .apply(new RequestOptions()
                        .placeholder(R.drawable.bg_placeholder_small_circle)
                        .fallback(R.drawable.bg_placeholder_small_circle)
                        .error(R.drawable.bg_placeholder_small_circle))
                .load(item.getLogo())
                .into(ivLogo);
        // Uses the short name, unlike the search list, which shows the full Chinese name.
        tvName.setText(item.getShort_name_zh());
    }
}
