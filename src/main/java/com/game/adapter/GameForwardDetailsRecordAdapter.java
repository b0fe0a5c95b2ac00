/*
 * Binds one past match per row: date, competition, teams, score, handicap and handicap result. The
 * score is coloured by score_res. The handicap pair is first coloured the same way, then
 * recoloured by pan_res, so the two parts of a row can end in different colours.
 */
package com.game.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.GameDetailForwardBean;
import com.game.R;

import java.util.List;

//进球详情界面 的 前瞻 右界面
public class GameForwardDetailsRecordAdapter extends BaseRecyclerAdapter<GameDetailForwardBean.baseBean.listBean, RecyclerViewHolder> {

    public GameForwardDetailsRecordAdapter(@Nullable List<GameDetailForwardBean.baseBean.listBean> data) {
        super(R.layout.game_item_history, data);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, GameDetailForwardBean.baseBean.listBean item) {

        TextView tv_start_time = (TextView) holder.findViewById(R.id.tv_start_time);
        TextView tv_match_name = (TextView) holder.findViewById(R.id.tv_match_name);
        TextView tv_home_team = (TextView) holder.findViewById(R.id.tv_home_team);
        TextView tv_team_score = (TextView) holder.findViewById(R.id.tv_team_score);
        TextView tv_away_team = (TextView) holder.findViewById(R.id.tv_away_team);
        TextView tv_pan = (TextView) holder.findViewById(R.id.tv_pan);
        TextView tv_panres = (TextView) holder.findViewById(R.id.tv_panres);




        tv_start_time.setText(item.getStart_time());
        tv_match_name.setText(item.getMatch_event_name_zh());
        tv_home_team.setText(item.getHome_team_name_zh());
        tv_team_score.setText(item.getHome_team_score() + "-" + item.getAway_team_score());
        tv_away_team.setText(item.getAway_team_name_zh());
        // String.valueOf turns pan into text whatever its numeric type, and avoids setText(int)
        // reading it as a resource id.
        tv_pan.setText(String.valueOf(item.getPan()));
        tv_panres.setText(item.getPan_res());


        // score_res 1 paints red, -1 blue, and any other value green. All three views are set
        // here, and every branch sets a colour, so recycled rows never keep an old one.
        if (item.getScore_res() == 1) {
            tv_team_score.setTextColor(Color.parseColor("#DB0415"));
            tv_pan.setTextColor(Color.parseColor("#DB0415"));
            tv_panres.setTextColor(Color.parseColor("#DB0415"));

        } else if (item.getScore_res() == -1) {
            tv_team_score.setTextColor(Color.parseColor("#4C8CF5"));
            tv_pan.setTextColor(Color.parseColor("#4C8CF5"));
            tv_panres.setTextColor(Color.parseColor("#4C8CF5"));
        } else {
            tv_team_score.setTextColor(Color.parseColor("#00AA65"));
            tv_pan.setTextColor(Color.parseColor("#00AA65"));
            tv_panres.setTextColor(Color.parseColor("#00AA65"));
        }

        // This block runs last and overrides the handicap colours, so only the score keeps the
        // score_res colour. getPan_res must be non-null because equals is called on it. For
        // example, score_res 1 with pan_res "输" leaves the score red and turns both handicap
        // fields blue.
        if (item.getPan_res().equals("赢")) {
            tv_pan.setTextColor(Color.parseColor("#DB0415"));
            tv_panres.setTextColor(Color.parseColor("#DB0415"));
        }else if (item.getPan_res().equals("输")){
            tv_pan.setTextColor(Color.parseColor("#4C8CF5"));
            tv_panres.setTextColor(Color.parseColor("#4C8CF5"));
        } else {
            tv_pan.setTextColor(Color.parseColor("#00AA65"));
            tv_panres.setTextColor(Color.parseColor("#00AA65"));
        }

    }


}
