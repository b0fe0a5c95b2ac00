/*
 * Binds task rows: an icon, a name with an optional progress suffix, a reward amount with a
 * currency icon, and a status button. need_num arrives as a string and is parsed for every row
 * where it is non-null. The button's text, background and text color all follow status, with 1 and
 * 2 drawn filled and the rest outlined.
 */
package com.home.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.TaskBean;
import com.common.util.GlideUtil;
import com.common.util.Utils;
import com.home.R;

import java.util.List;

public class TaskAdapter extends BaseRecyclerAdapter<TaskBean.TaskBaseBean, RecyclerViewHolder> {

  public TaskAdapter(@Nullable List<TaskBean.TaskBaseBean> data) {
    super(R.layout.home_task_item, data);
  }

  @Override
  protected void convert(RecyclerViewHolder holder, TaskBean.TaskBaseBean item) {


    ImageView imageView = (ImageView) holder.findViewById(R.id.iv);
    TextView tvName = (TextView) holder.findViewById(R.id.tv_name);
    TextView tvNum = (TextView) holder.findViewById(R.id.tv_num);
    TextView tvBtn = (TextView) holder.findViewById(R.id.tv_btn);

    new GlideUtil().loadAdBannerImage(mContext, item.getIcon_url(), imageView);

    SpannableString spannableString = new SpannableString(item.getTask_name() +
        (item.getNeed_num() == null ? "" : Integer.parseInt(item.getNeed_num()) > 1 ? "(" + item.getAlready_num() + "/" + item.getNeed_num() + ")" : ""));
    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#00AB64"));
    if (item.getNeed_num() != null && Integer.parseInt(item.getNeed_num()) > 1 && item.getAlready_num() > 0) {
      // Colors the done count green, between the first "(" and the first "/". In "Share(1/3)", "("
      // is at 5 and "/" at 7, so indexes 6 to 7 color "1". The count is colored only when it is
      // above 0.
      spannableString.setSpan(colorSpan, spannableString.toString().indexOf("(") + 1, spannableString.toString().indexOf("/"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }
    tvName.setText(spannableString);

    Drawable jb = Utils.getApp().getResources().getDrawable(com.common.R.drawable.ic_y);
    // setCompoundDrawables uses the drawable bounds as given, so each icon gets its minimum size
    // here or it would draw with empty bounds.
    jb.setBounds(0, 0, jb.getMinimumWidth(), jb.getMinimumHeight());
    Drawable jqb = Utils.getApp().getResources().getDrawable(com.common.R.drawable.ic_jq);
    jqb.setBounds(0, 0, jqb.getMinimumWidth(), jqb.getMinimumHeight());
    tvNum.setText(item.getTask_reward());
    // Reward type 1 shows ic_jq. Every other type shows ic_y.
    tvNum.setCompoundDrawables(item.getTask_reward_type() == 1 ? jqb : jb, null, null, null);
    tvBtn.setText(getTaskStatusStr(item.getStatus()));
    // Statuses 1 and 2 get the filled background with white text. All others get the bordered
    // background with color_00aa text.
    tvBtn.setBackground(item.getStatus() == 1 || item.getStatus() == 2 ? mContext.getResources().getDrawable(com.common.R.drawable.bg_00aa_corner_20) : mContext.getResources().getDrawable(com.common.R.drawable.bg_00aa_border_corner_20));
    tvBtn.setTextColor(item.getStatus() == 1 || item.getStatus() == 2 ? mContext.getResources().getColor(com.common.R.color.white) : mContext.getResources().getColor(com.common.R.color.color_00aa));
  }

  /**
   * 根据任务状态返回按钮文字
   *
   * @return 0：去完成，1：领取奖励，2：已领取，3：明日领取，其他为空
   */
  private String getTaskStatusStr(int type) {
    // Status 0 maps to "去完成", 1 to "领取奖励", 2 to "已领取", 3 to "明日领取", and anything else to an empty
    // label.
    return type == 0 ? "去完成" : type == 1 ? "领取奖励" : type == 2 ? "已领取" : type == 3 ? "明日领取" : "";

  }
}
