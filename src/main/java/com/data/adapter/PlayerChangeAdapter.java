/*
 * Lists a player's transfer history, one row per move with the destination club's logo and name,
 * date, fee and type label. Labels are mapped inline with the same code-to-text table that
 * TeamChangeAdapter.getSeason uses.
 */
package com.data.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.PlayerBaseInfoBean;
import com.common.util.GlideUtil;
import com.common.util.Utils;
import com.data.R;

import java.util.List;

public class PlayerChangeAdapter extends BaseRecyclerAdapter<PlayerBaseInfoBean.basicBean.transferBaseBean, RecyclerViewHolder> {
    public PlayerChangeAdapter(@Nullable List<PlayerBaseInfoBean.basicBean.transferBaseBean> data) {
        super(R.layout.data_item_player_change_his, data);
    }
    @Override
    protected void convert(RecyclerViewHolder helper, PlayerBaseInfoBean.basicBean.transferBaseBean item) {
        ImageView logo = helper.findViewById(R.id.logo);
        TextView name = helper.findViewById(R.id.name);
        TextView date = helper.findViewById(R.id.date);
        TextView salary = helper.findViewById(R.id.salary);
        TextView reason = helper.findViewById(R.id.reason);

        new GlideUtil().loadSmallCircleImage(Utils.getApp(), item.getTo_logo(), logo);
        name.setText(item.getTo_name());
        date.setText(item.getTransfer_date());
        // A fee of zero or below shows a dash. Otherwise the raw fee gets the 万欧 unit with no
        // scaling, so 500 reads 500万欧, unlike TeamChangeAdapter, which divides by 1000.
        salary.setText(item.getTransfer_fee() > 0 ? item.getTransfer_fee() + "万欧" : "-");
        // Codes 1 to 7 map to loan, loan end, transfer, retired, draft, released and signed. Any
        // other code falls through to the unknown label.
        reason.setText(
                item.getType() == 1 ? "租借"
                        : item.getType() == 2 ? "租借结束"
                        : item.getType() == 3 ? "转会"
                        : item.getType() == 4 ? "退役"
                        : item.getType() == 5 ? "选秀"
                        : item.getType() == 6 ? "已解约"
                        : item.getType() == 7 ? "已签约"
                        : "未知"
        );


    }
}
