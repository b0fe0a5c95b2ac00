/*
 * Binds news rows with four layouts, registered as view types 0 to 3. Each type loads as many
 * images from img_info as its number, from none up to three. Title, source line, and the top and
 * special labels are set for every type before the type-specific images. setItemChange turns a
 * data position into an adapter position by adding one.
 */
package com.home.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.library.recyclerview.BaseMultiItemRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.HomeNewsBean;
import com.common.util.GlideUtil;
import com.home.R;

import java.util.List;

/**
 * 首页新闻列表
 */
@SuppressLint("SetTextI18n")
public class HomeNewsAdapter extends BaseMultiItemRecyclerAdapter<HomeNewsBean.ListBean, RecyclerViewHolder> {

  /**
   * 刷新指定条目，位置偏移一位
   *
   * @param position 数据中的位置
   */
  public void setItemChange(int position) {
    // Data position p maps to adapter position p + 1, e.g. data item 0 refreshes row 1. The offset
    // assumes exactly one row sits before the data.
    notifyItemChanged(position + 1);
    refreshNotifyItemChanged(position + 1);
  }


  public HomeNewsAdapter(@Nullable List<HomeNewsBean.ListBean> data) {
    super(data);
    // The type number equals the number of pictures bound in convert. Type 0 binds none.
    addItemType(0, R.layout.home_item_news_picture0);
    addItemType(1, R.layout.home_item_news_picture1);
    addItemType(2, R.layout.home_item_news_picture2);
    addItemType(3, R.layout.home_item_news_picture3);
  }

  @Override
  protected void convert(RecyclerViewHolder holder, HomeNewsBean.ListBean item) {
    TextView tvTitle = holder.getTextView(R.id.tv_news_title);
    TextView tvInfo = holder.getTextView(R.id.tv_news_info);
    ImageView labelTop = holder.getImageView(R.id.iv_label_zd);
    ImageView labelZl = holder.getImageView(R.id.iv_label_zl);
    tvTitle.setText(item.getTitle());
    // The author appears only when source is non-null, e.g. "Li   2020-01-01". Otherwise the line
    // starts with three spaces before the publish time.
    tvInfo.setText((item.getSource() != null ? item.getAuthor() : "") + "   " + item.getPublish_time());
    // A label is hidden when its flag is 0 and shown for any other value.
    labelTop.setVisibility(item.getIs_top() == 0 ? View.GONE : View.VISIBLE);
    labelZl.setVisibility(item.getIs_special() == 0 ? View.GONE : View.VISIBLE);
    // Types 1, 2 and 3 read img_info entries 0 to n-1. A list shorter than the type throws
    // IndexOutOfBoundsException.
    switch (holder.getItemViewType()) {
      case 1:
        ImageView ivSinglePic = holder.getImageView(R.id.iv_picture);
        new GlideUtil().loadNewsImage(mContext, item.getImg_info().get(0), ivSinglePic);
        break;
      case 2:
        ImageView ivDoublePic1 = holder.getImageView(R.id.iv_picture1);
        ImageView ivDoublePic2 = holder.getImageView(R.id.iv_picture2);
        new GlideUtil().loadNewsImage(mContext, item.getImg_info().get(0), ivDoublePic1);
        new GlideUtil().loadNewsImage(mContext, item.getImg_info().get(1), ivDoublePic2);
        break;
      case 3:
        ImageView ivMultiPic1 = holder.getImageView(R.id.iv_picture1);
        ImageView ivMultiPic2 = holder.getImageView(R.id.iv_picture2);
        ImageView ivMultiPic3 = holder.getImageView(R.id.iv_picture3);
        new GlideUtil().loadNewsImage(mContext, item.getImg_info().get(0), ivMultiPic1);
        new GlideUtil().loadNewsImage(mContext, item.getImg_info().get(1), ivMultiPic2);
        new GlideUtil().loadNewsImage(mContext, item.getImg_info().get(2), ivMultiPic3);
        break;
    }
  }


}
