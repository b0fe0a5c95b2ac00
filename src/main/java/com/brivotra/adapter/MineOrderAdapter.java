/*
 * Binds order-history rows: the order number after its label, the goods image with rounded
 * corners, the name and description, the amount in gold, and a status text that getStatus maps
 * from the numeric status.
 */
package com.brivotra.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.OrderListInfoBean;
import com.common.util.GlideUtil;
import com.brivotra.R;

import java.util.List;

public class MineOrderAdapter extends BaseRecyclerAdapter<OrderListInfoBean.ListBean, RecyclerViewHolder> {

    public MineOrderAdapter(@Nullable List<OrderListInfoBean.ListBean> data) {
        super(R.layout.mine_item_order, data);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, OrderListInfoBean.ListBean item) {
        TextView tvOrderNum = holder.getTextView(R.id.tv_order_num);
        TextView tvOrderStatus = holder.getTextView(R.id.tv_order_status);
        ImageView ivGoodLogo = holder.getImageView(R.id.iv_good_logo);
        TextView tvOrderName = holder.getTextView(R.id.tv_order_name);
        TextView tvOrderDesc = holder.getTextView(R.id.tv_order_desc);
        TextView tvOrderPrice = holder.getTextView(R.id.tv_order_price);

        tvOrderNum.setText("订单号 " + item.getOrder_sn());
        new GlideUtil().loadImageCorner5(mContext, item.getGoods_img(), ivGoodLogo);
        tvOrderName.setText(item.getGoods_name());
        tvOrderDesc.setText(item.getGoods_desc());
        // The amount is followed by the gold unit, so 500 gives "500金币".
        tvOrderPrice.setText(item.getAmount() + "金币");

        tvOrderStatus.setText(getStatus(item.getStatus()));

    }

    /**
     * Maps -1 to the failed label, 1 to pending shipment and 2 to shipped. Any other status, 0
     * included, falls back to the pending label, because strStatus starts with it.
     */
    private String getStatus(int status) {
        String strStatus = "待发货";

        switch (status){
            case -1:
                strStatus = "兑换失败";
                break;
            case 1:
                strStatus = "待发货";
                break;
            case 2:
                strStatus = "已发货";
                break;

            default:
                break;
        }

        return strStatus;

    }
}
