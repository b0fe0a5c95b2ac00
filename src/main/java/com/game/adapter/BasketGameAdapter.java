/*
 * Binds basketball match rows into a RecyclerView list, filling in names, quarter scores, totals,
 * handicap labels and a collect star for each BasketGameBaseBean. The constructor fixes the layout
 * and the type value, and isNba can be swapped later through changeGameType; convert combines the
 * two to decide whether day headers appear. convert reads the neighbouring row from mData to group
 * rows by day, and reads the BasketGoalIdsUtil singleton to highlight totals, so those lists must
 * match what the adapter shows. Visibility and selection are set for each of those views on every
 * bind because rows are recycled.
 */
package com.game.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.BasketGameBean;
import com.common.util.ApiUtil;
import com.common.util.BasketGoalIdsUtil;
import com.common.util.DateFormatUtil;
import com.game.R;

import java.util.List;

/**
 * 赛事Adapter
 */

public class BasketGameAdapter extends BaseRecyclerAdapter<BasketGameBean.BasketGameBaseBean, RecyclerViewHolder> {
    /**
     * Fixed at construction; convert compares it with 3, 4 and 5 to choose day headers, the ended
     * label and star visibility.
     */
    private int type;
    /**
     * Only the value 1 matters in convert, where together with type it turns on day headers.
     */
    private int isNba;

    public BasketGameAdapter(@Nullable List<BasketGameBean.BasketGameBaseBean> data, int type, int isNba) {
        super(R.layout.game_basket_item, data);
        this.type = type;
        this.isNba = isNba;
    }

    /**
     * Changes the header rule only for rows bound after the call; rows already on screen keep
     * their look until they are rebound.
     */
    public void changeGameType(int isNba) {
        this.isNba = isNba;
    }

    @Override
    protected void convert(RecyclerViewHolder helper, BasketGameBean.BasketGameBaseBean item) {
        TextView tvDate = helper.findViewById(R.id.tv_date);
        TextView tvMatchName = helper.findViewById(R.id.tv_name);
        TextView tvMatchTime = helper.findViewById(R.id.tv_match_time);
        TextView tvMatchInfo = helper.findViewById(R.id.tv_match_info);
        ImageView ivStar = helper.findViewById(R.id.iv_star);
        TextView tvMainScore1 = helper.findViewById(R.id.tv_main_score1);
        TextView tvMainScore2 = helper.findViewById(R.id.tv_main_score2);
        TextView tvMainScore3 = helper.findViewById(R.id.tv_main_score3);
        TextView tvMainScore4 = helper.findViewById(R.id.tv_main_score4);
        TextView tvMainScore5 = helper.findViewById(R.id.tv_main_score5);
        TextView tvMainName = helper.findViewById(R.id.tv_main_name);
        TextView tvLessScore1 = helper.findViewById(R.id.tv_less_score1);
        TextView tvLessScore2 = helper.findViewById(R.id.tv_less_score2);
        TextView tvLessScore3 = helper.findViewById(R.id.tv_less_score3);
        TextView tvLessScore4 = helper.findViewById(R.id.tv_less_score4);
        TextView tvLessScore5 = helper.findViewById(R.id.tv_less_score5);
        TextView tvLessName = helper.findViewById(R.id.tv_less_name);
        TextView tvMainTotalScore = helper.findViewById(R.id.tv_main_total_score);
        TextView tvMainTotalScoreOver = helper.findViewById(R.id.tv_main_total_score_over);
        TextView tvMainPan = helper.findViewById(R.id.tv_main_pan);
        TextView tvLessTotalScore = helper.findViewById(R.id.tv_less_total_score);
        TextView tvLessTotalScoreOver = helper.findViewById(R.id.tv_less_total_score_over);
        TextView tvLessPan = helper.findViewById(R.id.tv_less_pan);
        TextView tvBottomDec = helper.findViewById(R.id.tv_overtime_match);
        RelativeLayout llScore = helper.findViewById(R.id.ll_score);

        // Registers the star as a clickable child of the row, so taps on it can be handled apart
        // from taps on the row itself.
        helper.addOnClickListener(R.id.iv_star);

        // Hidden first because a recycled row may still show the header from its previous match.
        tvDate.setVisibility(View.GONE);
        // Headers apply when type is 4, or when isNba is 1 and type is not 5.
        if (type == 4 || (isNba == 1 && type != 5)) {
            // Rows with a competition time of zero or less get no header at all.
            if (item.getCompetition_time() > 0) {
                // The stored time is multiplied by 1000 before formatting, and the same scaling is
                // used for the previous row so the two day strings compare alike.
                tvDate.setText(DateFormatUtil.timestampToDateStr(item.getCompetition_time() * 1000));
                // The first row always shows its day; later rows show it only when their day
                // differs from the row above, so days A, A, B give headers on rows 0 and 2.
                if (helper.getLayoutPosition() == 0) {
                    tvDate.setVisibility(View.VISIBLE);
                } else {
                    String date1 = DateFormatUtil.timestampToDateStr(item.getCompetition_time() * 1000);
                    // The previous item is read straight from mData at position minus one, so the
                    // data list must be in the order shown on screen.
                    String date2 = DateFormatUtil.timestampToDateStr(mData.get(helper.getLayoutPosition() - 1).getCompetition_time() * 1000);
                    tvDate.setVisibility(date1.equals(date2) ? View.GONE : View.VISIBLE);
                }
            }
        }
        // With type 5 the first row is labelled "已结束" (ended); this runs after the date block, so
        // it overrides any date text there.
        if (type == 5 && helper.getLayoutPosition() == 0) {
            tvDate.setText("已结束");
            tvDate.setVisibility(View.VISIBLE);
        }

        tvMatchName.setText(item.getMatchevent());
        tvMatchTime.setText(item.getStart_time() + "  " + item.getBs());
        // INVISIBLE rather than GONE keeps the score block's space for status 1, so rows keep the
        // same height.
        llScore.setVisibility(item.getStatus_id() == 1 ? View.INVISIBLE : View.VISIBLE);
        // Status 10 shows score difference and total in grey, 2 to 8 show the current quarter in
        // the other colour, and any other status falls back to ApiUtil's status text in grey.
        if (item.getStatus_id() == 10)
        {
            tvMatchInfo.setText("分差：" + item.getDiff_score() + "  总分：" + item.getTotal_score());
            tvMatchInfo.setTextColor(mContext.getResources().getColor(com.common.R.color.color_9f9f));
        }
        else if (item.getStatus_id() == 2 || item.getStatus_id() == 3) {
            // In each quarter pair the even status (2, 4, 6) shows the remaining time and the odd
            // one (3, 5, 7) shows " 完" (finished); status 8 has only the timed form.
            tvMatchInfo.setText("第一节"+ "  " + (item.getStatus_id() == 3 ? " 完" : item.getLeft_time()));
            tvMatchInfo.setTextColor(mContext.getResources().getColor(com.common.R.color.color_00aa));
        } else if (item.getStatus_id() == 4 || item.getStatus_id() == 5) {
            tvMatchInfo.setText("第二节"+ "  " + (item.getStatus_id() == 5 ? " 完" : item.getLeft_time()));
            tvMatchInfo.setTextColor(mContext.getResources().getColor(com.common.R.color.color_00aa));
        } else if (item.getStatus_id() == 6 || item.getStatus_id() == 7) {
            tvMatchInfo.setText("第三节"+ "  " + (item.getStatus_id() == 7 ? " 完" : item.getLeft_time()));
            tvMatchInfo.setTextColor(mContext.getResources().getColor(com.common.R.color.color_00aa));
        } else if (item.getStatus_id() == 8) {
            tvMatchInfo.setText("第四节"+ "  " + item.getLeft_time());
            tvMatchInfo.setTextColor(mContext.getResources().getColor(com.common.R.color.color_00aa));
        } else {
            tvMatchInfo.setText(ApiUtil.getBasketballMatchStatus(item.getStatus_id()));
            tvMatchInfo.setTextColor(mContext.getResources().getColor(com.common.R.color.color_9f9f));
        }

        // INVISIBLE keeps the star's space for types 3 and 5 so the layout does not shift.
        ivStar.setVisibility((type == 3 || type == 5) ? View.INVISIBLE : View.VISIBLE);
        ivStar.setSelected(item.getIs_collect() == 1);

        // A null team name shows "-", but the team objects themselves are dereferenced unchecked,
        // so each item needs both a home and an away team.
        tvMainName.setText(item.getHome_team().getTeam_name() == null ? "-" : item.getHome_team().getTeam_name());
        tvLessName.setText(item.getAway_team().getTeam_name() == null ? "-" : item.getAway_team().getTeam_name());

        // getAsia must be non-null; empty hides both labels. Otherwise the sign picks the side and
        // both get the absolute value: "-3.5" hides the home label and shows "3.5" on the away
        // side, while "2" shows "2.0" on the home side because the float is printed.
        if (item.getAsia().isEmpty()) {
            tvMainPan.setVisibility(View.GONE);
            tvLessPan.setVisibility(View.GONE);
        } else {
            tvMainPan.setVisibility(Float.parseFloat(item.getAsia()) >= 0 ? View.VISIBLE : View.GONE);
            tvLessPan.setVisibility(Float.parseFloat(item.getAsia()) >= 0 ? View.GONE : View.VISIBLE);
            tvMainPan.setText(Math.abs(Float.parseFloat(item.getAsia())) + "");
            tvLessPan.setText(Math.abs(Float.parseFloat(item.getAsia())) + "");
        }

        // A null or empty quarter score shows " - "; five columns are filled for each team.
        tvMainScore1.setText(item.getHome_team().getScore1() == null || item.getHome_team().getScore1().isEmpty() ? " - " : item.getHome_team().getScore1() + "");
        tvMainScore2.setText(item.getHome_team().getScore2() == null || item.getHome_team().getScore2().isEmpty() ? " - " : item.getHome_team().getScore2() + "");
        tvMainScore3.setText(item.getHome_team().getScore3() == null || item.getHome_team().getScore3().isEmpty() ? " - " : item.getHome_team().getScore3() + "");
        tvMainScore4.setText(item.getHome_team().getScore4() == null || item.getHome_team().getScore4().isEmpty() ? " - " : item.getHome_team().getScore4() + "");
        tvMainScore5.setText(item.getHome_team().getScore5() == null || item.getHome_team().getScore5().isEmpty() ? " - " : item.getHome_team().getScore5() + "");

        tvLessScore1.setText(item.getAway_team().getScore1() == null || item.getAway_team().getScore1().isEmpty() ? " - " : item.getAway_team().getScore1() + "");
        tvLessScore2.setText(item.getAway_team().getScore2() == null || item.getAway_team().getScore2().isEmpty() ? " - " : item.getAway_team().getScore2() + "");
        tvLessScore3.setText(item.getAway_team().getScore3() == null || item.getAway_team().getScore3().isEmpty() ? " - " : item.getAway_team().getScore3() + "");
        tvLessScore4.setText(item.getAway_team().getScore4() == null || item.getAway_team().getScore4().isEmpty() ? " - " : item.getAway_team().getScore4() + "");
        tvLessScore5.setText(item.getAway_team().getScore5() == null || item.getAway_team().getScore5().isEmpty() ? " - " : item.getAway_team().getScore5() + "");
        // Statuses 2 to 9 write totals into the plain total views, the ones that can be
        // highlighted below; every other status uses the "over" views, and the unused pair is
        // hidden.
        if (item.getStatus_id() == 2 || item.getStatus_id() == 3 || item.getStatus_id() == 4
                || item.getStatus_id() == 5 || item.getStatus_id() == 6 || item.getStatus_id() == 7
                || item.getStatus_id() == 8 || item.getStatus_id() == 9) {
            tvMainTotalScore.setVisibility(View.VISIBLE);
            tvLessTotalScore.setVisibility(View.VISIBLE);
            tvMainTotalScoreOver.setVisibility(View.GONE);
            tvLessTotalScoreOver.setVisibility(View.GONE);
            tvMainTotalScore.setText(item.getHome_team().getTotal_score() + "");
            tvLessTotalScore.setText(item.getAway_team().getTotal_score() + "");
        } else {
            tvMainTotalScore.setVisibility(View.GONE);
            tvLessTotalScore.setVisibility(View.GONE);
            tvMainTotalScoreOver.setVisibility(View.VISIBLE);
            tvLessTotalScoreOver.setVisibility(View.VISIBLE);
            tvMainTotalScoreOver.setText(item.getHome_team().getTotal_score() + "");
            tvLessTotalScoreOver.setText(item.getAway_team().getTotal_score() + "");
        }

        // latest_tlive must be non-null; an empty value hides the bottom line.
        tvBottomDec.setVisibility(item.getLatest_tlive().isEmpty() ? View.GONE : View.VISIBLE);
        tvBottomDec.setText(item.getLatest_tlive());

        // The index found in getIds is used directly in getGoalsList, so the singleton must keep
        // both lists the same length and order.
        int index = BasketGoalIdsUtil.getInstance().getIds().indexOf(item.getId());
        // Matches not in the list, and status 10, clear the highlight, which also resets recycled
        // rows.
        if (index >= 0 && item.getStatus_id() != 10) {
            tvMainTotalScore.setSelected(BasketGoalIdsUtil.getInstance().getGoalsList().get(index).getIsMainScoreHightLight() == 1 ? true : false);
            tvLessTotalScore.setSelected(BasketGoalIdsUtil.getInstance().getGoalsList().get(index).getIsLessScoreHightLight() == 1 ? true : false);
        } else {
            tvMainTotalScore.setSelected(false);
            tvLessTotalScore.setSelected(false);
        }
    }
}
