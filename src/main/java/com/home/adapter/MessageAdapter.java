/*
 * Binds user messages, with a day header shown only where the date changes from the previous row.
 * An unread dot marks status 0, and taps are forwarded to the OnMessageClickListener set by the
 * owning screen. Dates come from create_time in seconds, converted to milliseconds for
 * DateFormatUtil.
 */
package com.home.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.MessageBean;
import com.common.util.DateFormatUtil;
import com.home.R;

import java.util.List;

public class MessageAdapter extends BaseRecyclerAdapter<MessageBean.ListBean, RecyclerViewHolder> {

  /**
   * This must be set before any row is tapped, because the click handler calls it without a null
   * check.
   */
  private OnMessageClickListener listener;

  public void setOnMessageClickListener(OnMessageClickListener listener) {
    this.listener = listener;
  }


  public MessageAdapter(@Nullable List<MessageBean.ListBean> data) {
    super(R.layout.home_item_user_message, data);
  }

  @Override
  protected void convert(RecyclerViewHolder holder, MessageBean.ListBean item) {

    LinearLayout llDate = holder.getLinearLayout(R.id.ll_date);
    TextView tvTopTime = holder.getTextView(R.id.tv_time);

    TextView tvGoalTitle = holder.getTextView(R.id.tv_goal_title);
    TextView tvContent = holder.getTextView(R.id.tv_message);
    TextView tvTime = (TextView) holder.findViewById(R.id.tv_game_time);
    View oval = (View) holder.findViewById(R.id.unread_oval);
    RelativeLayout msgLayout = (RelativeLayout) holder.findViewById(R.id.msg_layout);

    //头部日期,当天显示"今天"
    tvTopTime.setText(DateFormatUtil.timestampToDate(item.getCreate_time() * 1000L).equals(DateFormatUtil.getCurrentDate()) ? "今天" : DateFormatUtil.timestampToDate(item.getCreate_time() * 1000L));
    tvGoalTitle.setText(item.getMessage_title());
    tvContent.setText(item.getMessage_body());
    tvTime.setText(DateFormatUtil.timestampToDate(item.getCreate_time() * 1000L));
    //标记是否已读
    oval.setVisibility(item.getStatus() == 0 ? View.VISIBLE : View.GONE);
    msgLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        listener.onMessageClick(item);
      }
    });

    //信息头部时间
    if (holder.getLayoutPosition() == 0) {
      llDate.setVisibility(View.VISIBLE);
    } else if (DateFormatUtil.timestampToDate(item.getCreate_time() * 1000L).
            equals(DateFormatUtil.timestampToDate(mData.get(holder.getLayoutPosition() - 1).getCreate_time() * 1000L))) {
      llDate.setVisibility(View.GONE);
    } else {
      llDate.setVisibility(View.VISIBLE);
    }
  }

  /**
   * The owning screen implements this interface to receive the tapped item.
   */
  public interface OnMessageClickListener {
    void onMessageClick(MessageBean.ListBean item);
  }
}
