/*
 * Binds each prediction plan to one list row: a match and play-type header, the odds pick with its
 * bracketed part in red, the post time, and then either purchase details or an outcome badge.
 * play_type and play_detail together choose which odds fields form the pick text. result decides
 * which of two sets of views is shown. Each branch sets the visibility of all nine price and
 * status views, so a reused row never keeps state from the row it showed before.
 */
package com.dorlaria.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.PersonPlanBean;
import com.common.util.DateFormatUtil;
import com.common.util.GlideUtil;
import com.common.util.Utils;
import com.dorlaria.R;

import java.util.List;

public class PlanForecasterAdapter extends BaseRecyclerAdapter<PersonPlanBean.PlanBean,RecyclerViewHolder> {
    public PlanForecasterAdapter(@Nullable List<PersonPlanBean.PlanBean> data) {
        super(R.layout.plan_plan_forecast_item, data);
    }

    /**
     * Requires API 23 (M). play_type 1, 2 and any other value map to 亚指, 欧指 and 大小球; these labels
     * appear in the header and as the prefix of the pick text.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void convert(RecyclerViewHolder holder, PersonPlanBean.PlanBean item) {
        TextView tvGame = (TextView) holder.findViewById(R.id.tv_game);
        TextView tvDec = (TextView) holder.findViewById(R.id.tv_dec);
        TextView tvDecSmall = (TextView) holder.findViewById(R.id.tv_dec_small);

        TextView tvDate = (TextView) holder.findViewById(R.id.tv_date);

        TextView tvJqb = (TextView) holder.findViewById(R.id.tv_jq);
        TextView tvJb = (TextView) holder.findViewById(R.id.tv_y);
        TextView tvStatus = (TextView) holder.findViewById(R.id.tv_state);
        TextView tvCost = (TextView) holder.findViewById(R.id.tv_cost);
        TextView tvDisCost = (TextView) holder.findViewById(R.id.tv_discost);
        TextView tvCostTitle = (TextView) holder.findViewById(R.id.tv_dec_jqb);
        ImageView ivBack = (ImageView) holder.findViewById(R.id.iv_back);
        ImageView ivVip = (ImageView) holder.findViewById(R.id.iv_vip);
        ImageView ivGameDec = (ImageView) holder.findViewById(R.id.iv_game_dec);
        TextView halfStatus = (TextView) holder.findViewById(R.id.tv_half_state);
        new GlideUtil().loadSmallCircleImage(Utils.getApp(),item.getMatchevent_logo(),ivGameDec);
        tvGame.setText(item.getHome_team()+" VS "+item.getAway_team()+" | "+"玩法："+
                (item.getPlay_type()==1?"亚指": (item.getPlay_type()==2?"欧指":"大小球")));
        String title = item.getTitle();
        String indexType = (item.getPlay_type()==1?"亚指": (item.getPlay_type()==2?"欧指":"大小球"))+":";
        // index stays null when no play_type/play_detail case below matches. The concatenated text
        // then ends in "null", but the visibility checks further down hide whichever view would
        // show it.
        String index= null;
        //胜平负
        if (item.getPlay_type()==2){
           // For type 2, play_detail 1, 2 and 3 pick home compensation, handicap and away
           // compensation.
           if (item.getPlay_detail()==1){
               index = "胜("+item.getHome_compensation()+")";
           }else if (item.getPlay_detail()== 2){
               index = "平("+item.getHandicap()+"）";
           }else if (item.getPlay_detail()== 3){
               index = "负("+item.getAway_compensation()+")";
           }
        }
        //亚指
        if (item.getPlay_type()==1||item.getPlay_type()==3){
            // Type 3 also enters this block, but the next block overwrites index, so only type 1
            // keeps the 主/客 prefixes.
            if (item.getPlay_detail()==1){
                index = "主"+item.getHandicap()+"( "+item.getHome_compensation()+" )";
            }else  if (item.getPlay_detail()==2){
                index = "客"+item.getHandicap()+"( "+item.getAway_compensation()+" )";
            }
        }
        if (item.getPlay_type()==3){
            if (item.getPlay_detail()==1){
                index  = "大"+item.getHandicap()+"( "+item.getHome_compensation()+" )";
            }else if (item.getPlay_detail()==2){
                index = "小"+item.getHandicap()+"( "+item.getAway_compensation()+" )";
            }
        }
        // The red span runs from the first "(" to the end; for example "亚指:主0.5( 0.9 )" colours "(
        // 0.9 )". The span is set only when index is non-null, because otherwise the text has no
        // "(" and indexOf would return -1 as the span start.
        SpannableString spannableString = new SpannableString(indexType+index);
        if (index!=null){
            ForegroundColorSpan  colorSpan = new ForegroundColorSpan(Color.parseColor("#F45C5C"));
            spannableString.setSpan(colorSpan,spannableString.toString().indexOf("("),spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // A null title is treated like an empty one, matching the checks in the settled
        // branch below.
        if (title == null || title.isEmpty()){
            // Without a title, the pick text takes the main line and the small line is hidden.
            // With a title, the title takes the main line and the pick moves to the small line.
            tvDecSmall.setVisibility(View.GONE);
            tvDec.setVisibility(index ==null?View.GONE:View.VISIBLE);
            tvDec.setText(spannableString);
        }else {
            tvDec.setVisibility(View.VISIBLE);
            tvDecSmall.setVisibility(index ==null?View.GONE:View.VISIBLE);
            tvDec.setText(title);
            tvDecSmall.setText(spannableString);
        }
        // created_at is scaled from seconds to milliseconds. The 1000L keeps the product in long
        // arithmetic, so a value such as 1600000000 doesn't overflow int.
        tvDate.setText(DateFormatUtil.timestampToMonthDayHourMinutes(item.getCreated_at()*1000L));
        // Result 0 shows the price, return badge and VIP badge. Any other result hides those and
        // shows the outcome badge instead.
        if (item.getResult()==0){
            tvStatus.setVisibility(View.GONE);
            halfStatus.setVisibility(View.GONE);
            tvJqb.setVisibility(View.GONE);
            tvJb.setVisibility(View.GONE);
            ivBack.setVisibility(item.getIs_return()==1?View.VISIBLE:View.GONE);
            ivVip.setVisibility(item.getIs_vip()==1?View.VISIBLE:View.GONE);
            // Specialist plans hide both the price and its title. The title is also hidden for
            // free plans, leaving only the 免费 text.
            tvCost.setVisibility(item.getIs_specialist()==1?View.GONE:View.VISIBLE);
            tvCostTitle.setVisibility(item.getIs_specialist()==1?View.GONE : item.getCost()==0?View.GONE:View.VISIBLE);
            // For example, cost 0 gives 免费, cost 30 with is_vip 1 gives the discount_cost text,
            // and cost 30 otherwise gives "30".
            tvCost.setText(item.getCost()==0?"免费":(item.getIs_vip()==1? item.getDiscount_cost():""+item.getCost()));
            if (item.getCost()==0){
                tvCost.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tvCost.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            // The asset font is loaded on every bind and applied after the free-plan bold setting,
            // so it replaces that typeface while the 16sp size stays.
            Typeface typeFace1 = Typeface.createFromAsset(mContext.getResources().getAssets(),"BarlowCondensed-Medium.ttf");
            tvCost.setTypeface(typeFace1);
            // able_buy 1 colours the price and its title with color_00aa; any other value uses
            // color_dfdf.
            if (item.getAble_buy()==1){
                tvCost.setTextColor(mContext.getResources().getColor(R.color.color_00aa));
                tvCostTitle.setTextColor(mContext.getResources().getColor(R.color.color_00aa));
            }else {
                tvCost.setTextColor(mContext.getResources().getColor(R.color.color_dfdf));
                tvCostTitle.setTextColor(mContext.getResources().getColor(R.color.color_dfdf));
            }
            // VIP rows also show the full price struck through. For example, cost 30 reads "30竞球币"
            // for cost_type 1 and "30金币" for any other cost_type.
            tvDisCost.setVisibility(item.getIs_vip()==1?View.VISIBLE:View.GONE);
            tvDisCost.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvDisCost.setText(item.getCost()+(item.getCost_type()==1?"竞球币":"金币"));
        }else {
            // The cost label for cost_type 1 or 2 is shown only when the title is non-empty. Its
            // text goes to the 竞球币 view for type 1 and to the 金币 view otherwise.
            tvJqb.setVisibility((item.getCost_type()==1&&item.getTitle()!=null&&!item.getTitle().isEmpty())?View.VISIBLE:View.GONE);
            tvJb.setVisibility((item.getCost_type()==2&&item.getTitle()!=null&&!item.getTitle().isEmpty())?View.VISIBLE:View.GONE);
            if (item.getCost_type()==1){
                tvJqb.setText(item.getCost()==0?"免费":""+item.getCost());
            }else {
                tvJb.setText(item.getCost()==0?"免费":""+item.getCost());
            }
            // half 0 shows the full badge: result 1 gives red 红, 2 gives 黑, any other gives 走. A
            // positive half shows the half badge, with 1 as 红半 and any other value as grey 黑半. A
            // negative half hides both.
            tvStatus.setVisibility(item.getHalf()==0?View.VISIBLE:View.GONE);
            halfStatus.setVisibility(item.getHalf()>0?View.VISIBLE:View.GONE);
            if (item.getHalf()==0){
                tvStatus.setVisibility(item.getResult()==0?View.GONE:View.VISIBLE);
                tvStatus.setText(item.getResult()==1?"红":item.getResult()==2?"黑":"走");
                tvStatus.setBackground(item.getResult()==1?mContext.getResources().getDrawable(com.common.R.drawable.oval_red)
                        :(item.getResult()==2?mContext.getResources().getDrawable(com.common.R.drawable.oval_9898):mContext.getResources().getDrawable(com.common.R.drawable.oval_4c8c)));
            }else {
                halfStatus.setText(item.getHalf()==1?"红半":"黑半");
                halfStatus.setBackground(item.getHalf()==1?mContext.getResources().getDrawable(com.common.R.drawable.border_circle_round_f45c):
                        mContext.getResources().getDrawable(com.common.R.drawable.border_circle_round_9898));
                halfStatus.setTextColor(item.getHalf()==1?mContext.getResources().getColor(com.common.R.color.color_f45c):
                        mContext.getResources().getColor(R.color.color_9898));
            }
            // In this branch the price, discount, return and VIP views are always hidden.
            tvCost.setVisibility(View.GONE);
            tvCostTitle.setVisibility(View.GONE);
            tvDisCost.setVisibility(View.GONE);
            ivBack.setVisibility(View.GONE);
            ivVip.setVisibility(View.GONE);
        }
    }
}
