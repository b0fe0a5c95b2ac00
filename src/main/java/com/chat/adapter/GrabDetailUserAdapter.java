/*
 * Lists the users recorded in a grab detail, using one row layout. Each row shows the user's
 * avatar, nickname, a time formatted from `created_at`, and a numeric amount.
 */
package com.chat.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chat.R;
import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.GrabDetailBean;
import com.common.util.DateFormatUtil;
import com.common.util.GlideUtil;

import java.util.List;

public class GrabDetailUserAdapter extends BaseRecyclerAdapter<GrabDetailBean.GrabUserBean, RecyclerViewHolder> {
    /**
     * Every row uses the same layout.
     */
    public GrabDetailUserAdapter(@Nullable List<GrabDetailBean.GrabUserBean> data) {
        super(R.layout.chat_item_grab_user, data);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, GrabDetailBean.GrabUserBean item) {
        ImageView ivIcon = holder.findViewById(R.id.iv_icon);
        TextView tvName = holder.findViewById(R.id.tv_name);
        TextView tvDate = holder.findViewById(R.id.tv_date);
        TextView tvMoney = holder.findViewById(R.id.tv_money);
        new GlideUtil().loadUserAvatarImage(mContext, item.getAvatar(), ivIcon);
        tvName.setText(item.getNick_name());
        // `created_at` is treated as seconds. Multiplying by `1000L` gives milliseconds in long
        // arithmetic, so 1,700,000,000 seconds becomes 1,700,000,000,000 without overflowing int.
        tvDate.setText(DateFormatUtil.getHM(item.getCreated_at() * 1000L));
        // Prefixing `""` turns the number into a string. `setText` given a bare int would treat it
        // as a string resource id instead.
        tvMoney.setText("" + item.getNum());

    }
}
