/*
 * Fills each row of a recycler list from one billboard entry. The adapter inflates
 * plan_billboard_item and passes the entry's name and list to the BillboardLayout inside the row.
 * That layout does all of the drawing, so this adapter only moves data into it.
 */
package com.dorlaria.adapter;

import android.support.annotation.Nullable;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.PlanIndexUsersV2Bean;
import com.dorlaria.R;
import com.dorlaria.weight.BillboardLayout;

import java.util.List;

public class BillboardAdapter extends BaseRecyclerAdapter<PlanIndexUsersV2Bean.BillBean, RecyclerViewHolder> {


    public BillboardAdapter(@Nullable List<PlanIndexUsersV2Bean.BillBean> data) {
        super(R.layout.plan_billboard_item, data);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, PlanIndexUsersV2Bean.BillBean item) {
        BillboardLayout billboardLayout = holder.findViewById(R.id.bill);
        billboardLayout.initData(item.getName(),item.getList());
    }
}
