/*
 * Renders recharge packages as selectable rows. The host calls setIndex with a row position, and
 * convert reads that index on every bind to set the selected state of the row views. Discounted
 * items show a struck-through original price beside the real price, while other items show a
 * single price.
 */
package com.brivotra.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.InvestDetailBean;
import com.brivotra.R;

import java.util.List;

public class RechargeAdapter  extends BaseRecyclerAdapter<InvestDetailBean.investBean, RecyclerViewHolder> {

    /**
     * Layout position of the highlighted row; the starting value -1 matches no position, so
     * nothing is selected until setIndex is called.
     */
    private int index = -1;


    public RechargeAdapter(@Nullable List<InvestDetailBean.investBean> data) {
        super(R.layout.mine_recharge_item, data);
    }

    public void setIndex(int index){
        this.index = index;
        // Rebinds every row so that both the previously highlighted row and the newly highlighted
        // row refresh.
        notifyDataSetChanged();
    }


    @Override
    protected void convert(RecyclerViewHolder holder, InvestDetailBean.investBean item) {
        RelativeLayout llContent = (RelativeLayout) holder.findViewById(R.id.ll_content);
        ImageView topView = (ImageView)holder.findViewById(R.id.iv_top);
        ImageView topViewYh = (ImageView)holder.findViewById(R.id.iv_top_u);

        TextView jqNum = (TextView)holder.findViewById(R.id.tv_jq_num);
        TextView jqDec = (TextView)holder.findViewById(R.id.tv_jq_dec);
        RelativeLayout llUh = (RelativeLayout) holder.findViewById(R.id.ll_yh);
        TextView tvOriginalPrice = (TextView)holder.findViewById(R.id.tv_yj);
        TextView tvPresentPrice = (TextView)holder.findViewById(R.id.tv_xj);
        TextView tvMoney = (TextView)holder.findViewById(R.id.tv_money);
        TextView tvJs = (TextView)holder.findViewById(R.id.tv_js);


        // The first badge shows only for payment id 1; the second shows only when payment id is
        // not 1 and the item is discounted, so the two never show together.
        topView.setVisibility(item.getPayment_id() == 1 ? View.VISIBLE : View.GONE);
        topViewYh.setVisibility(item.getPayment_id() != 1 && item.getIs_discount() == 1 ? View.VISIBLE : View.GONE);
        llUh.setVisibility(item.getIs_discount() == 1 ? View.VISIBLE : View.GONE);
        tvMoney.setVisibility(item.getIs_discount() == 1 ? View.GONE : View.VISIBLE);
        if(item.getIs_discount() == 1){
            tvOriginalPrice.setText("\u00A5" + item.getPrice());
            // setFlags replaces the paint's flags with these two, which adds strike-through and
            // keeps anti-aliasing.
            tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tvPresentPrice.setText("\u00A5" +  item.getReal_price());
        } else {
            tvMoney.setText("\u00A5" + item.getPrice());
        }

        jqNum.setText("" + item.getJqb_num());
        // Compares against the holder's layout position, so the stored index must be a position in
        // the list as it is laid out.
        if (index == holder.getLayoutPosition()) {
            llContent.setSelected(true);
            jqNum.setSelected(true);
            jqDec.setSelected(true);
        } else {
            llContent.setSelected(false);
            jqNum.setSelected(false);
            jqDec.setSelected(false);
        }

        tvJs.setVisibility(item.getBonus_num() > 0?View.VISIBLE:View.GONE);
        tvJs.setText("+送"+item.getBonus_num()+"竞球币");


    }

}
