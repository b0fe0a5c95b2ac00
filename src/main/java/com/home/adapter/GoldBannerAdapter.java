/*
 * Binds each banner item to home_banner_item by loading its img_url into iv_banner through
 * GlideUtil, with the context supplied by the base adapter.
 */
package com.home.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.BannerBean;
import com.common.util.GlideUtil;
import com.home.R;

import java.util.List;

/**
 * 金币任务Banner适配器
 */
public class GoldBannerAdapter extends BaseRecyclerAdapter<BannerBean.ListBean, RecyclerViewHolder> {

  public GoldBannerAdapter(@Nullable List<BannerBean.ListBean> data) {
    super(R.layout.home_banner_item, data);
  }

  @Override
  protected void convert(RecyclerViewHolder holder, BannerBean.ListBean item) {
    ImageView imageView = (ImageView) holder.findViewById(R.id.iv_banner);
    // A new GlideUtil is created on every bind, and the image loads into the recycled view.
    new GlideUtil().loadAdBannerImage(mContext, item.getImg_url(), imageView);
  }
}
