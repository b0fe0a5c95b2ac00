/*
 * Lists the buyers of a sold plan, one row per order. The flag passed to the constructor decides,
 * for every row, whether the cost block with the plan amount and the paid amount appears.
 */
package com.brivotra.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.SoldPlanBeanDetail;
import com.common.util.DateFormatUtil;
import com.brivotra.R;

import java.util.List;

public class SoldDetailAdapter extends BaseRecyclerAdapter<SoldPlanBeanDetail.SoldDetailBean, RecyclerViewHolder> {

    /**
     * Only the value 1 shows the cost block; any other value, including the default 0, hides it.
     */
    private int isPayJqb = 0;

    public SoldDetailAdapter(@Nullable List<SoldPlanBeanDetail.SoldDetailBean> data,int isPayJqbTemp) {
        super(R.layout.mine_sold_jqb_item, data);
        this.isPayJqb = isPayJqbTemp;

    }


    @Override
    protected void convert(RecyclerViewHolder holder, SoldPlanBeanDetail.SoldDetailBean item) {

        TextView tvTitle = (TextView)holder.findViewById(R.id.tv_title);
        RelativeLayout llCost = (RelativeLayout)holder.findViewById(R.id.ll_cost);
        TextView tvCost = (TextView)holder.findViewById(R.id.tv_cost);
        TextView tvPayCost = (TextView)holder.findViewById(R.id.tv_pay_cost);
        TextView tvDate = (TextView)holder.findViewById(R.id.tv_date);

        llCost.setVisibility(isPayJqb == 1?View.VISIBLE:View.GONE);

        // Starts with a VIP-user prefix when the buyer is a VIP, then the nick name. Cost types 3
        // and 4 add a coupon-redemption phrase and any other type adds a purchase phrase, and the
        // text ends with both team names.
        tvTitle.setText(
                (item.getIs_vip_user() == 1?"VIP用户":"")+item.getNick_name()+":"
                        +((item.getCost_type() == 3 || item.getCost_type() == 4)?"使用了方案券兑换了【":"购买了【")
                        +item.getHome_team()+" VS "+item.getAway_team()+"】比赛方案");
        if (isPayJqb == 1) {
            tvCost.setText("方案金额 "+item.getCost());
            tvPayCost.setText("实际支付 "+item.getReal_cost());
        }

        // Order time is in seconds; multiplying by 1000L gives milliseconds in long arithmetic, so
        // large values do not overflow int.
        tvDate.setText(DateFormatUtil.timestampToDateHourMinutes(item.getOrder_time() * 1000L));

    }
}
