/*
 * Lists experts the user has already opened, each row showing a circular avatar, nickname,
 * signature and an expiry time. Avatar taps are registered as child clicks on the holder, which
 * leaves handling them to whoever owns the adapter.
 */
package com.dorlaria.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.ExpertBean;
import com.common.util.DateFormatUtil;
import com.common.util.GlideUtil;
import com.common.util.Utils;
import com.dorlaria.R;

import java.util.List;

public class OpenedExpertAdapter extends BaseRecyclerAdapter<ExpertBean.SpecialUserBean, RecyclerViewHolder> {


    public OpenedExpertAdapter(@Nullable List<ExpertBean.SpecialUserBean> data) {
        super(R.layout.plan_opened_expert_item, data);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, ExpertBean.SpecialUserBean item) {
        ImageView ivIcon = holder.findViewById(R.id.iv_icon);
        TextView tvName = holder.findViewById(R.id.tv_name);
        TextView tvDec = holder.findViewById(R.id.tv_dec);
        TextView tvTime = holder.findViewById(R.id.tv_time);
        holder.addOnClickListener(R.id.iv_icon);


        new GlideUtil().loadSmallCircleImage(Utils.getApp(),item.getAvatar(),ivIcon);
        tvName.setText(item.getNick_name());
        tvDec.setText(item.getSignature());
        // expire_time is in seconds; multiplying by 1000L gives milliseconds for the formatter.
        // For example, 1700000000 becomes 1700000000000. The text 到期 is appended after the
        // formatted date and time.
        tvTime.setText(DateFormatUtil.timestampToDateHourMinutes(item.getExpire_time()*1000L) + "到期");



    }
}
