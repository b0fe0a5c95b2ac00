/*
 * Runs the live chat for one match: it gets a chat identity, finds the match's room, joins it
 * through the HxChatUtil wrapper, and shows history, incoming messages and status lines in a
 * RecyclerView list. Visitors who are not logged in get guest credentials from the API and log in
 * to the chat service first; logged-in users reuse credentials stored in SpUtil and go straight to
 * the room lookup and join. Joining, history loading and message delivery call back off the UI
 * thread and post back with runOnUiThread. chartMsgList is the shared list behind the adapter.
 * Sending goes through a server sensitive-word check, then the message is both sent and appended
 * locally. EventBus login and logout events reset the retry count and join flag and restart the
 * flow with the new identity.
 */
package com.game.fragment.detail;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.common.base.BaseFragment;
import com.common.base.BaseObserver;
import com.common.base.BaseResponse;
import com.common.bean.ChatMsgBean;
import com.common.eventbean.EventExitLoginBean;
import com.common.eventbean.EventLoginSuccessBean;
import com.common.library.keyboardEmj.XhsEmoticonsKeyBoard;
import com.common.library.keyboardEmj.data.EmoticonEntity;
import com.common.library.keyboardEmj.interfaces.EmoticonClickListener;
import com.common.library.keyboardEmj.widget.FuncLayout;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.ChatGuestBean;
import com.common.rthttp.bean.ChatRoomBean;
import com.common.util.ARouterUtil;
import com.common.util.SpUtil;
import com.common.util.StringUtil;
import com.common.util.hxIM.HxChatUtil;
import com.common.util.hxIM.HxJoinChatRoomListener;
import com.common.util.hxIM.HxLoginListener;
import com.common.util.hxIM.HxMessageListener;
import com.common.weight.CommonRecyclerView;
import com.common.weight.emj.SimpleCommonUtils;
import com.game.R;
import com.game.adapter.ChartAdapter;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMCursorResult;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.sj.emoji.EmojiBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 赛事聊天室
 */

public class MatchChatFragment extends BaseFragment implements FuncLayout.OnFuncKeyBoardListener {

    private CommonRecyclerView rvChartMsg;
    private ChartAdapter chartAdapter;
    /**
     * Backing list shared with ChartAdapter; every change happens inside runOnUiThread, a
     * MAIN-thread event handler, or a subscriber composed with RxJavaHelper.observeOnMainThread,
     * and each change is followed by notifyDataSetChanged.
     */
    private ArrayList<ChatMsgBean> chartMsgList=new ArrayList<>();
    private String hxUserName,hxUserPassword;
    /**
     * Set to true only in joinSuccess and reset by both login events; the send button refuses to
     * send while it is false.
     */
    private Boolean isJoinRoomSucess=false;//是否加入房间

    /**
     * Assigned only from a non-null room id in getChatRoomId; once it is set, a later chat login
     * skips the lookup and joins directly.
     */
    private String roomId;//环信聊天室Id
    private long competitionId;//赛事Id
    private TextView tvTg;
    private XhsEmoticonsKeyBoard ekBar;
    private String userIconUrl,userName;
    private int userId;
    /**
     * Incremented only when a join fails with code 201, and reset in initData and both event
     * handlers; at 2 no further re-login is tried and the failure line is shown instead.
     */
    private int loginRetry = 0;//环信登录重试次数

    @Override
    public int initLayout() {
        return R.layout.game_fragment_detail_chat;
    }

    @Override
    public void initViewIds(View view) {
        rvChartMsg=view.findViewById(R.id.rv_chartmsg);
        tvTg=view.findViewById(R.id.tv_tg);
        ekBar=view.findViewById(R.id.ek_bar);
    }

    @Override
    public void initView(View view) {
        // The notice view stays hidden until the room lookup's onNext decides, from the error
        // code, whether to show the closed notice or the rules banner.
        tvTg.setVisibility(View.GONE);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        rvChartMsg.setLayoutManager(layoutManager);
        chartAdapter=new ChartAdapter(chartMsgList);
        rvChartMsg.setAdapter(chartAdapter);
        chartAdapter.setEmptyTextView(getActivity(), R.drawable.ic_empty_data,"暂无聊天");
        //初始化EditText
        SimpleCommonUtils.initEmoticonsEditText(ekBar.getEtChat());
        //设置软键盘和表情面板的适配器
        ekBar.setAdapter(SimpleCommonUtils.getCommonAdapter(requireContext().getApplicationContext(), emoticonClickListener));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loginRetry = 0;//初始化次数
        userId=SpUtil.sp.getInt("sp_user_id",0);
        userIconUrl=SpUtil.sp.getString("sp_user_avatar","");
        userName=SpUtil.sp.getString("sp_user_nickname","");
        // A missing extra gives 0, and getChatRoomId then does nothing, so no room is joined and
        // no status line appears.
        competitionId=getActivity().getIntent().getLongExtra("key_game_match_id",0);
        // Guests go guest-register, then chat login, then room lookup, then join; logged-in users
        // go room lookup, then join, and only log in again if the join fails with 201.
        if(!SpUtil.sp.getBoolean("sp_user_is_login",false)){//游客
            getRegisterGuess();
        }else{//正式登录
            hxUserName=SpUtil.sp.getString("sp_user_hanxin_username","");
            hxUserPassword=SpUtil.sp.getString("sp_user_hanxin_password","");
            getChatRoomId(competitionId);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // Registers this fragment for the panel open and close callbacks at the end of the class.
        ekBar.addOnFuncKeyBoardListener(this);
        //发送聊天
        ekBar.getBtnSend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login flag is read at click time, so a login or logout event that came after
                // initData is taken into account.
                if(!SpUtil.sp.getBoolean("sp_user_is_login",false)){//游客
                    ekBar.getEtChat().setText("");
                    ARouterUtil.start("/login/activity/login");
                }else {
                    if(!isJoinRoomSucess){
                        //未加入房间时提示失败并清空输入
                        Toast.makeText(requireContext(),"加入房间失败",Toast.LENGTH_SHORT).show();
                        ekBar.getEtChat().setText("");
                        return;
                    }
                    // Empty input is ignored; the actual send happens only after the
                    // sensitive-word request succeeds.
                    if(!StringUtil.isEditNull(ekBar.getEtChat())){
                        checkSensitiveWords(ekBar.getEtChat().getText().toString());//发送前检查敏感词
                    }
                }
            }
        });

        //监听环信消息
        HxChatUtil.getInstance().addMessageListener(new HxMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                // Messages arriving after the fragment is detached are dropped, the way the login
                // onError is guarded.
                if(!isAdded())
                    return;
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Every message of each delivered batch is added to the list. The
                        // listener runs off the UI thread, so the list update is posted to the
                        // activity.
                        for (EMMessage message : messages) {
                            getMsgRefresh(message);
                        }
                    }
                });
            }
        });
    }

    /**
     * Asks the API for guest chat credentials, stores them in the shared name and password fields,
     * then logs in with them; a null response stops the flow with no status line.
     */
    private void getRegisterGuess() {
        RetrofitFactory.getApi()
                .getRegisterGuess()
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<ChatGuestBean>() {
                    @Override
                    public void onSuccess(ChatGuestBean response) {
                        if (response != null) {
                            hxUserName=response.getGuest_name();
                            hxUserPassword=response.getGuest_password();
                            loginHxService(hxUserName,hxUserPassword);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void loginHxService(String userName,String userPassword){
        HxChatUtil.getInstance().loginHx(userName, userPassword, new HxLoginListener() {
            @Override
            public void onSuccess() {
                //自动加入房间
                if(roomId==null)//未拿到房间号,重新拿房间号
                    getChatRoomId(competitionId);
                else//已拿到房间号,直接加入房间
                    joinChatRoom();
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                // The failure line is added only while the fragment is attached, because
                // requireActivity would throw otherwise.
                if(isAdded()){
                    requireActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            roomChangeStatus(-1,"登录失败，请稍后重试");
                        }
                    });
                }
            }
        });
    }

    //获取房间号
    private void getChatRoomId(long competitionId) {
        // Ids of 0 or below skip the request entirely, leaving the list empty.
        if(competitionId>0)
            RetrofitFactory.getApi().getChatRoom(Mobile.setCompetitionId(competitionId))
                    .compose(RxJavaHelper.observeOnMainThread())
                    .subscribe(new BaseObserver<ChatRoomBean>() {
                        @Override
                        public void onSuccess(ChatRoomBean response) {
                            // A null body or null room id adds a failure line and leaves roomId
                            // unchanged, so a later chat login will try the lookup again.
                            if (response == null) {
                                roomChangeStatus(-1,"房间连接失败");
                                return;
                            }
                            if(response.getRoom_id()==null){
                                roomChangeStatus(-1,"房间连接失败");
                                return;
                            }
                            roomId=response.getRoom_id();
                            // Null or empty credentials, for example a logged-in user with no
                            // stored chat account, add a failure line and the room is not joined.
                            if(hxUserName!=null && hxUserPassword!=null){
                                if(hxUserName.isEmpty() || hxUserPassword.isEmpty()){
                                    roomChangeStatus(-1,"获取身份失败,请登录后再试");
                                    return;
                                }
                                // The welcome line and the connecting line are added in this order
                                // before the join starts, so they sit above the join result.
                                roomChangeStatus(0,"欢迎来到星河赛事聊天室");
                                roomChangeStatus(0,"房间连接中……");
                                joinChatRoom();//加入房间
                            }else{
                                roomChangeStatus(-1,"获取身份失败,请登录后再试");
                                return;
                            }
                        }

                        @Override
                        public void onNext(BaseResponse<ChatRoomBean> response) {
                            super.onNext(response);
                            if(response.getErrorNo()==1007001){//非当天赛事
                                rvChartMsg.setVisibility(View.GONE);
                                tvTg.setVisibility(View.VISIBLE);
                                tvTg.setText("比赛开始前一天开放聊球");
                            }else if(response.getErrorNo()==0){//当天赛事
                                rvChartMsg.setVisibility(View.VISIBLE);
                                tvTg.setVisibility(View.VISIBLE);
                                tvTg.setText("禁止发布任何关于赌博、色情、广告等内容，违者封号处理");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
    }

    //加入聊天室
    private void joinChatRoom(){
        // Joins roomId through the chat wrapper; success enables sending and starts loading
        // history, failure may trigger a re-login.
        HxChatUtil.getInstance().joinChatRoom(roomId, new HxJoinChatRoomListener() {
            @Override
            public void joinSuccess(EMChatRoom value) {
                // The flag is set before the attachment check, so it is true even if the fragment
                // was detached when the callback arrived.
                isJoinRoomSucess=true;
                if(!isAdded())
                    return;
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        roomChangeStatus(1,"房间连接成功");
                    }
                });
                // History is fetched on a worker thread. A HyphenateException only leaves the
                // history unloaded; the success line is still shown.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            loadFetchMessage();
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
            @Override
            public void joinError(int error, String errorMsg) {
                // Trace for repeated 201 errors: count 0 becomes 1 and triggers a re-login, 1
                // becomes 2 and triggers another, and the third failure, with count 2, shows the
                // failure line. Other codes while the count is below 2 add no line and are not
                // retried.
                if (loginRetry == 2 && isAdded()) {
                    requireActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            roomChangeStatus(-1,"房间连接失败，请稍后重试...");
                        }
                    });
                }
                //如果是用户未处于房间中，则重新登录
                if (error == 201 && loginRetry < 2) {
                    loginRetry++;
                    loginHxService(hxUserName, hxUserPassword);
                }
            }
        });
    }

    //取历史消息
    private void loadFetchMessage() throws HyphenateException {
        //从服务器获取分页消息
        EMCursorResult<EMMessage> result = HxChatUtil.getInstance().fetchHistoryMessages(roomId);
        // Runs on the worker thread started in joinSuccess; a null cursor or null data list ends
        // it without adding anything.
        if(result==null)
            return;
        List<EMMessage> messages = result.getData();
        if(messages==null)
            return;
        // getActivity is checked instead of requireActivity because the fragment may have been
        // detached while the fetch was running.
        FragmentActivity activity=getActivity();
        if(activity==null)
            return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
        // History messages are appended after the status lines already in the list, in the order
        // the cursor returned them.
        for (int i = 0; i <messages.size() ; i++) {
            int userId=messages.get(i).getIntAttribute("im_user_uid",-1);
            String icon=messages.get(i).getStringAttribute("im_user_icon","");
            String name=messages.get(i).getStringAttribute("im_user_name","");
            String content=messages.get(i).getStringAttribute("im_msg_content","");

            ChatMsgBean chatMsgBean=new ChatMsgBean();
            // The name falls back to the sender id when the attribute is empty; otherwise own
            // messages show 我自己. Example: with this.userId 42, a message whose uid is 42 and whose
            // name is Ann shows 我自己, and one with uid 7 shows Ann.
            chatMsgBean.setName(name.isEmpty() ? messages.get(i).getFrom() : (userId==MatchChatFragment.this.userId ? "我自己" : name));
            chatMsgBean.setContent(content.isEmpty() ? messages.get(i).getBody().toString() : content);
            // Type 2 marks the current user's messages and type 3 everyone else's, matching what
            // sendMsgRefresh and getMsgRefresh use. The uid defaults to -1 when absent, so such a
            // message never counts as the user's own.
            chatMsgBean.setType(userId==MatchChatFragment.this.userId ? 2 : 3);
            chatMsgBean.setIcon(icon);
            chatMsgBean.setUserId(userId);
            chartMsgList.add(chatMsgBean);
        }
        chartAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Appends a system line of type 1 carrying only the text; the status argument is not stored,
     * so success and failure lines differ only by their wording.
     */
    private void roomChangeStatus(int status,String msg){
        ChatMsgBean chatMsgBean=new ChatMsgBean();
        chatMsgBean.setContent(msg);
        chatMsgBean.setType(1);
        chartMsgList.add(chatMsgBean);
        chartAdapter.notifyDataSetChanged();
    }

    private void sendMsgRefresh(){
        // Reads the input before checkSensitiveWords clears it; the same trimmed text is sent and
        // appended locally, so the sender sees the message without waiting for an echo.
        HxChatUtil.getInstance().sendMessage(userId,userIconUrl,userName,ekBar.getEtChat().getText().toString().trim(),roomId, 0, 0, 0, 0, null);
        ChatMsgBean chatMsgBean=new ChatMsgBean();
        chatMsgBean.setName("我自己");
        chatMsgBean.setContent(ekBar.getEtChat().getText().toString().trim());
        chatMsgBean.setType(2);
        chatMsgBean.setIcon(userIconUrl);
        chatMsgBean.setUserId(userId);
        chartMsgList.add(chatMsgBean);
        chartAdapter.notifyDataSetChanged();
        try {
            // The list has just grown, so the target index is at least 0; any exception from
            // scrolling is swallowed so that it cannot stop the update.
            rvChartMsg.smoothScrollToPosition(chartMsgList.size()-1);
        }catch (Exception e){
        }
    }

    /**
     * Builds a list entry from a live incoming message using the same attribute fallbacks as the
     * history loader.
     */
    private void getMsgRefresh(EMMessage message){
        String icon=message.getStringAttribute("im_user_icon","");
        String name=message.getStringAttribute("im_user_name","");
        String content=message.getStringAttribute("im_msg_content","");
        ChatMsgBean chatMsgBean=new ChatMsgBean();
        chatMsgBean.setName(name.isEmpty() ? message.getFrom() : name);
        chatMsgBean.setContent(content.isEmpty() ? message.getBody().toString() : content);
        // Live messages are always typed as coming from others and no user id is set, unlike
        // history entries, which compare the uid with this user.
        chatMsgBean.setType(3);
        chatMsgBean.setIcon(icon);
        chartMsgList.add(chatMsgBean);
        chartAdapter.notifyDataSetChanged();
        try {
            rvChartMsg.smoothScrollToPosition(chartMsgList.size()-1);
        }catch (Exception e){
        }
    }


    //接收登录成功返回用户信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventLoginSuccessBean loginSuccessBean){
        // Resetting the count and flag before the new lookup gives the logged-in identity its own
        // two re-login attempts and blocks sending until its join succeeds.
        loginRetry = 0;//初始化次数
        isJoinRoomSucess=false;
        //sp存取的环信账号密码
        hxUserName=SpUtil.sp.getString("sp_user_hanxin_username","");
        hxUserPassword=SpUtil.sp.getString("sp_user_hanxin_password","");
        userId=SpUtil.sp.getInt("sp_user_id",0);
        userIconUrl=SpUtil.sp.getString("sp_user_avatar","");
        userName=SpUtil.sp.getString("sp_user_nickname","");
        // The guest conversation is dropped so that only lines produced under the new account
        // remain.
        chartMsgList.clear();//清除游客聊天信息再获取正式登录聊天信息
        chartAdapter.notifyDataSetChanged();
        getChatRoomId(competitionId);
    }

    //接收退登消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEVentMainThread(EventExitLoginBean exitLoginBean){
        // On logout a new guest identity is requested; the list is kept, and because roomId is
        // usually set already, the guest login goes straight to joinChatRoom.
        loginRetry = 0;
        isJoinRoomSucess=false;
        getRegisterGuess();
    }

    /**
     * The observer is built with the fragment's context and the show_loading argument.
     */
    private void checkSensitiveWords(String comment) {
        RetrofitFactory.getApi()
                .checkSensitiveWords(Mobile.setWords(comment))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver(requireContext(), "show_loading") {
                    @Override
                    public void onSuccess(Object o) {
                        // The message is sent before the input is cleared, because sendMsgRefresh
                        // reads the text from the input field.
                        sendMsgRefresh();
                        ekBar.getEtChat().setText("");
                        ekBar.reset();
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        // Code 1000400 means the text contains blocked words; the toast is shown
                        // and the input is left as typed for editing.
                        if (response.getErrorNo() == 1000400) {
                            Toast.makeText(requireContext(),"评论含有敏感词，请重新编辑再发送",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public boolean useLazyFragment() {
        return true;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the chat message listener and leaves the room; the keyboard panel is reset only
        // if the view was ever bound.
        HxChatUtil.getInstance().removeMessageListener();
        HxChatUtil.getInstance().leaveChatRoom(roomId);
        if (ekBar != null) {
            ekBar.reset();
        }
    }

    /**
     * Receives taps from the emoticon panel, deleting through SimpleCommonUtils for the delete key
     * and inserting text for everything else.
     */
    EmoticonClickListener emoticonClickListener =new EmoticonClickListener() {
        @Override
        public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {

            if (isDelBtn) {
                SimpleCommonUtils.delClick(ekBar.getEtChat());
            } else {
                // Null items, types other than EmojiBean or EmoticonEntity, and items with empty
                // text are ignored.
                if (o == null) {
                    return;
                }
                String content = null;
                if (o instanceof EmojiBean) {
                    content = ((EmojiBean) o).emoji;
                } else if (o instanceof EmoticonEntity) {
                    content = ((EmoticonEntity) o).getContent();
                }

                if (TextUtils.isEmpty(content)) {
                    return;
                }
                // Inserts at the selection start, so an emoji goes at the cursor rather than at
                // the end of the text.
                int index = ekBar.getEtChat().getSelectionStart();
                Editable editable = ekBar.getEtChat().getText();
                editable.insert(index, content);
            }
        }
    };

    @Override
    public void OnFuncPop(int height) {

    }

    @Override
    public void OnFuncClose() {

    }
}
