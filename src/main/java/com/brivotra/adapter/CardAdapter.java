/*
 * Binds each coupon in the card center to a row, choosing between a regular and a VIP layout and
 * between a plan coupon and a cash coupon. is_vip equal to 1 shows the VIP title block and VIP
 * description; otherwise the plain amount and description are shown. ticket_type 2 marks a plan
 * coupon, which gets fixed text plus the divider and reason views. Other types show a currency
 * amount and a minimum-spend condition, and every row gets an expiry line built from end_time.
 */
package com.brivotra.adapter;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.TicketCardBean;
import com.brivotra.R;

import java.util.List;

/*
* 卡券中心
*
* 适配器（可以使用）
* */
public class CardAdapter extends BaseRecyclerAdapter<TicketCardBean.CardBaseBean, RecyclerViewHolder> {

    public CardAdapter(@Nullable List<TicketCardBean.CardBaseBean> data) {
        super(R.layout.mine_card_item, data);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, TicketCardBean.CardBaseBean item) {
        TextView tvType = holder.findViewById(R.id.tv_type);
        TextView tvDec = holder.findViewById(R.id.tv_dec);
        TextView tvDate = holder.findViewById(R.id.tv_date);
        LinearLayout llVipTitle = holder.findViewById(R.id.ll_vip_title);
        TextView tvVip = holder.findViewById(R.id.tv_vip);
        TextView tvVipTitle = holder.findViewById(R.id.tv_vip_title);
        TextView tvVipDec = holder.findViewById(R.id.tv_vip_dec);
        View line = holder.findViewById(R.id.v_line);
        TextView tvReason = holder.findViewById(R.id.tv_reason);

        // The typeface is loaded from assets on every bind, so once for each row shown.
        AssetManager mgr = mContext.getResources().getAssets();
        Typeface typeface = Typeface.createFromAsset(mgr, "BarlowCondensed-Medium.ttf");

        tvType.setVisibility(item.getIs_vip() == 1 ? View.GONE : View.VISIBLE);
        llVipTitle.setVisibility(item.getIs_vip() == 1 ? View.VISIBLE : View.GONE);

        if (item.getIs_vip() == 0) {
            tvType.setTypeface(typeface);
            tvType.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // For a cash coupon with ticket_num 50, the text is ¥50. With ticket_type 1 the
            // leading ¥ is drawn at 60% size and the whole line at 28sp, while a plan coupon reads
            // 方案券 at 24sp.
            SpannableString spanStr = new SpannableString(item.getTicket_type() == 2 ? "方案券" : "¥" + item.getTicket_num());
            if (item.getTicket_type() == 1)
                spanStr.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);  // 将第一个字符设置字体大小
            tvType.setText(spanStr);
            tvType.setTextSize(item.getTicket_type() == 2 ? 24f : 28f);
        } else {
            tvVip.setTypeface(typeface);
            tvVip.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvVipTitle.setTypeface(typeface);
            tvVipTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        line.setVisibility(item.getTicket_type() == 2 ? View.VISIBLE : View.GONE); // 是否展示额外内容view事件
        tvReason.setVisibility(item.getTicket_type() == 2 ? View.VISIBLE : View.GONE); // 额外内容view事件
        tvDec.setVisibility(item.getIs_vip() == 1 ? View.GONE : View.VISIBLE); // 是否是vip
        tvVipDec.setVisibility(item.getIs_vip() == 1 ? View.VISIBLE : View.GONE);
        // The same text rule feeds whichever description view is visible. For example,
        // available_over_num 100 gives 满￥100 可用, and plan coupons get the exchange text instead.
        if (item.getIs_vip() == 0) {
            tvDec.setText(item.getTicket_type() == 2 ? "可兑换任意单个方案" : "满￥" + item.getAvailable_over_num() + " 可用");
        } else {
            tvVipDec.setText(item.getTicket_type() == 2 ? "可兑换任意单个方案" : "满￥" + item.getAvailable_over_num() + " 可用");
        }
        tvDate.setText("有效期至" + item.getEnd_time());

    }
}
