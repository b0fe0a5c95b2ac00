/*
 * Shows the signed-in user's message list, first from the cache and then from the server.
 * initCatch fills messageList from the cached MessageBean. initView builds the adapter over that
 * same list. initData fetches fresh messages and replaces the list contents in place, then stores
 * the response back in the cache. Tapping a row routes to the detail screen, and each
 * EventUserReadMessageBean fetches the list again. initView must run before initListener, because
 * initListener uses the adapter that initView creates.
 */
package com.home.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.base.BaseActivity;
import com.common.base.BaseObserver;
import com.common.common.CacheConstant;
import com.common.eventbean.EventUserReadMessageBean;
import com.common.helper.CacheHelper;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.MessageBean;
import com.common.util.SpUtil;
import com.common.weight.CommonRecyclerView;
import com.common.weight.CommonToolbar;
import com.home.R;
import com.home.adapter.MessageAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息中心
 */
@Route(path = "/home/activity/use_message")
public class MessageActivity extends BaseActivity implements CommonToolbar.OnLeftClickListener, MessageAdapter.OnMessageClickListener {


  private CommonToolbar toolbar;
  private CommonRecyclerView rvMessage;
  private MessageAdapter messageAdapter;

  /**
   * The list is cleared and refilled, never reassigned. The adapter is built from this object, and
   * onSuccess notifies the adapter after changing the contents.
   */
  private List<MessageBean.ListBean> messageList=new ArrayList<>();

  @Override
  public boolean useEventBus() {
    return true;
  }

  @Override
  public int initLayout() {
    return R.layout.home_activity_message;
  }

  @Override
  public void initViewIds() {
    toolbar = (CommonToolbar) findViewById(R.id.toolbar);
    rvMessage = findViewById(R.id.rv_user_message);
  }

  @Override
  public void initCatch() {
    super.initCatch();
    // Shows the last stored response before the request returns. onSuccess writes each fresh
    // response under this same key.
    MessageBean data = CacheHelper.getBean(CacheConstant.KEY_USER_MESSAGE, MessageBean.class);
    messageList.clear();
    messageList.addAll(data.getList());
  }

  @Override
  public void initView() {
    initMessageRecycler();
  }

  /**
   * 初始化消息页面
   */
  private void initMessageRecycler() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    rvMessage.setLayoutManager(layoutManager);
    messageAdapter = new MessageAdapter(messageList);
    rvMessage.setAdapter(messageAdapter);
  }


  @Override
  public void initData(Bundle savedInstanceState) {
    // The user id comes from the SharedPreferences key "sp_user_id" and is 0 when that key is
    // absent.
    getUserMessage(SpUtil.sp.getInt("sp_user_id",0));
  }


  @Override
  public void initListener() {
    super.initListener();
    toolbar.setOnLeftClickListener(this);
    // messageAdapter is created in initView. If this ran first, the call would throw
    // NullPointerException.
    messageAdapter.setOnMessageClickListener(this);
  }

  /**
   * 获取玩家的消息
   * @param userId 玩家的ID
   */
  private void getUserMessage(int userId) {
    //刷新消息
    RetrofitFactory
        .getApi()
        .getUserMessage(Mobile.getUserMessage(userId))
        .compose(RxJavaHelper.observeOnMainThread())
        .subscribe(new BaseObserver<MessageBean>(this) {
          @Override
          public void onSuccess(MessageBean response) {
            // A null response or a null list leaves both the shown list and the cache as they
            // were.
            if (response == null || response.getList() == null) {
              return;
            }
            messageList.clear();
            messageList.addAll(response.getList());
            messageAdapter.notifyDataSetChanged();
            // The cache is written after the display is updated, so the next initCatch starts from
            // this response.
            CacheHelper.putBean(CacheConstant.KEY_USER_MESSAGE,response);
          }
        });
  }


  @Override
  public void onLeftClick(View v) {
    finish();
  }

  @Override
  public void onMessageClick(MessageBean.ListBean item) {
    // Passes the whole item as a Serializable under "key_message_detail". MessageDetailActivity
    // reads it back with the same key.
    ARouter.getInstance().build("/home/activity/use_message_detail")
        .withSerializable("key_message_detail", item)
        .navigation();
  }

  /**
   * MessageDetailActivity posts this event after a read succeeds. Refetching here updates each
   * row's unread dot.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(EventUserReadMessageBean readMessageBean) {
    getUserMessage(SpUtil.sp.getInt("sp_user_id",0));
  }


}
