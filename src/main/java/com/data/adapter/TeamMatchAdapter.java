/*
 * Binds one team match per list row: round and kickoff date with a status label, both team names
 * and logos, a score or "VS", and a win/draw/loss badge. The status and result codes pick each
 * label, which views are visible and the badge background.
 */
package com.data.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.TeamMatchBean;
import com.common.util.DateFormatUtil;
import com.common.util.GlideUtil;
import com.common.util.Utils;
import com.data.R;

import java.util.List;

public class TeamMatchAdapter extends BaseRecyclerAdapter<TeamMatchBean.MatchBean, RecyclerViewHolder> {

    public TeamMatchAdapter(@Nullable List<TeamMatchBean.MatchBean> data) {
        super(R.layout.data_team_item_match, data);
    }

    @Override
    protected void convert(RecyclerViewHolder helper, TeamMatchBean.MatchBean item) {
        TextView matchDate = (TextView) helper.findViewById(R.id.match_date);
        TextView tvResult = (TextView) helper.findViewById(R.id.tv_result);
        ImageView ivArrow = (ImageView) helper.findViewById(R.id.iv_arrow);
        TextView mainName = (TextView) helper.findViewById(R.id.main_name);
        ImageView mainLogo = (ImageView) helper.findViewById(R.id.main_logo);
        TextView score = (TextView) helper.findViewById(R.id.score);
        ImageView lessLogo = (ImageView) helper.findViewById(R.id.less_logo);
        TextView lessName = (TextView) helper.findViewById(R.id.less_name);
        // A round number of 0 leaves out the round prefix. match_time is in seconds, so it is
        // multiplied by 1000 to get milliseconds. Status 1 gives the not-started label, 8 gives
        // finished, 2 to 7 give in progress, and any other value falls through to the delayed
        // label. For example, round 5 with status 3 shows "第5轮", the date, then "进行中".
        matchDate.setText((item.getRound().getRound_num() == 0 ? "" : "第" + item.getRound().getRound_num() + "轮   ") + DateFormatUtil.timestampToDateSp(item.getMatch_time() * 1000L) + "   " + (item.getStatus_id() == 1 ? "未开赛" : (item.getStatus_id() == 8 ? "完场" : ((item.getStatus_id() >= 2 && item.getStatus_id() <= 7) ? "进行中" : "延迟"))));
        mainName.setText(item.getHome_team_name_zh());
        new GlideUtil().loadSmallCircleImage(Utils.getApp(),item.getHome_team_logo(), mainLogo);
        // Unstarted matches show "VS". Any other status joins the normal-time scores, for example
        // "2-1".
        score.setText(item.getStatus_id() == 1 ? "VS" : item.getHome_scores().getNormal_time_score() + "-" + item.getAway_scores().getNormal_time_score());
        new GlideUtil().loadSmallCircleImage(Utils.getApp(),item.getAway_team_logo(), lessLogo);
        lessName.setText(item.getAway_team_name_zh());
        // The arrow and the result badge are mutually exclusive: the arrow shows only for status
        // 1, and the badge only for every other status.
        ivArrow.setVisibility(item.getStatus_id() == 1 ? View.VISIBLE : View.GONE);
        tvResult.setVisibility(item.getStatus_id() == 1 ? View.GONE : View.VISIBLE);
        tvResult.setText(item.getScore_result() == 1 ? "胜" : (item.getScore_result() == 0 ? "平" : "负"));
        tvResult.setBackground(item.getScore_result() == 1 ? mContext.getResources().getDrawable(com.common.R.drawable.bg_circle_db04) : (item.getScore_result() == 0 ? mContext.getResources().getDrawable(com.common.R.drawable.bg_circle_00aa) : mContext.getResources().getDrawable(com.common.R.drawable.bg_circle_4c8c)));
    }
}
