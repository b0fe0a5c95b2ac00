/*
 * Binds one football match per row: team names, card counts, a score coloured by match status,
 * status text, a half-time and corner line, an extra-time note, a highlight background and an
 * optional date header. The `type` passed to the constructor is fixed for the adapter's lifetime.
 * It hides the star when it is 3 and enables date headers only when it is 4. Star taps go to an
 * optional listener registered through the setter. The date header is the one place where a row
 * reads its neighbour, the previous element of mData.
 */
package com.game.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.GameAllGameBean;
import com.common.util.ApiUtil;
import com.common.util.DateFormatUtil;
import com.common.util.FootballGoalIdsUtil;
import com.game.R;

import java.util.List;

public class GameAllAdapter extends BaseRecyclerAdapter<GameAllGameBean.ListBean, RecyclerViewHolder> {

    /**
     * Stays null until setOnItemStarClickListener is called. The click handler checks for null, so
     * taps before that are ignored.
     */
    private OnItemStarClickListener onItemStarClickListener = null;
    /**
     * Screen mode chosen at construction: 3 hides the collect star, 4 enables date headers, and
     * any other value gets the default row.
     */
    private int type = 0;

    public GameAllAdapter(@Nullable List<GameAllGameBean.ListBean> data, int type) {
        super(R.layout.game_item_game_all, data);
        this.type = type;
    }

    @Override
    protected void convert(RecyclerViewHolder holder, GameAllGameBean.ListBean item) {

        final LinearLayout iv_conent = (LinearLayout) holder.findViewById(R.id.ll_conent);
        final TextView tv_name = holder.getTextView(R.id.tv_name);
        final TextView tv_match_time = holder.getTextView(R.id.tv_match_time);
        final TextView tv_match_info = holder.getTextView(R.id.tv_match_info);
        final TextView tv_main_name = holder.getTextView(R.id.tv_main_name);
        final TextView tv_main_yellow = holder.getTextView(R.id.tv_main_yellow);
        final TextView tv_main_red = holder.getTextView(R.id.tv_main_red);
        final TextView tvScore = holder.getTextView(R.id.tv_score);
        final TextView tv_less_name = holder.getTextView(R.id.tv_less_name);
        final TextView tv_less_yellow = holder.getTextView(R.id.tv_less_yellow);
        final TextView tv_less_red = holder.getTextView(R.id.tv_less_red);
        final TextView tv_overtime_match = holder.getTextView(R.id.tv_overtime_match);
        final ImageView ivStar = holder.getImageView(R.id.iv_star);
        final TextView tv_half_corner = holder.getTextView(R.id.tv_half_corner);
        final TextView tv_status = holder.getTextView(R.id.tv_status);
        final TextView tv_date = holder.getTextView(R.id.tv_date);

        // INVISIBLE rather than GONE keeps the star's space, so the rest of the row does not shift
        // between modes.
        ivStar.setVisibility(type == 3 ? View.INVISIBLE : View.VISIBLE);

        tv_name.setText(item.getEvent_short_name_zh());
        tv_match_time.setText(item.getCompetition_time());
        // The win/draw/loss line appears only when both the Europe data and its change time are
        // present. Every other path sets empty text, so a recycled row never keeps an earlier
        // match's odds.
        if (item.getEurope() != null) {
            if (item.getEurope().getChange_time() != null) {
                tv_match_info.setText(" 胜 " + item.getEurope().getVictory() + " 平 " + item.getEurope().getDraw() + " 负 " + item.getEurope().getNegative());
            } else {
                tv_match_info.setText("");
            }
        } else {
            tv_match_info.setText("");
        }

        // An Is_neutral value of 1 appends "(中)" to the home name. Home_team and Away_team are
        // dereferenced with no null check, so every item must carry both.
        tv_main_name.setText(item.getIs_neutral() == 1 ? item.getHome_team().getName() + "(中)" : item.getHome_team().getName());
        tv_less_name.setText(item.getAway_team().getName());

        // Each card badge is hidden when its count is zero. Its text is still set below, so a
        // later nonzero count only needs the visibility change.
        tv_main_yellow.setVisibility(item.getHome_team().getYellow_card() == 0 ? View.GONE : View.VISIBLE);
        tv_main_red.setVisibility(item.getHome_team().getRed_card() == 0 ? View.GONE : View.VISIBLE);

        tv_less_yellow.setVisibility(item.getAway_team().getYellow_card() == 0 ? View.GONE : View.VISIBLE);
        tv_less_red.setVisibility(item.getAway_team().getRed_card() == 0 ? View.GONE : View.VISIBLE);

        tv_main_yellow.setText(String.valueOf(item.getHome_team().getYellow_card()));
        tv_main_red.setText(String.valueOf(item.getHome_team().getRed_card()));
        tv_less_yellow.setText(String.valueOf(item.getAway_team().getYellow_card()));
        tv_less_red.setText(String.valueOf(item.getAway_team().getRed_card()));

        // Only an is_collect value of 1 shows the star as selected; any other value shows it
        // unselected.
        ivStar.setSelected(item.getIs_collect() == 1);


        // Status 1 shows "VS", 8 a red final score, 2 to 4 a live score; other statuses show the
        // score in grey so nothing from a previously bound row remains.
        if (item.getStatus() == 1) {
            tvScore.setText("VS");
            tvScore.setTextColor(mContext.getResources().getColor(R.color.color_a2a2));
        } else if (item.getStatus() == 8) {
            tvScore.setText(item.getHome_team().getScore() + " - " + item.getAway_team().getScore());
            tvScore.setTextColor(mContext.getResources().getColor(R.color.color_e133));
        } else if (item.getStatus() == 2 || item.getStatus() == 3 || item.getStatus() == 4) {
            tvScore.setText(item.getHome_team().getScore() + " - " + item.getAway_team().getScore());
            tvScore.setTextColor(mContext.getResources().getColor(R.color.color_00aa));
        } else {
            tvScore.setText(item.getHome_team().getScore() + " - " + item.getAway_team().getScore());
            tvScore.setTextColor(mContext.getResources().getColor(R.color.color_a2a2));
        }


        // Statuses 2 to 4 show the elapsed-time string from the item. Every other status is turned
        // into text by ApiUtil.getMatchStatus and drawn in the muted colour.
        if (item.getStatus() == 2 || item.getStatus() == 3 || item.getStatus() == 4) {
            tv_status.setText(item.getAlready_time());
            tv_status.setTextColor(mContext.getResources().getColor(R.color.color_db04));
        } else {
            tv_status.setText(ApiUtil.getMatchStatus(item.getStatus()));
            tv_status.setTextColor(mContext.getResources().getColor(R.color.color_9f9f));
        }

        // For example, half scores 1 and 0 with corners 5 and 3 give "半场 1 - 0 角球 5 - 3".
        tv_half_corner.setText("半场 " + item.getHome_team().getHalf_score() + " - " + item.getAway_team().getHalf_score() + " 角球 " + item.getHome_team().getCorner_kick() + " - " + item.getAway_team().getCorner_kick());


        // The listener field and getLayoutPosition are both read at tap time, so a listener set
        // after binding still works. The collect flag passed on is the one captured when the row
        // was bound.
        ivStar.setOnClickListener(view -> {
            if (onItemStarClickListener != null) {
                onItemStarClickListener.onItemStarClick(ivStar, holder.getLayoutPosition(), item.getId(), item.getIs_collect());
            }
        });

        // The ternary's else branch is the whole concatenation of the status-7 part and the
        // neutral detail. So status 5 yields only "90分钟【h-a】；" and never the detail text. For
        // example, status 7 with overtime scores 2 and 1 on a neutral match with detail info D
        // gives "120分钟【2-1】；D".
        tv_overtime_match.setText(item.getStatus() * 1 == 5 ? "90分钟【" + item.getHome_team().getScore() + "-" + item.getAway_team().getScore() + "】；" : "" +
                (item.getStatus() * 1 == 7 ? "120分钟【" + item.getHome_team().getOvertime_score() + "-" + item.getAway_team().getOvertime_score() + "】；" : "") +
                ((item.getIs_neutral() == 1) && (item.getDetail_info() != null) ? item.getDetail_info() : ""));

        // The note is hidden when the composed text is empty, for instance a status 1 match that
        // is not neutral.
        if (!(tv_overtime_match.getText()).equals("")) {
            tv_overtime_match.setVisibility(View.VISIBLE);
        } else {
            tv_overtime_match.setVisibility(View.GONE);
        }


        // The row is highlighted when its id appears in the FootballGoalIdsUtil list and the match
        // is not status 8. Otherwise it is reset to white, so a recycled row does not keep an old
        // highlight.
        int index = FootballGoalIdsUtil.getInstance().getIds().indexOf(item.getId());
        if (index >= 0 && item.getStatus() != 8) {
            iv_conent.setBackgroundColor(mContext.getResources().getColor(com.common.R.color.color_ebf3));
        } else {
            iv_conent.setBackgroundColor(mContext.getResources().getColor(com.common.R.color.white));
        }


        // The date header is hidden first on every bind, so only mode 4 with a competition date
        // can show it. It shows at position 0 and wherever the date differs from the previous
        // item. For dates A, A, B it shows on positions 0 and 2. The label converts the timestamp
        // from seconds to milliseconds. The check relies on the layout position matching the index
        // in mData.
        tv_date.setVisibility(View.GONE);
        if (type == 4 && item.getCompetition_date() != null) {
            tv_date.setText(DateFormatUtil.timestampToDateStr(item.getTimestamp() * 1000L));
            if (holder.getLayoutPosition() == 0) {
                tv_date.setVisibility(View.VISIBLE);
            } else {
                if(!item.getCompetition_date().equals(mData.get(holder.getLayoutPosition() - 1).getCompetition_date())){
                    tv_date.setVisibility(View.VISIBLE);
                }else{
                    tv_date.setVisibility(View.GONE);
                }

            }
        }

    }

    /**
     * Replaces any earlier listener; passing null turns star taps off again.
     */
    public void setOnItemStarClickListener(OnItemStarClickListener onItemStarClickListener) {
        this.onItemStarClickListener = onItemStarClickListener;
    }

    /**
     * pos is the layout position at tap time, id is the match id, and isCollect is the flag as it
     * was when the row was bound.
     */
    public interface OnItemStarClickListener {
        void onItemStarClick(View view, int pos, long id, int isCollect);
    }

}
