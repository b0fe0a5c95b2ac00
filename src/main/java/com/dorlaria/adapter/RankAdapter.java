/*
 * Binds each ranking entry to a row showing avatar, nickname, win/draw/loss tallies, win and
 * return rates, and winning streak. The first three rows get a medal image and the rest a 1-based
 * number. Rank comes from the holder's layout position, not from any field of the item.
 */
package com.dorlaria.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.RankBean;
import com.common.util.GlideUtil;
import com.common.util.Utils;
import com.dorlaria.R;

import java.util.List;

public class RankAdapter extends BaseRecyclerAdapter<RankBean.RankBaseBean,RecyclerViewHolder> {
    public RankAdapter(@Nullable List<RankBean.RankBaseBean> data) {
        super(R.layout.plan_item_rank, data);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, RankBean.RankBaseBean item) {
        TextView tvRankNum = (TextView) holder.findViewById(R.id.tv_rank);
        ImageView ivRank = (ImageView) holder.findViewById(R.id.iv_rank);
        ImageView ivIcon = (ImageView) holder.findViewById(R.id.iv_icon);
        TextView tvNickName = (TextView) holder.findViewById(R.id.tv_nick_name);
        TextView tvTotal = (TextView) holder.findViewById(R.id.tv_total);
        TextView tvWin = (TextView) holder.findViewById(R.id.tv_win);
        TextView tvFlat = (TextView) holder.findViewById(R.id.tv_flat);
        TextView tvLoss = (TextView) holder.findViewById(R.id.tv_loss);
        TextView tvWinRate = (TextView) holder.findViewById(R.id.tv_win_rate);
        TextView tvHbRate = (TextView) holder.findViewById(R.id.tv_hb_rate);
        TextView tvLs = (TextView) holder.findViewById(R.id.tv_ls);
        new GlideUtil().loadSmallCircleImage(Utils.getApp(),item.getAvatar(),ivIcon);
        // Positions 0–2 show the medal. tvRankNum's visibility is read from ivRank's just-set
        // state, so exactly one of the two is visible.
        ivRank.setVisibility(holder.getLayoutPosition()==0||holder.getLayoutPosition()==1||holder.getLayoutPosition()==2?View.VISIBLE:View.GONE);
        tvRankNum.setVisibility(ivRank.getVisibility()== View.VISIBLE?View.GONE:View.VISIBLE);
        if (holder.getLayoutPosition()==0){
            ivRank.setImageResource(com.common.R.drawable.ic_ranking_1);
        }else if (holder.getLayoutPosition()==1){
            ivRank.setImageResource(com.common.R.drawable.ic_ranking_2);
        }else if (holder.getLayoutPosition()==2){
            ivRank.setImageResource(com.common.R.drawable.ic_ranking_3);
        }else {
            // Converts the 0-based position to a rank; for example, position 3 shows "4" and
            // position 9 shows "10".
            tvRankNum.setText(""+(holder.getLayoutPosition()+1));
        }
        tvNickName.setText(item.getNick_name());
        // Concatenating with "" makes setText receive text rather than a number.
        tvTotal.setText(""+item.getTotal());
        tvWin.setText(""+item.getWin());
        tvFlat.setText(""+item.getDraw());
        tvLoss.setText(""+item.getLoss());
        // Rates get a "%" suffix, so a win_rate of 62.5 reads "62.5%".
        tvWinRate.setText(item.getWin_rate()+"%");
        tvHbRate.setText(item.getReturn_rate()+"%");
        tvLs.setText(""+item.getContinuous_win());
    }
}
