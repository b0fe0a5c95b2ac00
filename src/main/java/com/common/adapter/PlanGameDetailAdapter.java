/*
 * Fills one list row from one PlanDetailBean: the author avatar and name, badges, tag chips, a
 * price block, an event and time line, the title and a preview line. convert reads every row view
 * and rewrites each one on each call, because a row view can still hold values from an earlier
 * item. addTopTab adds one tag chip to the row's tag container. Both methods use the base
 * adapter's mContext for resources.
 */
package com.common.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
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

import java.util.List;

public class PlanGameDetailAdapter extends BaseRecyclerAdapter<PlanRecommendBean.PlanDetailBean, RecyclerViewHolder> {

    /**
     * Hands the row layout and the backing list, which may be null, to the base adapter.
     */
    public PlanGameDetailAdapter(@Nullable List<PlanRecommendBean.PlanDetailBean> data) {
        super(R.layout.plan_game_detail_item, data);
    }

    @Override
    protected void convert(RecyclerViewHolder helpers, PlanRecommendBean.PlanDetailBean item) {
        ImageView ivIcon=helpers.findViewById(R.id.iv_icon);
        TextView tvName=helpers.findViewById(R.id.tv_name);
        TextView tvDate=helpers.findViewById(R.id.tv_dec);
        TextView tvCost=helpers.findViewById(R.id.tv_b);
        TextView tvCostDec=helpers.findViewById(R.id.tv_b_dec);
        ImageView ivBack=helpers.findViewById(R.id.iv_back);
        TextView tvLinePrice=helpers.findViewById(R.id.tv_line_price);
        ImageView ivVipTh=helpers.findViewById(R.id.iv_vip_th);
        LinearLayout llSubTab=helpers.findViewById(R.id.ll_sub_tab);
        TextView tvTitle=helpers.findViewById(R.id.tv_title);
        ImageView ivPreview=helpers.findViewById(R.id.iv_preview);
        TextView tvPreview=helpers.findViewById(R.id.tv_preview);

        helpers.addOnClickListener(R.id.iv_icon);
        new GlideUtil().loadSmallCircleImage(Utils.getApp(),item.getAvatar(),ivIcon);
        tvName.setText(item.getNick_name());
        // Badges show only on paid plans: with is_vip=1 and cost=0 the VIP badge stays GONE.
        ivBack.setVisibility(item.getIs_return()!=0&&item.getCost()!=0?View.VISIBLE:View.GONE);
        ivVipTh.setVisibility(item.getIs_vip()!=0&&item.getCost()!=0?View.VISIBLE:View.GONE);

        // Clears the previous item's chips first; without this, tags would pile up each time a row
        // is bound again.
        llSubTab.removeAllViews();
        // A null tag list gives no chips, and addTopTab skips null names.
        if(item.getUser_customize_tag()!=null) {
            for (int i = 0; i < item.getUser_customize_tag().size(); i++) {
                addTopTab(item.getUser_customize_tag().get(i).getTag_name(),llSubTab);
            }
        }
        // This font is loaded on every bind, but only the paid branch uses it.
        Typeface typeFace1 = Typeface.createFromAsset(mContext.getResources().getAssets(),"BarlowCondensed-Medium.ttf");

        // A free plan shows a text label; a paid one shows discount_cost, while the struck-through
        // price below shows the full cost. With cost=30 and discount_cost=20, this reads "20".
        tvCost.setText(item.getCost()==0?"免费":item.getDiscount_cost()+"");
        if(item.getCost()==0) {
            tvCost.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tvCost.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else {
            tvCost.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            tvCostDec.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tvCost.setTypeface(typeFace1);
            tvCostDec.setTypeface(typeFace1);
        }

        tvCostDec.setVisibility(item.getCost()==0?View.GONE:View.VISIBLE);
        // cost_type 1 picks one currency label; any other value picks the other.
        tvCostDec.setText(item.getCost_type()==1?"竞球币":"金币");

        // is_cutoff 0 gives both price texts one colour; any other value gives them the second
        // colour.
        if(item.getIs_cutoff()==0) {
            tvCost.setTextColor(mContext.getResources().getColor(R.color.color_00aa));
            tvCostDec.setTextColor(mContext.getResources().getColor(R.color.color_00aa));
        }else {
            tvCost.setTextColor(mContext.getResources().getColor(R.color.color_dfdf));
            tvCostDec.setTextColor(mContext.getResources().getColor(R.color.color_dfdf));

        }
        tvLinePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG   );

        // Unlike the VIP badge, which checks is_vip != 0, this needs is_vip to equal exactly 1.
        tvLinePrice.setVisibility(item.getIs_vip()==1&&item.getCost()!=0?View.VISIBLE:View.GONE);
        tvLinePrice.setText(item.getCost()+"竞球币");

        // The span runs from 0 to the event name's length, so only the name is coloured and the
        // three spaces and the time are not. For event "LPL" it covers characters 0–3.
        String text =item.getMatchevent()+"   "+item.getMatchtime();
        SpannableString ss = new SpannableString(text);//定义需要的spannablestring
        ForegroundColorSpan FCSr = new ForegroundColorSpan(Utils.getApp().getResources().getColor(R.color.color_4a90));//赛事名称设置颜色
        ss.setSpan(FCSr, 0, item.getMatchevent().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//改变指定字体的字体颜色（也可以改变背景及字体样式，字体大小等）
        tvDate.setText(ss);

        tvTitle.setText(item.getTitle());

        new GlideUtil().loadSmallCircleImage(Utils.getApp(),item.getEsports_logo(),ivPreview);
        // Joins the esports type and the buy count, for example "type | 12" followed by the
        // suffix.
        tvPreview.setText(item.getEsports_type()+" | "+item.getBuy_count()+"人浏览过");
    }

    /**
     * Builds a white, bold 11sp chip on a bordered background, with 5/1 px padding and a 10 px
     * right margin, and appends it to ll.
     */
    private void addTopTab(String text,ViewGroup ll){
        if(text==null){
            return;
        }
        TextView textView=new TextView(mContext);
        textView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_f45c_border_2));
        textView.setTextColor(Color.WHITE);
        textView.setText(text);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setTextSize(11);
        LinearLayout.LayoutParams viewParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(viewParams);
        // The params were set on the line above, so this cast gets them back as non-null.
        viewParams=(LinearLayout.LayoutParams)textView.getLayoutParams();
        textView.setPadding(5,1,5,1);
        if(null!=viewParams){
            viewParams.rightMargin=10;
            textView.setLayoutParams(viewParams);
        }
        ll.addView(textView);
    }
}
