/*
 * Binds plan entries into rows showing the author's avatar and name, play type and view count, a
 * price block, refund and VIP marks, and two rows of tags built as views on every bind. A type
 * chosen at construction decides whether the match line is shown; the one-argument constructor
 * uses 0, which shows it. The price block depends on cost: 0 shows a bold "free" label, while
 * other costs show the discounted price in a bundled font with a currency unit. VIP plans also
 * show the original cost struck through. Tag containers are emptied before refilling because rows
 * are recycled.
 */
package com.common.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.R;
import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.PlanRecommendBean;
import com.common.util.GlideUtil;
import com.common.util.Utils;
import com.common.weight.PlanLianHong;

import java.util.List;

/**
 * 单个订单的样式，type 默认为0时显示赛事信息
 */

public class PlanDetailsAdapter extends BaseRecyclerAdapter<PlanRecommendBean.PlanDetailBean, RecyclerViewHolder> {

    /**
     * A value of 0 shows the match line; any other value hides it but keeps its space.
     */
    private int type;

    public PlanDetailsAdapter(@Nullable List<PlanRecommendBean.PlanDetailBean> data) {
        super(R.layout.plan_detail_item, data);
        this.type = 0;
    }

    public PlanDetailsAdapter(int type, @Nullable List<PlanRecommendBean.PlanDetailBean> data) {
        super(R.layout.plan_detail_item, data);
        this.type = type;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void convert(RecyclerViewHolder holder, PlanRecommendBean.PlanDetailBean item) {
        ImageView ivIcon = (ImageView) holder.findViewById(R.id.iv_icon);
        TextView tvName = (TextView) holder.findViewById(R.id.tv_name);
        TextView tvDec = (TextView) holder.findViewById(R.id.tv_dec);/*赛事及时间*/
        TextView tvWan = (TextView) holder.findViewById(R.id.tv_wf);
        TextView tvB = (TextView) holder.findViewById(R.id.tv_b);
        TextView tvbDec = (TextView) holder.findViewById(R.id.tv_b_dec);
        ImageView ivBack = (ImageView) holder.findViewById(R.id.iv_back);
        TextView tvLinePrice = (TextView) holder.findViewById(R.id.tv_line_price);
        ImageView ivVipTh = (ImageView) holder.findViewById(R.id.iv_vip_th);

        LinearLayout llTopTab = (LinearLayout) holder.findViewById(R.id.ll_top_tab);
        LinearLayout llSubTab = (LinearLayout) holder.findViewById(R.id.ll_sub_tab);

        // Avatar taps are registered through the holder rather than handled here.
        holder.addOnClickListener(R.id.iv_icon);

        new GlideUtil().loadSmallCircleImage(Utils.getApp(), item.getAvatar(), ivIcon);

        tvName.setText(item.getNick_name());

        // play_type 1 and 2 map to their own labels, and every other value maps to the third
        // label. For example, play_type 2 with buy_count 15 gives "玩法：欧指 | 15人浏览过".
        tvWan.setText(new StringBuilder().append("玩法：").append(item.getPlay_type() == 1 ? "亚指" : item.getPlay_type() == 2 ? "欧指" : "大小球").append(" | ").append(item.getBuy_count()).append("人浏览过").toString());

        // INVISIBLE rather than GONE keeps the row height the same whether or not the match line
        // shows.
        tvDec.setVisibility(type == 0 ? View.VISIBLE : View.INVISIBLE);

        if (type == 0) {
            String str = new StringBuilder().append(item.getMatchevent()).append(" | ").append(item.getHome_team()).append(" VS ").append(item.getAway_team()).append(" ").append(item.getMatchtime()).toString();
            SpannableString spannableString = new SpannableString(str);
            StyleSpan styleSpan_B = new StyleSpan(Typeface.BOLD);
            // The bold span ends where matchtime begins, so everything before the trailing time is
            // bold, including the separating space. For example, a 20-character line with a
            // 5-character time bolds characters 0 to 14. Matchtime must be non-null here or
            // length() throws.
            spannableString.setSpan(styleSpan_B, 0, str.length() - item.getMatchtime().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvDec.setText(spannableString);
        }

        // The font is loaded from the assets folder on each bind, and only priced plans use it.
        Typeface typeFace1 = Typeface.createFromAsset(mContext.getResources().getAssets(), "BarlowCondensed-Medium.ttf");
        tvB.setText((item.getCost() == 0) ? "免费" : (item.getDiscount_cost() + ""));
        if (item.getCost() == 0) {
            tvB.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tvB.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            tvB.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            tvbDec.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tvB.setTypeface(typeFace1);
            tvbDec.setTypeface(typeFace1);
        }

        tvbDec.setVisibility((item.getCost() == 0) ? View.GONE : View.VISIBLE);
        tvbDec.setText((item.getCost_type() == 1) ? "竞球币" : "金币");
        // is_cutoff 0 uses one color and any other value uses the second, for both the price and
        // its unit.
        if (item.getIs_cutoff() == 0) {
            tvB.setTextColor(mContext.getResources().getColor(R.color.color_00aa));
            tvbDec.setTextColor(mContext.getResources().getColor(R.color.color_00aa));
        } else {
            tvB.setTextColor(mContext.getResources().getColor(R.color.color_dfdf));
            tvbDec.setTextColor(mContext.getResources().getColor(R.color.color_dfdf));
        }

        // The refund mark shows only when is_return is nonzero and the plan is not free.
        ivBack.setVisibility((item.getIs_return() == 0 || item.getCost()==0) ? View.GONE : View.VISIBLE);
        ivVipTh.setVisibility((item.getIs_vip() == 0 || item.getCost() == 0) ? View.GONE : View.VISIBLE);

        // Without removeAllViews, a recycled row would keep the previous item's tags and add the
        // new ones after them.
        llTopTab.removeAllViews();
        if (item.getStatics_tag() != null) {
            for (int i = 0; i < item.getStatics_tag().size(); i++) {
                addTopTab(item.getStatics_tag().get(i).getTag_name(), item.getStatics_tag().get(i).getType(), llTopTab);
            }
        }

        llSubTab.removeAllViews();
        if (item.getUser_customize_tag() != null) {
            for (int i = 0; i < item.getUser_customize_tag().size(); i++) {
                addSubTab(item.getUser_customize_tag().get(i).getTag_name(), item.getUser_customize_tag().get(i).getType(), llSubTab);
            }
        }

        // setFlags replaces the paint's whole flag set, leaving strike-through as the only flag on
        // this text.
        tvLinePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The struck-through original cost appears only for VIP plans with a nonzero cost, next to
        // the discounted price.
        tvLinePrice.setVisibility((item.getIs_vip() == 1 && item.getCost() != 0) ? View.VISIBLE : View.GONE);
        tvLinePrice.setText(item.getCost() + "竞球币");

    }

    /**
     * Null tag names add nothing. Type 1 becomes a PlanLianHong view given the name through
     * setNum; any other type becomes a bold white label on a fixed background. Each tag gets a
     * right margin of 10 pixels.
     */
    private void addTopTab(String str, int type, ViewGroup parent) {
        if (str != null) {
            if (type == 1) {
                PlanLianHong planLianHong = new PlanLianHong(mContext);
                planLianHong.setNum(str);
                planLianHong.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // The params were just set above, so this cast reads back the same
                // LinearLayout.LayoutParams in order to add the margin.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) planLianHong.getLayoutParams();
                if (params != null) {
                    params.rightMargin = 10;
                    planLianHong.setLayoutParams(params);
                }
                parent.addView(planLianHong);
            } else {
                TextView child = new TextView(mContext);
                child.setBackground(mContext.getResources().getDrawable(R.drawable.bg_f45c_border_2));
                child.setTextColor(Color.WHITE);
                child.setText(str);
                child.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // The single-argument setTextSize is in sp, while the padding and margin values
                // are raw pixels.
                child.setTextSize(11);
                child.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                child.setPadding(5, 1, 5, 1);
                if (params != null) {
                    params.rightMargin = 10;
                    child.setLayoutParams(params);
                }
                parent.addView(child);
            }
        }
    }

    /**
     * Null tag names add nothing. The background and text color both come from the type, through
     * the two helpers below.
     */
    private void addSubTab(String str, int type, ViewGroup parent) {
        if (str != null) {
            TextView child = new TextView(mContext);
            child.setBackground(getBgRes(type));
            child.setTextColor(getTextColorRes(type));
            child.setText(str);
            child.setTextSize(11);
            child.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
            child.setPadding(5, 1, 5, 1);
            if (params != null) {
                params.rightMargin = 10;
                child.setLayoutParams(params);
            }
            parent.addView(child);
        }
    }

    /**
     * Types 1 to 4 each pick their own background, and any other value falls back to type 1's.
     */
    private Drawable getBgRes(int type) {
        return type == 1 ? mContext.getResources().getDrawable(R.drawable.bg_ebf3_border_2)
                : type == 2 ? mContext.getResources().getDrawable(R.drawable.bg_feeb_border_2)
                : type == 3 ? mContext.getResources().getDrawable(R.drawable.bg_ebeb_border_2)
                : type == 4 ? mContext.getResources().getDrawable(R.drawable.bg_fefa_border_2) : mContext.getResources().getDrawable(R.drawable.bg_ebf3_border_2);
    }

    /**
     * Mirrors getBgRes: types 1 to 4 pick their own text color, and any other value reuses type
     * 1's.
     */
    private int getTextColorRes(int type) {
        return type == 1 ? mContext.getResources().getColor(R.color.color_4c8c)
                : type == 2 ? mContext.getResources().getColor(R.color.color_f45c)
                : type == 3 ? mContext.getResources().getColor(R.color.color_5b4a)
                : type == 4 ? mContext.getResources().getColor(R.color.color_fb77) : mContext.getResources().getColor(R.color.color_4c8c);
    }


}
