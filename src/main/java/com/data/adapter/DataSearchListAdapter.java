/*
 * Shows search results as a list, one row per event with a circular logo and the Chinese name. The
 * name is passed with the current keyword to StringUtil.changeSearchTextColor. The keyword lives
 * in the adapter and is read at bind time, so it applies only to rows bound after it is set.
 */
package com.data.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.DataSearchBean;
import com.common.util.GlideUtil;
import com.common.util.StringUtil;
import com.common.util.Utils;
import com.data.R;

import java.util.List;

public class DataSearchListAdapter extends BaseRecyclerAdapter<DataSearchBean.EventsBean, RecyclerViewHolder> {

    /**
     * Read by convert on every bind and replaced by setKeyword; it stays null until the first
     * call.
     */
    private String keyword;

    public DataSearchListAdapter(@Nullable List<DataSearchBean.EventsBean> data) {
        super(R.layout.data_item_search_list, data);
    }

    /**
     * Stores the keyword and rebinds every row so visible names pick up the new keyword at once.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(RecyclerViewHolder helper, DataSearchBean.EventsBean item) {
        ImageView ivLogo = helper.getImageView(R.id.iv_search_logo);
        TextView tvName = helper.getTextView(R.id.tv_search_name);

        new GlideUtil().loadSmallCircleImage(Utils.getApp(), item.getLogo(), ivLogo);

        tvName.setText(new StringUtil().changeSearchTextColor(mContext, item.getName_zh(), keyword));

    }
}
