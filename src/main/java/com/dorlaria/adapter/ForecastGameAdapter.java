/*
 * Binds today's match list: each row shows the competition name with kick-off time, both teams'
 * names and circular logos, either the score or a "vs" marker, and a status line. The status id
 * from the match info decides three things in turn. It decides whether the score replaces "vs",
 * the score's format and colour, and whether the status line shows elapsed time or the text
 * ApiUtil.getMatchStatus maps from the id.
 */
package com.dorlaria.adapter;

import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.TodayForecastBean;
import com.common.util.ApiUtil;
import com.common.util.DateFormatUtil;
import com.common.util.GlideUtil;
import com.common.util.Utils;
import com.dorlaria.R;

import java.util.List;

public class ForecastGameAdapter extends BaseRecyclerAdapter<TodayForecastBean.CompetitionBean, RecyclerViewHolder> {

    public ForecastGameAdapter(@Nullable List<TodayForecastBean.CompetitionBean> data) {
        super(R.layout.plan_game_list_item, data);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, TodayForecastBean.CompetitionBean item) {

        TextView tvGameName = holder.findViewById(R.id.tv_name);
        TextView tvStatus = holder.findViewById(R.id.tv_status);
        TextView tvMainTeamName = holder.findViewById(R.id.tv_main_name);
        ImageView ivMainLogo = holder.findViewById(R.id.iv_main_logo);
        TextView tvVs = holder.findViewById(R.id.tv_vs);
        TextView tvScore = holder.findViewById(R.id.tv_score);
        ImageView ivLessLogo = holder.findViewById(R.id.iv_less_logo);
        TextView tvLessTeamName = holder.findViewById(R.id.tv_less_name);

        // matchtime is in seconds and is multiplied by 1000L to get milliseconds for the
        // formatter; for example, 1700000000 becomes 1700000000000. The L suffix makes the
        // multiplication long, so the product does not overflow int.
        tvGameName.setText(item.getMatchevent().getName_zh() + " " +DateFormatUtil.timestampToHourMinutes(item.getInfo().getMatchtime()*1000L));
        tvMainTeamName.setText(item.getHome_team().getName_zh());
        new GlideUtil().loadSmallCircleImage(Utils.getApp(),item.getHome_team().getLogo(),ivMainLogo);
        tvLessTeamName.setText(item.getAway_team().getName_zh());
        new GlideUtil().loadSmallCircleImage(Utils.getApp(),item.getAway_team().getLogo(),ivLessLogo);
        // Status ids 2, 3, 4 and 8 show the score; every other id hides it.
        tvScore.setVisibility(item.getInfo().getStatusid()==2||item.getInfo().getStatusid()==3||item.getInfo().getStatusid()==4||item.getInfo().getStatusid()==8?View.VISIBLE:View.GONE);
        // The "vs" view is set to the opposite of the score's visibility, read back from the value
        // just set, so exactly one of the two is shown.
        tvVs.setVisibility(tvScore.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        // Id 8 gets a score with no spaces and color_e133, while ids 2, 3 and 4 get a spaced score
        // and color_00aa. For example, home 2 and away 1 give "2-1" or "2 - 1". For other ids the
        // score text is not touched, but it is hidden.
        if (item.getInfo().getStatusid() == 8) {
            tvScore.setText(item.getHome_team().getScore()+"-"+item.getAway_team().getScore());
            tvScore.setTextColor(mContext.getResources().getColor(R.color.color_e133));
        } else if (item.getInfo().getStatusid() == 2||item.getInfo().getStatusid() == 3||item.getInfo().getStatusid() == 4){
            tvScore.setText(item.getHome_team().getScore() + " - " + item.getAway_team().getScore());
            tvScore.setTextColor(mContext.getResources().getColor(R.color.color_00aa));
        }

        // createFromAsset needs this exact file name in the app's assets or it throws while the
        // row is bound. The same typeface goes on both the vs and score views, whichever of them
        // is visible.
        Typeface typeFace1 = Typeface.createFromAsset(mContext.getResources().getAssets(), "BarlowCondensed-Medium.ttf");
        tvVs.setTypeface(typeFace1); //设置字体
        tvScore.setTypeface(typeFace1); //设置字体

        // For ids 2, 3 and 4 the status line shows already_time in color_db04. Id 8 and every
        // other id fall back to the text ApiUtil maps from the id, in color_9f9f.
        if (item.getInfo().getStatusid()==2||item.getInfo().getStatusid()==3||item.getInfo().getStatusid()==4){
            tvStatus.setText(item.getInfo().getAlready_time());
            tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_db04));
        }else {
            tvStatus.setText(ApiUtil.getMatchStatus(item.getInfo().getStatusid()));
            tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_9f9f));
        }
    }
}
