/*
 * Binds each country-level competition entry to a row showing its logo as a small circular image
 * and its short Chinese name. The base adapter calls convert once per row with the view holder and
 * the matching list item.
 */
package com.data.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.CountryGameListBean;
import com.data.R;

import java.util.List;

public class AllCountryGameAdapter extends BaseRecyclerAdapter<CountryGameListBean.ListBean, RecyclerViewHolder> {
    public AllCountryGameAdapter(@Nullable List<CountryGameListBean.ListBean> data) {
        super(R.layout.data_item_all_country_game, data);
    }

    @Override
    protected void convert(RecyclerViewHolder helper, CountryGameListBean.ListBean item) {
        ImageView ivCountryGameLogo = helper.getImageView(R.id.iv_country_game_logo);
        TextView tvCountryGameName = helper.getTextView(R.id.tv_country_game_name);

        // One drawable covers all three cases Glide tells apart: shown while the image loads, when
        // loading fails, and when getLogo returns null.
        RequestOptions mRequestOptions = new RequestOptions()
                .placeholder(R.drawable.bg_placeholder_small_circle)
                .error(R.drawable.bg_placeholder_small_circle)
                .fallback(R.drawable.bg_placeholder_small_circle);

        // The options are applied as defaults to the request manager that Glide.with returns for
        // mContext, and the load then draws into the row's logo view.
        Glide.with(mContext)
                .applyDefaultRequestOptions(mRequestOptions)
                .load(item.getLogo())
                .into(ivCountryGameLogo);
        tvCountryGameName.setText(item.getShort_name_zh());
    }
}
