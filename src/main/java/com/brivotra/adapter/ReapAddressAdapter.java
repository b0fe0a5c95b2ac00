/*
 * Binds each address item to a row of the address layout, showing name, phone and one joined
 * address line.
 */
package com.brivotra.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.ReapAddressBean;
import com.brivotra.R;

import java.util.List;

public class ReapAddressAdapter extends BaseRecyclerAdapter<ReapAddressBean.ListBean, RecyclerViewHolder> {

    public ReapAddressAdapter(@Nullable List<ReapAddressBean.ListBean> data) {
        super(R.layout.mine_item_reap_address, data);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, ReapAddressBean.ListBean item) {

        TextView tvName = holder.getTextView(R.id.tv_name);
        TextView tvPhone = holder.getTextView(R.id.tv_phone);
        TextView tvAddress = holder.getTextView(R.id.tv_address);

        tvName.setText(item.getName());
        tvPhone.setText(item.getPhone());
        // Joins province, city, area and detail with single spaces, so "A", "B", "C", "12 Road"
        // becomes "A B C 12 Road"; a null String part is concatenated as the text "null".
        tvAddress.setText(item.getProvince_name() + " " + item.getCity_name() + " " + item.getArea_name() + " " + item.getDetail_address());

    }

}
