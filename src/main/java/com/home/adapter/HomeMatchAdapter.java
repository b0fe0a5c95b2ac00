/*
 * Binds one match row per HomeTodayMatchInfo.ListBean. The row shows the event name, elapsed time,
 * odds, both teams with logos, card counts, score, status and a half-time and corner summary.
 * Score styling and the status line are both chosen by the numeric status. Every branch sets every
 * property it touches, so a recycled row never keeps values from another match. home_team and
 * away_team are dereferenced without checks and must be present.
 */
package com.home.adapter;

import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.HomeTodayMatchInfo;
import com.common.util.ApiUtil;
import com.common.util.GlideUtil;
import com.common.util.Utils;
import com.home.R;

import java.util.List;

/**
 * 首页赛事列表
 */
public class HomeMatchAdapter extends BaseRecyclerAdapter<HomeTodayMatchInfo.ListBean, RecyclerViewHolder> {

  public HomeMatchAdapter(@Nullable List<HomeTodayMatchInfo.ListBean> data) {
    super(R.layout.home_item_today_match, data);
  }


  @Override
  protected void convert(RecyclerViewHolder holder, HomeTodayMatchInfo.ListBean item) {

    TextView tvName = holder.getTextView(R.id.tv_match_name);
    TextView tvTime = holder.getTextView(R.id.tv_match_time);
    TextView tvWinLoseInfo = holder.getTextView(R.id.tv_match_win_lose_info);
    TextView tvStatus = holder.getTextView(R.id.tv_match_status);
    TextView tvHomeName = holder.getTextView(R.id.tv_match_home_name);
    ImageView ivHomeLogo = holder.getImageView(R.id.iv_match_home_logo);
    TextView tvScore = holder.getTextView(R.id.tv_match_score);
    ImageView ivLessLogo = holder.getImageView(R.id.iv_match_less_logo);
    TextView tvLessName = holder.getTextView(R.id.tv_match_less_name);
    TextView tvMainYellow = holder.getTextView(R.id.tv_main_yellow);
    TextView tvMainRed = holder.getTextView(R.id.tv_main_red);
    TextView tvHalfCorner = holder.getTextView(R.id.tv_half_corner);
    TextView tvLessRed = holder.getTextView(R.id.tv_less_red);
    TextView tvLessYellow = holder.getTextView(R.id.tv_less_yellow);

    tvName.setText(item.getEvent_short_name_zh());
    // already_time is shown here for every match, and it is also the status text for statuses 2, 3
    // and 4.
    tvTime.setText(item.getAlready_time());

    //判断赔率信息
    if (item.getEurope() != null) {
      if (item.getEurope().getChange_time() != null) {
        tvWinLoseInfo.setText(" 胜 " + item.getEurope().getVictory() +
            " 平 " + item.getEurope().getDraw() +
            " 负 " + item.getEurope().getNegative());
      } else {
        tvWinLoseInfo.setText("");
      }
    } else {
      tvWinLoseInfo.setText("");
    }


    // is_neutral 1 appends "(中)" to the home name. Any other value shows the name alone.
    tvHomeName.setText(item.getIs_neutral() == 1 ? item.getHome_team().getName() + "(中)" : item.getHome_team().getName());
    //主队图标
    new GlideUtil().loadSmallCircleImage(Utils.getApp(), item.getHome_team().getLogo(), ivHomeLogo);
    tvLessName.setText(item.getAway_team().getName());
    //客队图标
    new GlideUtil().loadSmallCircleImage(Utils.getApp(), item.getAway_team().getLogo(), ivLessLogo);
    // A card badge is hidden when its count is 0. The text below is still set for every badge, so
    // a reused row shows the right number once visible.
    tvMainYellow.setVisibility(item.getHome_team().getYellow_card() == 0 ? View.GONE : View.VISIBLE);
    tvMainRed.setVisibility(item.getHome_team().getRed_card() == 0 ? View.GONE : View.VISIBLE);
    tvLessYellow.setVisibility(item.getAway_team().getYellow_card() == 0 ? View.GONE : View.VISIBLE);
    tvLessRed.setVisibility(item.getAway_team().getRed_card() == 0 ? View.GONE : View.VISIBLE);
    tvMainYellow.setText(String.valueOf(item.getHome_team().getYellow_card()));
    tvMainRed.setText(String.valueOf(item.getHome_team().getRed_card()));
    tvLessYellow.setText(String.valueOf(item.getAway_team().getYellow_card()));
    tvLessRed.setText(String.valueOf(item.getAway_team().getRed_card()));

    //比分信息
    if (item.getStatus() == 1) {
      tvScore.setText("VS");
      tvScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
      tvScore.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
      tvScore.setTextColor(mContext.getResources().getColor(R.color.color_a2a2));
    } else if (item.getStatus() == 8) {
      tvScore.setText(item.getHome_team().getScore() + " - " + item.getAway_team().getScore());
      tvScore.setTextColor(mContext.getResources().getColor(R.color.color_e133));
      tvScore.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
      tvScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
    } else if (item.getStatus() == 2 || item.getStatus() == 3 || item.getStatus() == 4) {
      tvScore.setText(item.getHome_team().getScore() + " - " + item.getAway_team().getScore());
      tvScore.setTextColor(mContext.getResources().getColor(R.color.color_00aa));
      tvScore.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
      tvScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
    } else {
      tvScore.setText("VS");
      tvScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
      tvScore.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
      tvScore.setTextColor(mContext.getResources().getColor(R.color.color_a2a2));
    }

    //赛事状态信息,状态2、3、4显示进行时间,其他情况显示状态
    if (item.getStatus() == 2 || item.getStatus() == 3 || item.getStatus() == 4) {
      // Statuses 2 to 4 show the elapsed time in color_db04. Every other status shows the label
      // ApiUtil.getMatchStatus returns, in color_9f9f.
      tvStatus.setText(item.getAlready_time());
      tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_db04));
    } else {
      tvStatus.setText(ApiUtil.getMatchStatus(item.getStatus()));
      tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_9f9f));
    }
    //统计信息
    tvHalfCorner.setText("半场 " + item.getHome_team().getHalf_score() + " - " + item.getAway_team().getHalf_score() +
        " 角球 " + item.getHome_team().getCorner_kick() + " - " + item.getAway_team().getCorner_kick());

  }


}
