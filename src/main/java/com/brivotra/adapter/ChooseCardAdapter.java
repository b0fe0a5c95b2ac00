/*
 * Binds each coupon card to one row of a chooser list and picks one of two panels in the row by
 * the item's disable flag: zero shows the selectable panel, any other value shows the disabled
 * panel with its reason text. Both panels are filled the same way. The VIP flag swaps the plain
 * title and description for a VIP title block and VIP description. The ticket type chooses between
 * a fixed plan-coupon label and a yuan amount. The selected flag drives the check icons, and the
 * plan divider and plan reason show only for ticket type 2.
 */
package com.brivotra.adapter;

import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.TicketCardBean;
import com.brivotra.R;

import java.util.List;

public class ChooseCardAdapter extends BaseRecyclerAdapter<TicketCardBean.CardBaseBean, RecyclerViewHolder> {


    public ChooseCardAdapter(@Nullable List<TicketCardBean.CardBaseBean> data) {
        super(R.layout.mine_choose_ticket_item, data);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, TicketCardBean.CardBaseBean item) {

        // Views of both panels are looked up on every bind, since either panel may be filled
        // depending on the item being bound.
        FrameLayout llChoose = (FrameLayout) holder.findViewById(R.id.ll_choose);
        TextView tvChooseType = (TextView) holder.findViewById(R.id.tv_type);
        TextView tvChooseDec = (TextView) holder.findViewById(R.id.tv_dec);
        TextView tvChooseDate = (TextView) holder.findViewById(R.id.tv_date);
        ImageView ivChooseBtn = (ImageView) holder.findViewById(R.id.iv_choose_btn);
        ImageView icUnChooseBtn = (ImageView) holder.findViewById(R.id.iv_unchoose_btn);

        RelativeLayout llUnChoose = (RelativeLayout) holder.findViewById(R.id.ll_unchoose);
        ImageView ivUnChooseBtn = (ImageView) holder.findViewById(R.id.iv_unchoose);
        TextView tvUnChooseType = (TextView) holder.findViewById(R.id.tv_unchoose_type);
        TextView tvUnChooseDec = (TextView) holder.findViewById(R.id.tv_unchoose_dec);
        TextView tvUnChooseDate = (TextView) holder.findViewById(R.id.tv_unchoose_date);
        TextView tvReason = (TextView) holder.findViewById(R.id.tv_reason);


        LinearLayout llVipTitle = (LinearLayout) holder.findViewById(R.id.ll_vip_title);
        TextView tvVip = (TextView) holder.findViewById(R.id.tv_vip);
        TextView tvVipTitle = (TextView) holder.findViewById(R.id.tv_vip_title);
        TextView tvVipDec = (TextView) holder.findViewById(R.id.tv_vip_dec);

        LinearLayout llUnChooseVipTitle = (LinearLayout) holder.findViewById(R.id.ll_unchoose_vip_title);
        TextView tvUnChooseVip = (TextView) holder.findViewById(R.id.tv_unchoose_vip);
        TextView tvUnChooseVipTitle = (TextView) holder.findViewById(R.id.tv_unchoose_vip_title);
        TextView tvUnChooseVipDec = (TextView) holder.findViewById(R.id.tv_unchoose_vip_dec);

        View planLine = holder.findViewById(R.id.v_plan_line);
        TextView tvPlanReason = (TextView) holder.findViewById(R.id.tv_plan_reason);
        // The font is loaded from assets on each bind; BarlowCondensed-Medium.ttf must be present
        // in the app's assets, or createFromAsset throws.
        Typeface typeFace1 = Typeface.createFromAsset(mContext.getResources().getAssets(), "BarlowCondensed-Medium.ttf");


        // The two visibility lines are complementary, so exactly one panel shows: disable 0 shows
        // ll_choose, while disable 1 or 2, for example, shows ll_unchoose.
        llChoose.setVisibility(item.getDisable() == 0 ? View.VISIBLE : View.GONE);
        llUnChoose.setVisibility(item.getDisable() == 0 ? View.GONE : View.VISIBLE);
        if (item.getDisable() == 0) {
            tvChooseType.setTypeface(typeFace1);
            tvChooseType.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            tvVip.setTypeface(typeFace1);
            tvVip.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            tvVipTitle.setTypeface(typeFace1);
            tvVipTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            // is_vip 1 hides the plain title and description and shows the VIP title block and VIP
            // description; any other value does the reverse.
            tvChooseType.setVisibility(item.getIs_vip() == 1 ? View.GONE : View.VISIBLE);
            llVipTitle.setVisibility(item.getIs_vip() == 1 ? View.VISIBLE : View.GONE);

            tvChooseDec.setVisibility(item.getIs_vip() == 1 ? View.GONE : View.VISIBLE);
            tvVipDec.setVisibility(item.getIs_vip() == 1 ? View.VISIBLE : View.GONE);

            // Title text: ticket_type 2 gives the fixed plan label, and any other type gives "¥"
            // followed by ticket_num, so ticket_num 10 becomes "¥10".
            SpannableString spanStr = new SpannableString(item.getTicket_type() == 2 ? "方案券" : "¥" + item.getTicket_num());
            // 此处是RelativeSizeSpan的使用方法，其余Span也类似
            if (item.getTicket_type() == 1) {
                // Only type 1 shrinks characters 0 to 1, the "¥", to 0.6 of the size: "¥10" at
                // size 28 draws the sign at about 16.8 while the digits stay at 28. A type that is
                // neither 1 nor 2 keeps the sign at full size.
                spanStr.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE); //设置字体大小
            }

            tvChooseType.setText(spanStr);
            // setTextSize(float) takes scaled pixels: 24 for the plan label and 28 for amounts.
            tvChooseType.setTextSize(item.getTicket_type() == 2 ? 24 : 28);
            // Plan coupons get a fixed line, and others show the minimum spend, so
            // available_over_num 50 gives "满￥50 可用". The VIP description copies the text set here,
            // so this line must run before the next one.
            tvChooseDec.setText(item.getTicket_type() == 2 ? "可兑换任意单个方案" : "满￥" + item.getAvailable_over_num() + " 可用");
            tvVipDec.setText(tvChooseDec.getText());
            // end_time is appended exactly as the bean returns it, with no formatting.
            tvChooseDate.setText("有效期至" + item.getEnd_time());
            // is_choose 1 shows the checked icon and 0 shows the unchecked one; any other value
            // hides both.
            ivChooseBtn.setVisibility(item.getIs_choose() == 1 ? View.VISIBLE : View.GONE);
            icUnChooseBtn.setVisibility(item.getIs_choose() == 0 ? View.VISIBLE : View.GONE);


            planLine.setVisibility(item.getTicket_type() == 2 ? View.VISIBLE : View.GONE);
            tvPlanReason.setVisibility(item.getTicket_type() == 2 ? View.VISIBLE : View.GONE);

        } else {
            // The disabled panel repeats the selectable panel's title, VIP swap and description
            // logic, but on its own set of views.
            tvUnChooseType.setTypeface(typeFace1);
            tvUnChooseType.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            tvUnChooseVip.setTypeface(typeFace1);
            tvUnChooseVip.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            tvUnChooseVipTitle.setTypeface(typeFace1);
            tvUnChooseVipTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            tvUnChooseType.setVisibility(item.getIs_vip() == 1 ? View.GONE : View.VISIBLE);
            llUnChooseVipTitle.setVisibility(item.getIs_vip() == 1 ? View.VISIBLE : View.GONE);

            tvUnChooseDec.setVisibility(item.getIs_vip() == 1 ? View.GONE : View.VISIBLE);
            tvUnChooseVipDec.setVisibility(item.getIs_vip() == 1 ? View.VISIBLE : View.GONE);

            SpannableString spanStr = new SpannableString(item.getTicket_type() == 2 ? "方案券" : "¥" + item.getTicket_num());
            // 此处是RelativeSizeSpan的使用方法，其余Span也类似
            if (item.getTicket_type() == 1) {
                spanStr.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE); //设置字体大小
            }

            tvUnChooseType.setText(spanStr);
            tvUnChooseType.setTextSize(item.getTicket_type() == 2 ? 24 : 28);

            tvUnChooseDec.setText(item.getTicket_type() == 2 ? "可兑换任意单个方案" : "满￥" + item.getAvailable_over_num() + " 可用");
            tvUnChooseVipDec.setText(tvUnChooseDec.getText());
            tvUnChooseDate.setText("有效期至" + item.getEnd_time());

            tvReason.setText(item.getDisable_reason());
            // disable 2 shows both iv_unchoose and iv_unchoose_btn, and other nonzero values hide
            // them; the checked icon is hidden for every disabled card.
            ivUnChooseBtn.setVisibility(item.getDisable() == 2 ? View.VISIBLE : View.GONE);
            ivChooseBtn.setVisibility(View.GONE);
            icUnChooseBtn.setVisibility(item.getDisable() == 2 ? View.VISIBLE : View.GONE);

        }


    }
}
