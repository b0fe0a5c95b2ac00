/*
 * Binds a gold-shop gift item to its row: the item's image is loaded with rounded corners through
 * GlideUtil, and the name and price are shown. The tv_convert button is registered with the
 * holder's click wiring, so taps on it can be handled by whoever owns the adapter.
 */
package com.brivotra.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.GoldShopGoodGiftBean;
import com.common.util.GlideUtil;
import com.brivotra.R;

import java.util.List;

public class GoldShopGoodGiftAdapter extends BaseRecyclerAdapter<GoldShopGoodGiftBean.ListBean, RecyclerViewHolder> {


    public GoldShopGoodGiftAdapter(@Nullable List<GoldShopGoodGiftBean.ListBean> data) {
        super(R.layout.mine_item_gold_shop_good_gift, data);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, GoldShopGoodGiftBean.ListBean item) {
        ImageView ivGoodShow = holder.getImageView(R.id.iv_good_show);
        TextView tvGoodName = holder.getTextView(R.id.tv_good_name);
        TextView tvGoodPrice = holder.getTextView(R.id.tv_good_price);
        holder.getTextView(R.id.tv_convert);
        holder.addOnClickListener(R.id.tv_convert);
        new GlideUtil().loadImageCorner5(mContext, item.getImg(), ivGoodShow);



        tvGoodName.setText(item.getName());

        // Concatenating with an empty string makes the price a String, so the CharSequence
        // overload of setText is used instead of the resource-id overload that an int would
        // select.
        tvGoodPrice.setText(item.getPrice() + "");

    }



}
