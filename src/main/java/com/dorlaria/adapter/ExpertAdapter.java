/*
 * Shows a list of expert users, each row with a circular avatar, nickname, signature and a choose
 * marker. Taps on the avatar are registered with the holder, so the screen that owns the adapter
 * handles them through the base adapter's child-click mechanism rather than here.
 */
package com.dorlaria.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.ExpertBean;
import com.common.util.GlideUtil;
import com.common.util.Utils;
import com.dorlaria.R;

import java.util.List;

public class ExpertAdapter extends BaseRecyclerAdapter<ExpertBean.SpecialUserBean, RecyclerViewHolder> {


    public ExpertAdapter(@Nullable List<ExpertBean.SpecialUserBean> data) {
        super(R.layout.plan_expert_item, data);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, ExpertBean.SpecialUserBean item) {
        ImageView ivIcon = holder.findViewById(R.id.iv_icon);
        TextView tvName = holder.findViewById(R.id.tv_name);
        TextView tvDec = holder.findViewById(R.id.tv_dec);
        ImageView ivChoose = holder.findViewById(R.id.iv_choose);
        // Registering the avatar id sends its taps to the adapter's child-click listener instead
        // of handling them in this class.
        holder.addOnClickListener(R.id.iv_icon);


        new GlideUtil().loadSmallCircleImage(Utils.getApp(), item.getAvatar(), ivIcon);

        tvName.setText(item.getNick_name());
        tvDec.setText(item.getSignature());

        // Only is_choose equal to 1 selects the marker. Setting false explicitly for every other
        // value matters because rows are recycled and would otherwise keep a previous expert's
        // selected state.
        ivChoose.setSelected(item.getIs_choose() == 1 ? true : false);
    }
}
