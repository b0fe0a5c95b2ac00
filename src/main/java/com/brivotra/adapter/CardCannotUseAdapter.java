/*
 * Binds expired or used coupons on the cannot-use row layout. It applies the same rules as
 * CardAdapter for VIP versus regular layouts, plan versus cash coupons and the expiry line. The
 * type passed at construction stays fixed for the adapter's lifetime and picks the stamp drawn on
 * every row: 1 gives the used image, and any other value gives the expired image.
 */
package com.brivotra.adapter;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.TicketCardBean;
import com.brivotra.R;

import java.util.List;

/*
* 卡券中心 ----> (已过期  and 已使用)的适配器
* */
public class CardCannotUseAdapter extends BaseRecyclerAdapter<TicketCardBean.CardBaseBean, RecyclerViewHolder> {

    /**
     * Compared only with 1 in convert: 1 selects ic_ticket_used, and anything else selects
     * ic_ticket_overdate.
     */
    private int type;

    public CardCannotUseAdapter(@Nullable List<TicketCardBean.CardBaseBean> data, int type) {
        super(R.layout.mine_card_cannot_use_item, data);
        this.type = type;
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
        ImageView ivType = holder.findViewById(R.id.iv_type);

        AssetManager mgr = mContext.getResources().getAssets();
        // Loaded from assets on each bind, as in the regular card adapter.
        Typeface typeface = Typeface.createFromAsset(mgr, "BarlowCondensed-Medium.ttf");

        // is_vip 1 hides the amount and shows the VIP title block; any other value does the
        // opposite.
        tvType.setVisibility(item.getIs_vip() == 1 ? View.GONE : View.VISIBLE);
        llVipTitle.setVisibility(item.getIs_vip() == 1 ? View.VISIBLE : View.GONE);

        if (item.getIs_vip() == 0) {
            tvType.setTypeface(typeface);
            tvType.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // A cash coupon with ticket_num 20 reads ¥20, with the ¥ at 60% size and the text at
            // 28sp. A plan coupon (type 2) reads 方案券 at 24sp.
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
        if (item.getIs_vip() == 0) {
            // available_over_num 100 yields 满￥100 可用, while plan coupons show the exchange text
            // instead.
            tvDec.setText(item.getTicket_type() == 2 ? "可兑换任意单个方案" : "满￥" + item.getAvailable_over_num() + " 可用");
        } else {
            tvVipDec.setText(item.getTicket_type() == 2 ? "可兑换任意单个方案" : "满￥" + item.getAvailable_over_num() + " 可用");
        }
        tvDate.setText("有效期至" + item.getEnd_time());
        // The stamp depends only on the adapter's type, not on the item, so every row in one
        // adapter shows the same stamp.
        ivType.setImageResource(type == 1 ? com.common.R.drawable.ic_ticket_used : com.common.R.drawable.ic_ticket_overdate);
    }
}
