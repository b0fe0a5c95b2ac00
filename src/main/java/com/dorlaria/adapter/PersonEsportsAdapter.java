/*
 * Renders one person's esports plans as price cards. Cost decides most of the layout. A zero cost
 * shows the 免费 label in a bold default font and hides the currency text, return badge, VIP badge
 * and struck-through price. A non-zero cost uses the condensed asset font at larger sizes.
 * able_buy only picks the price colour, and the header line colours just the event name within
 * "event home VS away".
 */
package com.dorlaria.adapter;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.EsportsPersonPlansBean;
import com.common.util.DateFormatUtil;
import com.common.util.GlideUtil;
import com.common.util.Utils;
import com.dorlaria.R;

import java.util.List;

public class PersonEsportsAdapter extends BaseRecyclerAdapter<EsportsPersonPlansBean.PlanBaseBean, RecyclerViewHolder> {


    public PersonEsportsAdapter(@Nullable List<EsportsPersonPlansBean.PlanBaseBean> data) {
        super(R.layout.plan_esports_item, data);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, EsportsPersonPlansBean.PlanBaseBean item) {
        TextView tvTopDec = holder.findViewById(R.id.tv_top_dec);
        TextView tvCost = holder.findViewById(R.id.tv_b);
        TextView tvCostDec = holder.findViewById(R.id.tv_b_dec);
        ImageView ivBack = holder.findViewById(R.id.iv_back);
        TextView tvLinePrice = holder.findViewById(R.id.tv_line_price);
        ImageView ivVipTh = holder.findViewById(R.id.iv_vip_th);
        TextView tvTitle = holder.findViewById(R.id.tv_title);
        ImageView ivMatchLogo = holder.findViewById(R.id.iv_match_logo);
        TextView tvDate = holder.findViewById(R.id.tv_date);

        // Each badge needs its own flag set and a non-zero cost; for example, is_return 1 with
        // cost 0 still hides the return badge.
        ivBack.setVisibility(item.getIs_return() == 0 || item.getCost() == 0 ? View.GONE : View.VISIBLE);
        ivVipTh.setVisibility(item.getIs_vip() == 0 || item.getCost() == 0 ? View.GONE : View.VISIBLE);

        Typeface typeFace1 = Typeface.createFromAsset(mContext.getResources().getAssets(), "BarlowCondensed-Medium.ttf");
        // Non-zero plans show discount_cost, not cost; cost itself appears only in the
        // struck-through line price below.
        tvCost.setText(item.getCost() == 0 ? "免费" : item.getDiscount_cost() + "");
        // Both branches set tvCost's size and typeface on every bind, so a recycled row does not
        // keep the other branch's style. tvCostDec is styled only in the paid branch because it is
        // hidden when the plan is free.
        if (item.getCost() == 0) {
            tvCost.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tvCost.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            tvCost.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            tvCostDec.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tvCost.setTypeface(typeFace1); //设置字体
            tvCostDec.setTypeface(typeFace1); //设置字体
        }
        tvCostDec.setVisibility(item.getCost() == 0 ? View.GONE : View.VISIBLE);
        // cost_type 1 selects 竞球币 and every other value selects 金币; the text is set even when the
        // view is hidden.
        tvCostDec.setText(item.getCost_type() == 1 ? "竞球币" : "金币");
        if (item.getAble_buy() == 1) {
            tvCost.setTextColor(mContext.getResources().getColor(R.color.color_00aa));
            tvCostDec.setTextColor(mContext.getResources().getColor(R.color.color_00aa));
        } else {
            tvCost.setTextColor(mContext.getResources().getColor(R.color.color_dfdf));
            tvCostDec.setTextColor(mContext.getResources().getColor(R.color.color_dfdf));
        }
        // Strikes through the line price so it reads as the undiscounted cost beside
        // discount_cost. It is visible only for VIP plans with a non-zero cost.
        tvLinePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvLinePrice.setVisibility(item.getIs_vip() == 1 && item.getCost() != 0 ? View.VISIBLE : View.GONE);
        tvLinePrice.setText(item.getCost() + "竞球币");

        // The event name starts the string, so a span from 0 to its length colours exactly that
        // name. For example, an event of three characters colours indexes 0 to 3 and leaves the
        // spaces and team names in the default colour.
        String strDate = item.getMatchevent() + "   " + item.getHome_team() + "  VS  " + item.getAway_team();
        SpannableString spannableDate = new SpannableString(strDate);
        ForegroundColorSpan foregroundColorSpan5 = new ForegroundColorSpan(Utils.getApp().getResources().getColor(R.color.color_4a90));
        spannableDate.setSpan(foregroundColorSpan5, 0, item.getMatchevent().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTopDec.setText(spannableDate);

        tvTitle.setText(item.getTitle());
        new GlideUtil().loadSmallCircleImage(Utils.getApp(), item.getEsports_logo(), ivMatchLogo);
        // competition_date is in seconds and is scaled by 1000L to milliseconds. It is then
        // formatted as month, day, hour and minutes, after the esports type and a separator.
        tvDate.setText(item.getEsports_type() + " | " + DateFormatUtil.timestampToMonthDayHourMinutes(item.getCompetition_date() * 1000L));

    }

}
