/*
 * Binds each plan the user has sold to a row showing the match, play type, title, creation time,
 * return and VIP badges, event logo and price. The price display depends on two fields. A zero
 * cost shows a free label in a smaller bold font. A VIP plan shows the discount cost, with the
 * full cost struck through in a second view beside it.
 */
package com.brivotra.adapter;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.SoldPlansBean;
import com.common.util.DateFormatUtil;
import com.common.util.GlideUtil;
import com.common.util.Utils;
import com.brivotra.R;

import java.util.List;

public class SoldPlanAdapter extends BaseRecyclerAdapter<SoldPlansBean.ListBean, RecyclerViewHolder> {

    public SoldPlanAdapter(@Nullable List<SoldPlansBean.ListBean> data) {
        super(R.layout.mine_sold_plan_item, data);
    }


    @Override
    protected void convert(RecyclerViewHolder holder, SoldPlansBean.ListBean item) {

        TextView tvGame = (TextView) holder.findViewById(R.id.tv_game);
        TextView tvDec = (TextView) holder.findViewById(R.id.tv_dec);
        TextView tvDate = (TextView) holder.findViewById(R.id.tv_date);
        TextView tvCost = (TextView) holder.findViewById(R.id.tv_cost);
        TextView tvDisCost = (TextView) holder.findViewById(R.id.tv_discost);
        TextView tvCostTitle = (TextView) holder.findViewById(R.id.tv_dec_jqb);
        ImageView ivBack = (ImageView) holder.findViewById(R.id.iv_back);
        ImageView ivVip = (ImageView) holder.findViewById(R.id.iv_vip);
        ImageView ivGameDec = (ImageView) holder.findViewById(R.id.iv_game_dec);

        // Play types 1 and 2 get their own labels; any other value, including 0, falls through to
        // the third label.
        tvGame.setText(item.getHome_team() + " VS " + item.getAway_team() + " | 玩法：" +
                (item.getPlay_type() == 1 ? "亚指" : item.getPlay_type() == 2 ? "欧指" : "大小球"));
        String title = item.getTitle();
        tvDec.setText(title);
        // created_at is taken as seconds and scaled to milliseconds for the formatter.
        tvDate.setText(DateFormatUtil.timestampToMonthDayHourMinutes(item.getCreated_at() * 1000L));

        ivBack.setVisibility(item.getIs_return() == 1 ? View.VISIBLE : View.GONE);
        ivVip.setVisibility(item.getIs_vip() == 1 ? View.VISIBLE : View.GONE);

        new GlideUtil().loadSmallCircleImage(Utils.getApp(), item.getMatchevent_logo(), ivGameDec);

        // The font is loaded from assets on every bind. Both branches below then set the default
        // bold typeface, which replaces it.
        Typeface typeFace1 = Typeface.createFromAsset(mContext.getResources().getAssets(), "BarlowCondensed-Medium.ttf");
        tvCost.setTypeface(typeFace1);
        // Cost 0 gives the free label. Otherwise a VIP plan shows the discount cost and a non-VIP
        // plan shows the cost, so cost 50 on a non-VIP plan shows "50".
        tvCost.setText(item.getCost() == 0 ? "免费" : (item.getIs_vip() == 1 ? item.getDiscount_cost() : "" + item.getCost()));
        tvCostTitle.setVisibility(item.getCost() == 0 ? View.GONE : View.VISIBLE);
        if (item.getCost() == 0) {
            tvCost.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tvCost.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            tvCost.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            tvCost.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        tvDisCost.setVisibility(item.getIs_vip() == 1 ? View.VISIBLE : View.GONE);
        // Strike-through is set on every bind, but the view is visible only for VIP plans. It
        // shows the full cost with a suffix chosen by cost type 1 versus any other type.
        tvDisCost.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvDisCost.setText(item.getCost() + (item.getCost_type() == 1 ? "竞球币" : "金币"));


    }

}
