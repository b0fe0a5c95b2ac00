/*
 * Shows one message handed over by the list screen and marks it read on the server. initIntent
 * reads the serialized item, starts the read request, then fills the title, time and body. When
 * the read succeeds, an EventUserReadMessageBean is posted so the list screen refetches.
 * Long-pressing the body copies it to the clipboard.
 */
package com.home.activity;

import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.base.BaseActivity;
import com.common.base.BaseObserver;
import com.common.eventbean.EventUserReadMessageBean;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.MessageBean;
import com.common.util.DateFormatUtil;
import com.common.util.SpUtil;
import com.common.util.ToastUtil;
import com.common.weight.CommonToolbar;
import com.home.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息中心详情
 */
@Route(path = "/home/activity/use_message_detail")
public class MessageDetailActivity extends BaseActivity implements CommonToolbar.OnLeftClickListener {

  private CommonToolbar toolbar;
  private TextView tvTitle;
  private TextView tvContent;
  private TextView tvTime;
  private MessageBean.ListBean data;

  @Override
  public int initLayout() {
    return R.layout.home_activity_message_detail;
  }

  @Override
  public void initViewIds() {
    toolbar = (CommonToolbar) findViewById(R.id.toolbar);
    tvTime = findViewById(R.id.time);
    tvTitle = findViewById(R.id.title);
    tvContent = findViewById(R.id.content);
  }

  @Override
  public void initView() {

  }

  @Override
  public void initListener() {
    toolbar.setOnLeftClickListener(this);


    //长按复制消息
    tvContent.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        // Uses the plain-text setText of android.content.ClipboardManager. Returning false leaves
        // the long press unconsumed.
        ClipboardManager cm = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
        cm.setText(tvContent.getText());
        ToastUtil.showCenterToast("复制消息成功");
        return false;
      }
    });
  }


  @Override
  public void initData(Bundle savedInstanceState) {

  }

  @Override
  public void initIntent() {
    // The sender must put this extra. Without it data is null and every following line throws.
    data = (MessageBean.ListBean) getIntent().getSerializableExtra("key_message_detail");
    // The message id is sent as a string, and the type is passed through unchanged.
    readUserMessage(SpUtil.sp.getInt("sp_user_id",0), data.getMessage_type(), String.valueOf(data.getMessage_id()));
    toolbar.setTitle("消息详情");
    // create_time is in seconds, so it is multiplied by 1000 to get milliseconds, e.g. 1600000000
    // becomes 1600000000000. The 1000L literal makes the product a long, so an int value cannot
    // overflow.
    tvTime.setText(DateFormatUtil.timestampToDate(data.getCreate_time() * 1000L));
    tvTitle.setText(data.getMessage_title());
    tvContent.setText(data.getMessage_body());
  }

  /**
   * 已读消息
   */
  private void readUserMessage(int userId,String messageTypes,String messageIds) {
    RetrofitFactory
        .getApi()
        .readUserMessage(Mobile.readUserMessage(userId,messageTypes,messageIds))
        .compose(RxJavaHelper.observeOnMainThread())
        .subscribe(new BaseObserver(this) {
          // The event is posted only on success, so a failed read leaves the list screen
          // unrefreshed.
          @Override
          public void onSuccess(Object response) {
            //通知消息列表刷新
            EventBus.getDefault().post(new EventUserReadMessageBean());
          }
        });
  }

  @Override
  public void onLeftClick(View v) {
    finish();
  }
}
