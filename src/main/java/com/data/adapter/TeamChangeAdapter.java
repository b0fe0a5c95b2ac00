/*
 * Lists a team's player moves, one row per player with photo, name, date and a spannable
 * description. The constructor's type flag picks both the row background and the arrow icon, so
 * one adapter serves two directions: 0 or any other value. The description joins the destination
 * club name, an inline arrow image, and either a fee text or a label from getSeason.
 */
package com.data.adapter;

import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.ChangeTeamBean;
import com.common.util.DateFormatUtil;
import com.common.util.GlideUtil;
import com.common.util.Utils;
import com.data.R;

import java.util.List;

public class TeamChangeAdapter extends BaseRecyclerAdapter<ChangeTeamBean.changeBean, RecyclerViewHolder> {
    /**
     * Fixed at construction. 0 selects the 4c8c background with the down arrow; any other value
     * selects the 00aa background with the up arrow.
     */
    private int type;

    public TeamChangeAdapter(@Nullable List<ChangeTeamBean.changeBean> data, int type) {
        super(R.layout.data_item_team_change, data);
        this.type = type;
    }

    @Override
    protected void convert(RecyclerViewHolder helper, ChangeTeamBean.changeBean item) {
        LinearLayout layoutBg = helper.findViewById(R.id.layout_bg);
        ImageView manIcon = helper.findViewById(R.id.man_icon);
        TextView manName = helper.findViewById(R.id.man_name);
        TextView date = helper.findViewById(R.id.date);
        TextView change = helper.findViewById(R.id.change_);

        // The transfer time is treated as seconds and multiplied by 1000L. The long literal keeps
        // a value like 1600000000 seconds from overflowing int when scaled to milliseconds.
        date.setText(DateFormatUtil.timestampToDate(item.getTransfer().getTransfer_time() * 1000L));
        layoutBg.setBackground(type == 0 ? mContext.getResources().getDrawable(com.common.R.drawable.bg_4c8c_corner_20) : mContext.getResources().getDrawable(com.common.R.drawable.bg_00aa_corner_20));
        new GlideUtil().loadSmallCircleImage(Utils.getApp(), item.getPlayer().getLogo(), manIcon);
        manName.setText(item.getPlayer().getName_zh());
        String toName = "";
        // The club prefix is added only when the name is non-empty and the id is positive. Its
        // trailing _| gives the arrow span a character to replace; without a prefix, toName stays
        // empty.
        if (item.getTransfer().getTo_name() != null && !item.getTransfer().getTo_name().isEmpty() && item.getTransfer().getTo_id() > 0) {
            toName = item.getTransfer().getTo_name() + "_|";
        }
        String seasonText = "";
        // Transfers (type 3) show a fee instead of a label. A fee of zero reads as a free
        // transfer; any other fee is divided by 1000 before the 万欧 unit.
        if (item.getTransfer().getType() == 3) {
            if (item.getTransfer().getTransfer_fee() == 0) {
                seasonText = "免费转会";
            } else {
                seasonText = item.getTransfer().getTransfer_fee() / 1000 + "万欧";
            }
        } else {
            // Every type other than 3 takes its label from getSeason.
            seasonText = getSeason(item.getTransfer().getType());
        }

        // The arrow drawable follows the same type flag as the background and is aligned to the
        // text baseline.
        ImageSpan imageSpan = new ImageSpan(mContext, type == 0 ? com.common.R.drawable.ic_arr_down : com.common.R.drawable.ic_arr_up, ImageSpan.ALIGN_BASELINE);

        // For a prefix like Ajax_| (length 6), the span below covers index 4 to 5, the underscore.
        // With an empty prefix it covers the empty range 0 to 0.
        SpannableString spannable = new SpannableString(toName + seasonText);

        // the arrow icon replaces the "_" placed before "|" after the team name
        spannable.setSpan(imageSpan, toName.length() > 2 ? toName.length() - 2 : 0, toName.length() > 2 ? toName.length() - 1 : 0, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        change.setText(spannable);
    }


    /**
     * Maps a non-transfer type code to its label; codes 1 to 7 have their own text. Code 8, and
     * any code no case matches, return the unknown default set before the switch. Only the
     * argument is read, not the type field of the same name.
     */
    private String getSeason(int type) {
        String season = "未知";
        switch (type) {
            case 1:
                season = "租借";
                break;
            case 2:
                season = "租借结束";
                break;
            case 3:
                season = "转会";
                break;
            case 4:
                season = "退役";
                break;
            case 5:
                season = "选秀";
                break;
            case 6:
                season = "已解约";
                break;
            case 7:
                season = "已签约";
                break;
            case 8:
                season = "未知";
                break;
            default:
                break;
        }
        return season;
    }


}
