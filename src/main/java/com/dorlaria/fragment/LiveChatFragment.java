/*
 * Runs a chat room screen that pairs a scrolling text chat with a live audio channel. On start it
 * loads the stored user and fetches their chat label. It asks for microphone permission, then
 * creates the RTC engine and joins the audio channel as audience. It either starts ChatService or,
 * if the service is already running, replays its status tips and loads history from the app
 * server. Incoming IM messages are posted through getMsgHandler into chatMsgList, and outgoing
 * text passes a sensitive-word check, the IM SDK, app-server storage and an echo via uiHandler.
 * The live buttons switch the client role and mute the local mic or all remote audio.
 */
package com.dorlaria.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.base.BaseFragment;
import com.common.base.BaseObserver;
import com.common.base.BaseResponse;
import com.common.eventbean.EventChatRoomStatusBean;
import com.common.eventbean.EventLoginSuccessBean;
import com.common.eventbean.match.EventChatRoomContectBean;
import com.common.helper.permission.OnRequestPermissionListener;
import com.common.helper.permission.PermissionRequestHelper;
import com.common.library.keyboardEmj.XhsEmoticonsKeyBoard;
import com.common.library.keyboardEmj.data.EmoticonEntity;
import com.common.library.keyboardEmj.interfaces.EmoticonClickListener;
import com.common.library.keyboardEmj.widget.FuncLayout;
import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.BigRoomHistoryMsgBean;
import com.common.rthttp.bean.ChatShareBean;
import com.common.rthttp.bean.UserInfoBean;
import com.common.service.ChatService;
import com.common.util.ARouterUtil;
import com.common.util.DialogUtils;
import com.common.util.LogUtil;
import com.common.util.SpUtil;
import com.common.util.StringUtil;
import com.common.util.ToastUtil;
import com.common.util.Utils;
import com.common.util.hxIM.HxChatUtil;
import com.common.util.hxIM.HxMessageListener;
import com.common.weight.CommonRecyclerView;
import com.common.weight.CommonToolbar;
import com.common.weight.LoadingDialog;
import com.common.weight.emj.SimpleCommonUtils;
import com.common.weight.marqueeview.MarqueeView;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;
import com.dorlaria.R;
import com.dorlaria.live.LiveChatMsgAdapter;
import com.dorlaria.live.LiveChatMsgBean;
import com.dorlaria.livehelp.LiveRoomInfoBean;
import com.sj.emoji.EmojiBean;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as its own toolbar, view-click and function-keyboard listener: the left toolbar button
 * closes the activity, onClick drives the live and mic buttons, and the keyboard pop/close
 * callbacks are empty.
 */
public class LiveChatFragment extends BaseFragment implements CommonToolbar.OnLeftClickListener, View.OnClickListener, FuncLayout.OnFuncKeyBoardListener {
    private CommonToolbar toolbar;
    private CommonRecyclerView rvChatMsg;
    private MarqueeView tvTg;
    private XhsEmoticonsKeyBoard ekBar;
    /**
     * Both dialogs are rebuilt on each show; the fields keep the latest instance so later
     * callbacks and onDestroy can dismiss it.
     */
    private AlertDialog agreementDialog, deletChatDialog;
    private LinearLayout mLlBottom, mLlAnchorOperating;
    private ImageView mIvStartLive, mIvOpenWheat;
    private TextView mTvStartLive, mTvOpenWheat, mTvBottom;

    /**
     * Mirrors the selected state of the "read and agree" checkbox in the agreement dialog; the
     * checkbox click handler flips it.
     */
    private boolean agreementIsSelect = true;
    private String userName;
    /**
     * label is the chat_room_type from getUserInfo; it stays 0 until that request succeeds and is
     * sent with every outgoing message and echo.
     */
    private int userId, label;
    private String userIconUrl;
    /**
     * Copied from ChatService.isAdmin once the room reports status 1; only a logged-in admin can
     * long-press a row to delete it.
     */
    private boolean isAdmin = false;
    private LiveChatMsgAdapter chatAdapter;
    private int subIndex = 0;

    /**
     * Attached as the share payload of an echoed own message whose imType is 1.
     */
    private ChatShareBean sharePlanData;

    /**
     * UI state for the live controls: isMute is the local mic state, isLiveBroadcast whether the
     * user is in broadcaster role, isSpeaker whether remote audio is heard (true means not muted).
     */
    private volatile boolean isMute = false;
    private volatile boolean isLiveBroadcast = false;
    private volatile boolean isSpeaker = true;
    /**
     * The three live dialogs and their inflated views are created once, cached and reused on later
     * shows.
     */
    private AlertDialog mStartLiveDialog, mEndLiveDialog, mOpenSoundDialog;
    private View mStartLiveInflate, mEndInLiveflate, mOpenSoundflate;
    private RtcEngine mRtcEngine;
    /**
     * Built in joinChannel; supplies the fixed channel name and the starting audience role.
     */
    private LiveRoomInfoBean mInfoBean;

    /**
     * Backing list handed to LiveChatMsgAdapter by reference, so each change here must be followed
     * by a notify call before the RecyclerView lays out again.
     */
    private ArrayList<LiveChatMsgBean> chatMsgList = new ArrayList<>();

    /**
     * what value used when the IM listener posts a received message to getMsgHandler; uiHandler
     * checks for the literal 1 instead.
     */
    private int HANDLER_MSG_GET = 1;
    private int HANDLER_MSG_SEND = 2;

    /**
     * Created lazily by showLoadingDialog and reused for every later show.
     */
    private LoadingDialog loadingDialog;

    @Override
    public int initLayout() {
        return R.layout.plan_activity_live_room;
    }

    @Override
    public void initViewIds(View view) {
        // Ids come from two R classes: chat widgets from com.chat.R and the live controls from
        // this module's R, so each id must be looked up in the right class.
        toolbar = view.findViewById(R.id.toolbar);
        rvChatMsg = view.findViewById(com.chat.R.id.rv_chart);
        tvTg = view.findViewById(com.chat.R.id.tv_tg);
        ekBar = view.findViewById(com.chat.R.id.ek_bar);
        mLlBottom = view.findViewById(R.id.ll_bottom);
        mLlBottom = view.findViewById(R.id.ll_bottom);
        mLlAnchorOperating = view.findViewById(R.id.ll_anchor_operating);
        mIvStartLive = view.findViewById(R.id.iv_start_live);
        mTvStartLive = view.findViewById(R.id.tv_start_live);
        mIvOpenWheat = view.findViewById(R.id.iv_open_wheat);
        mTvOpenWheat = view.findViewById(R.id.tv_open_wheat);
    }

    @Override
    public void initView(View view) {
        // Wires the list to chatMsgList and gives the emoticon keyboard its edit text handling and
        // a grid adapter that reports taps to emoticonClickListener.
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        rvChatMsg.setLayoutManager(layoutManager);
        chatAdapter = new LiveChatMsgAdapter(chatMsgList);
        rvChatMsg.setAdapter(chatAdapter);
        SimpleCommonUtils.initEmoticonsEditText(ekBar.getEtChat());
        ekBar.setAdapter(SimpleCommonUtils.getCommonAdapter(Utils.getApp(), emoticonClickListener));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Logged-out users read as id 0 with empty avatar and name; getUserInfo skips ids that are
        // not positive.
        userId = SpUtil.sp.getInt("sp_user_id", 0);
        userIconUrl = SpUtil.sp.getString("sp_user_avatar", "");
        userName = SpUtil.sp.getString("sp_user_nickname", "");
        getUserInfo(userId);
        // Starts the permission request whose success creates the RTC engine and joins the
        // channel, so audio setup waits for that answer.
        requestWriteReadPermission();
        tvTg.startWithText("禁止发布任何关于赌博、色情、广告等内容，违者封号处理");
        // A fresh service start makes the service post its own status and connect events, which
        // fill the list. If the service is already running, loadStatus rebuilds the status rows
        // and history is fetched only when the room is connected (status 1).
        if (!Utils.isServiceRun(Utils.getApp(), "com.common.service.ChatService")) {
            ChatService.startChatService(Utils.getApp());
        } else {
            loadStatus();
            if (ChatService.roomContectedStatus == 1) {
                isAdmin = ChatService.isAdmin;
                loadFetchMessageByUs();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (!Utils.isServiceRun(Utils.getApp(), "com.common.service.ChatService")) {
                chatMsgList.clear();
                chatAdapter.notifyDataSetChanged();
                ChatService.startChatService(Utils.getApp());
            }
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // Checks run in order: not logged in clears the input and opens login; agreement not yet
        // accepted shows the agreement dialog; room status 2 (join failed) shows a toast and
        // clears the input; otherwise a non-empty input goes to the sensitive-word check, which
        // sends it.
        ekBar.addOnFuncKeyBoardListener(this);
        ekBar.getBtnSend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SpUtil.sp.getBoolean("sp_user_is_login", false)) {
                    ekBar.getEtChat().setText("");
                    ARouterUtil.start("/login/activity/login");
                } else if (SpUtil.sp.getBoolean("sp_is_chat_agreement_show", true))
                    showAgreementDialog();
                else if (ChatService.roomContectedStatus == 2) {
                    Toast.makeText(Utils.getApp(), "加入房间失败", Toast.LENGTH_SHORT).show();
                    ekBar.getEtChat().setText("");
                } else if (!StringUtil.isEditNull(ekBar.getEtChat()))
                    checkSensitiveWords(ekBar.getEtChat().getText().toString());
            }
        });
        // Each received message is posted as its own Message to getMsgHandler, so the list and
        // adapter are touched on that handler's looper rather than inside the IM callback.
        HxChatUtil.getInstance().addMessageListener(new HxMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                LogUtil.e("onMessageReceived!!!!!!!!");
                for (EMMessage emMessage : messages) {
                    Message mess = new Message();
                    mess.what = HANDLER_MSG_GET;
                    mess.obj = emMessage;
                    getMsgHandler.sendMessage(mess);
                }
            }
        });
        // Returns false, so the long press is not consumed even when the delete dialog opens.
        chatAdapter.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseRecyclerAdapter adapter, View view, int position) {
                if (SpUtil.sp.getBoolean("sp_user_is_login", false) && isAdmin) {
                    showDeletChatDialog(position);
                }
                return false;
            }
        });
        // The live option button in the keyboard bar opens the bottom sound/report dialog.
        ekBar.getLiveOption().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOpenSoundDialog();
            }
        });

        toolbar.setOnLeftClickListener(this);
        mIvStartLive.setOnClickListener(this);
        mIvOpenWheat.setOnClickListener(this);
    }


    /**
     * Host layout: shows the start/mic control row and hides the keyboard's live option button;
     * UserSetView is the reverse.
     */
    private void AnchoSetView() {
        mLlAnchorOperating.setVisibility(View.VISIBLE);
        ekBar.getLiveOption().setVisibility(View.GONE);
    }

    private void UserSetView() {
        mLlAnchorOperating.setVisibility(View.GONE);
        ekBar.getLiveOption().setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the whole list with ChatService.statusTips as type 1 status rows. The list is
     * cleared even when there are no tips, but the adapter is notified only when at least one tip
     * was added.
     */
    private void loadStatus() {
        LogUtil.e("loadStatus: " + ChatService.statusTips.size());
        chatMsgList.clear();
        if (ChatService.statusTips.size() != 0) {
            for (int i = 0; i < ChatService.statusTips.size(); i++) {
                LiveChatMsgBean statusMsgBean = new LiveChatMsgBean();
                statusMsgBean.setContent(ChatService.statusTips.get(i));
                statusMsgBean.setType(1);
                chatMsgList.add(statusMsgBean);
            }
            chatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each service status becomes a type 1 row. The fixed welcome string marks a new session, so
     * the list is cleared before it is appended and the welcome row ends up first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventChatRoomStatusBean chatRoomStatusBean) {
        LogUtil.e("EventChatRoomStatusBean:" + chatRoomStatusBean.getStatusStr());
        if (chatRoomStatusBean.getStatusStr().equals("欢迎来到竞球体育聊天室"))
            chatMsgList.clear();

        LiveChatMsgBean chatMsgBean = new LiveChatMsgBean();
        chatMsgBean.setContent(chatRoomStatusBean.getStatusStr());
        chatMsgBean.setType(1);
        chatMsgList.add(chatMsgBean);
        chatAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventChatRoomContectBean roomContectBean) {
        LogUtil.e("roomContectBean getStatus:" + roomContectBean.getStatus() + "  isRefresh:" + roomContectBean.isRefresh());
        if (roomContectBean.getStatus() == 0)
            showLoadingDialog();
        else
            dismissLoadingDialog();

        if (roomContectBean.getStatus() == 1) {
            isAdmin = ChatService.isAdmin;
            if (roomContectBean.isRefresh())
                loadFetchMessageByUs();
        }
    }

    //从本地服务器获取相关历史消息
    private void loadFetchMessageByUs() {
        LogUtil.e("loadFetchMessageByUs=====>");
        showLoadingDialog();
        // Asks the app server for the history of ChatService.roomId, with the result on the main
        // thread. A null response or list only hides loading; an empty list also offers the
        // agreement dialog; otherwise initMsgData builds the rows and hides loading itself. Errors
        // hide the loading dialog after the base handling.
        RetrofitFactory.getApi().getBigRoomHistoryMsg(Mobile.bigRoomHistoryMsg(ChatService.roomId))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<BigRoomHistoryMsgBean>() {
                    @Override
                    public void onSuccess(BigRoomHistoryMsgBean response) {
                        if (response == null) {
                            dismissLoadingDialog();
                        } else {
                            if (response.getList() == null) {
                                dismissLoadingDialog();
                            } else if (response.getList().size() <= 0) {
                                dismissLoadingDialog();
                                showAgreementDialog();
                            } else {
                                initMsgData(response.getList());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Appends history rows to whatever chatMsgList already holds (status rows from loadStatus or
     * the service events stay in front). A message whose uid equals this user's id is treated as
     * the user's own.
     */
    private void initMsgData(List<BigRoomHistoryMsgBean.MsgBean> messages) {
        if (messages == null) {
            dismissLoadingDialog();
        } else {
            for (int i = 0; i < messages.size(); i++) {
                // The local userId and userName shadow the fields; this.userId is the signed-in
                // user used for the own/other test.
                int userId = messages.get(i).getIm_user_uid();
                String iconUrl = messages.get(i).getIm_user_icon();
                String userName = messages.get(i).getIm_user_name();
                String msgContent = messages.get(i).getIm_msg_content();
                int userLabel = messages.get(i).getIm_user_label();
                int isRedPacket = messages.get(i).getIs_red_packet();
                int redPacketId = messages.get(i).getRed_packet_id();
                int imType = messages.get(i).getIm_type();
                String imContent = messages.get(i).getIm_content();

                LiveChatMsgBean chatMsgBean = new LiveChatMsgBean();
                chatMsgBean.setMsgId(messages.get(i).getHuanxin_message_id());
                // An empty name becomes the fixed guest name; the user's own messages get the
                // fixed "myself" name instead of their stored nickname.
                if (userName.isEmpty())
                    userName = "游客";
                else if (userId == this.userId)
                    userName = "我自己";
                chatMsgBean.setName(userName);
                if (msgContent.isEmpty())
                    msgContent = "";
                chatMsgBean.setContent(msgContent);
                // Row type: own messages use 4 for a red packet, 6 for a share (imType 1), else 2;
                // others use 5, 7 or 3. For example, a share from another user with isRedPacket 0
                // and imType 1 becomes type 7.
                if (userId == this.userId)
                    chatMsgBean.setType(isRedPacket == 1 ? 4 : (imType == 1 ? 6 : 2));
                else
                    chatMsgBean.setType(isRedPacket == 1 ? 5 : (imType == 1 ? 7 : 3));
                chatMsgBean.setIcon(iconUrl);
                chatMsgBean.setUserId(userId);
                chatMsgBean.setIsRedPacket(isRedPacket);
                chatMsgBean.setRedPacketId(redPacketId);
                chatMsgBean.setUserLable(userLabel);
                chatMsgBean.setImType(imType);
                // Only share messages carry JSON in im_content, so it is parsed into a
                // ChatShareBean just for imType 1; other rows get null.
                chatMsgBean.setChatShareBean(imType == 1 ? new Gson().fromJson(imContent, ChatShareBean.class) : null);
                // Every history row is given red packet status 4.
                chatMsgBean.setRedPacketStatus(4);

                chatMsgList.add(chatMsgBean);
            }
            // Scrolling to the last index, before the adapter is notified of the new size; any
            // exception from the scroll is ignored so the list still refreshes.
            try {
                rvChatMsg.scrollToPosition(chatMsgList.size() - 1);
            } catch (Exception e) {
            }
            chatAdapter.notifyDataSetChanged();
            dismissLoadingDialog();
            // After history is shown, the agreement dialog may appear and refreshChatMsg
            // recomputes every non-status row type against the current userId.
            showAgreementDialog();
            refreshChatMsg();
        }
    }


    /**
     * Applies the same own/other type mapping as initMsgData to every row except type 1 status
     * rows, using each row's stored userId, red packet flag and imType.
     */
    private void refreshChatMsg() {
        for (int i = 0; i < chatMsgList.size(); i++) {
            if (chatMsgList.get(i).getType() != 1)
                if (userId == chatMsgList.get(i).getUserId())
                    chatMsgList.get(i).setType(chatMsgList.get(i).getIsRedPacket() == 1 ? 4 : (chatMsgList.get(i).getImType() == 1 ? 6 : 2));
                else
                    chatMsgList.get(i).setType(chatMsgList.get(i).getIsRedPacket() == 1 ? 5 : (chatMsgList.get(i).getImType() == 1 ? 7 : 3));
        }
        chatAdapter.notifyDataSetChanged();
    }

    //Handler 接收消息
    @SuppressLint("HandlerLeak")
    Handler getMsgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtil.e("getMsgHandler=====>");
            if (msg.what == HANDLER_MSG_GET) {
                EMMessage message = (EMMessage) msg.obj;
                // Custom attributes are read with defaults, so a message without them yields empty
                // strings and zeros.
                String iconUrl = message.getStringAttribute("im_user_icon", "");
                String userName = message.getStringAttribute("im_user_name", "");
                String msgContent = message.getStringAttribute("im_msg_content", "");
                int userLabel = message.getIntAttribute("im_user_label", 0);
                int isRedPacket = message.getIntAttribute("is_red_packet", 0);
                int redPacketId = message.getIntAttribute("red_packet_id", 0);
                int imType = message.getIntAttribute("im_type", 0);
                String imContent = message.getStringAttribute("im_content", "");

                LiveChatMsgBean chatMsgBean = new LiveChatMsgBean();
                chatMsgBean.setMsgId(message.getMsgId());
                chatMsgBean.setEmMessage(message);
                // When no display name attribute is present the sender ID is shown, and when no
                // content attribute is present the message body's toString is used.
                if (userName.isEmpty())
                    userName = message.getFrom();
                chatMsgBean.setName(userName);
                if (msgContent.isEmpty())
                    msgContent = message.getBody().toString();
                chatMsgBean.setContent(msgContent);
                // Live messages are always typed as another user's (5, 7 or 3), since messages
                // this device sends are shown by uiHandler instead.
                chatMsgBean.setType(isRedPacket == 1 ? 5 : (imType == 1 ? 7 : 3));
                chatMsgBean.setIcon(iconUrl);
                chatMsgBean.setIsRedPacket(isRedPacket);
                chatMsgBean.setRedPacketId(redPacketId);
                chatMsgBean.setRedPacketStatus(4);
                chatMsgBean.setUserLable(userLabel);
                chatMsgBean.setImType(imType);
                chatMsgBean.setChatShareBean(imType == 1 ? new Gson().fromJson(imContent, ChatShareBean.class) : null);

                chatMsgList.add(chatMsgBean);
                chatAdapter.notifyDataSetChanged();
                try {
                    // smoothScrollToPosition animates to the new last row; with one row the target
                    // is index 0, and any exception is ignored.
                    rvChatMsg.smoothScrollToPosition(chatMsgList.size() - 1);
                } catch (Exception e) {
                }
            }
        }
    };
    //Handler 显示自己发送成功的消息
    @SuppressLint("HandlerLeak")
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtil.e("uiHandler=====>");
            if (msg.what == 1) {
                int isRedPacket = msg.getData().getInt("isRedPacket");
                int redPacketId = msg.getData().getInt("redPacketId");
                int imType = msg.getData().getInt("imType");

                LiveChatMsgBean chatMsgBean = new LiveChatMsgBean();
                chatMsgBean.setMsgId(msg.getData().getString("msgId"));
                chatMsgBean.setName("我自己");
                chatMsgBean.setContent(msg.getData().getString("msgContent"));
                // Own-message mapping: red packet 4, share 6, otherwise 2; share rows reuse
                // sharePlanData instead of parsing JSON.
                chatMsgBean.setType(isRedPacket == 1 ? 4 : (imType == 1 ? 6 : 2));
                chatMsgBean.setIcon(userIconUrl);
                chatMsgBean.setUserId(userId);
                chatMsgBean.setIsRedPacket(isRedPacket);
                chatMsgBean.setRedPacketId(redPacketId);
                chatMsgBean.setRedPacketStatus(4);
                chatMsgBean.setUserLable(label);
                chatMsgBean.setImType(imType);
                chatMsgBean.setChatShareBean(imType == 1 ? sharePlanData : null);

                chatMsgList.add(chatMsgBean);
                chatAdapter.notifyDataSetChanged();
                try {
                    rvChatMsg.smoothScrollToPosition(chatMsgList.size() - 1);
                } catch (Exception e) {
                }
            }
        }
    };
    /**
     * A delete key removes the character or emoticon before the cursor. Any other tap inserts the
     * emoji or emoticon text at the current cursor position; a null item or empty content is
     * ignored.
     */
    EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {
        @Override
        public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {

            if (isDelBtn) {
                SimpleCommonUtils.delClick(ekBar.getEtChat());
            } else {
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
                int index = ekBar.getEtChat().getSelectionStart();
                Editable editable = ekBar.getEtChat().getText();
                editable.insert(index, content);
            }
        }
    };

    //敏感词检测
    private void checkSensitiveWords(String comment) {
        // Sends the draft to the app server for a sensitive-word check with a loading indicator.
        // Only a successful check sends the message; sendMsgRefresh reads the edit text, so the
        // input is cleared and the keyboard reset only after it returns.
        RetrofitFactory.getApi().checkSensitiveWords(Mobile.setWords(comment))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<Object>(requireContext(), "show_loading") {
                    @Override
                    public void onSuccess(Object response) {
                        sendMsgRefresh(0, 0, null, 0, null);
                        ekBar.getEtChat().setText("");
                        ekBar.reset();
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        if (response.getErrorNo() == 1000400)
                            Toast.makeText(Utils.getApp(), "评论含有敏感词，请重新编辑再发送", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //发送消息
    private void sendMsgRefresh(int isRedPacket, int redPacketId, String redPacketDec, int imType, String imContent) {
        // Picks the text to send: the red packet description when isRedPacket is 1; the literal
        // "share" when the trimmed input is empty; otherwise the trimmed input, so "  hi " is sent
        // as "hi".
        String s;
        if (isRedPacket == 1)
            s = redPacketDec;
        else if (ekBar.getEtChat().getText().toString().trim().isEmpty())
            s = "share";
        else
            s = ekBar.getEtChat().getText().toString().trim();

        // The IM message is created and sent with the user's id, avatar, name, label, room and the
        // red packet and share fields; the status callback is attached to the returned message
        // afterwards.
        EMMessage message = HxChatUtil.getInstance().sendMessage(userId, userIconUrl, userName, s, ChatService.roomId, isRedPacket, redPacketId, label, imType, imContent);
        // The callback must use this copy of s, because the input is cleared right after
        // sendMsgRefresh returns.
        String msgContent = s;
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                LogUtil.e("发送消息成功 MsgId==> " + message.getMsgId());
                sendMsgToUsService(msgContent, isRedPacket, redPacketId, imType, imContent, message.getMsgId());
                Message mess = new Message();
                mess.what = 1;
                Bundle bundle = new Bundle();
                bundle.putString("msgId", message.getMsgId());
                bundle.putString("msgContent", msgContent);
                bundle.putInt("isRedPacket", isRedPacket);
                bundle.putInt("redPacketId", redPacketId);
                bundle.putString("redPacketDec", redPacketDec);
                bundle.putInt("imType", imType);
                bundle.putString("imContent", imContent);
                mess.setData(bundle);
                uiHandler.sendMessage(mess);
            }

            @Override
            public void onError(int code, String error) {
                // The failure toast is posted through uiHandler to run on that handler's looper.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showCenterToast("消息发送失败，请稍后重试");
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
                LogUtil.e("发送消息...");
            }
        });
    }

    //发送消息到本地服务器存储
    private void sendMsgToUsService(String msgContent, int isRedPacket, int redPacketId, int imType, String imContent, String msgId) {
        // Stores the sent message on the app server with its IM message id, which becomes the id
        // on history rows and the one detelMsg sends. Success does nothing; failure shows a toast.
        LogUtil.e("sendMsgToUsService====>");
        RetrofitFactory.getApi().sendMsgToUsService(Mobile.sendMsgToUsService(ChatService.roomId, userIconUrl, userName, msgContent, userId, label, isRedPacket, redPacketId, imType, imContent, msgId))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object response) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.showCenterToast("存储消息失败");
                    }
                });
    }

    //用户登录成功后重新读取本地用户信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventLoginSuccessBean loginSuccessBean) {
        // After login, reloads the stored id, avatar and name and fetches the chat label again, so
        // later sends use the new identity.
        userId = SpUtil.sp.getInt("sp_user_id", 0);
        userIconUrl = SpUtil.sp.getString("sp_user_avatar", "");
        userName = SpUtil.sp.getString("sp_user_nickname", "");
        getUserInfo(userId);
    }

    @Override
    public boolean useEventBus() {
        // Tells BaseFragment to register this fragment for EventBus, which delivers the status,
        // connect and login events above.
        return true;
    }

    @Override
    public void onLeftClick(View v) {
        getActivity().finish();
    }

    @Override
    public void OnFuncPop(int height) {

    }

    @Override
    public void OnFuncClose() {

    }

    private void showAgreementDialog() {
        // Shows only while the stored agreement flag is true and isRefreshData holds. Closing
        // keeps the flag true so the dialog returns next time; Enter clears it only when the
        // checkbox is selected.
        if (SpUtil.sp.getBoolean("sp_is_chat_agreement_show", true) && isRefreshData) {
            agreementDialog = new AlertDialog.Builder(requireContext()).create();
            agreementDialog.setCanceledOnTouchOutside(false);
            if (isRefreshData)
                agreementDialog.show();
            View inflate = LayoutInflater.from(requireContext()).inflate(com.chat.R.layout.chat_agreement_dialog, null);
            ImageView ivClose = (ImageView) inflate.findViewById(com.chat.R.id.iv_close);
            TextView tvRegisterRead = (TextView) inflate.findViewById(com.chat.R.id.tv_register_read);
            TextView tvRegisterAgreement = (TextView) inflate.findViewById(com.chat.R.id.tv_register_agreement);
            TextView tvEnter = (TextView) inflate.findViewById(com.chat.R.id.tv_enter);

            // The checkbox starts selected, so Enter accepts the agreement unless the user
            // unchecks it first.
            tvRegisterRead.setSelected(true);
            ivClose.setOnClickListener(v -> {
                SpUtil.put("sp_is_chat_agreement_show", true);
                agreementDialog.dismiss();
            });
            tvEnter.setOnClickListener(v -> {
                if (tvRegisterRead.isSelected()) {
                    SpUtil.put("sp_is_chat_agreement_show", false);
                    agreementDialog.dismiss();
                } else {
                    SpUtil.put("sp_is_chat_agreement_show", true);
                    ToastUtil.showCenterToast("请阅读并同意蓝鲸运动聊天室规范");
                }
            });
            tvRegisterRead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvRegisterRead.setSelected(!agreementIsSelect);
                    agreementIsSelect = !agreementIsSelect;
                }
            });
            // The dialog is centered, given the mask_0 background and stretched to the display
            // width before its content view is set.
            Window dialogWindow = agreementDialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            if (dialogWindow != null) {
                dialogWindow.setBackgroundDrawableResource(com.chat.R.color.mask_0);
            }
            Display d = dialogWindow.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            p.width = d.getWidth();
            dialogWindow.setAttributes(p);
            agreementDialog.setContentView(inflate);
        }
    }


    private void showDeletChatDialog(final int position) {
        // A new dialog is built only when none is showing, so repeated long presses do not stack
        // dialogs; the row position is captured for the confirm button.
        if (deletChatDialog == null || !deletChatDialog.isShowing()) {
            deletChatDialog = new AlertDialog.Builder(requireContext()).create();
            deletChatDialog.setCanceledOnTouchOutside(false);
            deletChatDialog.show();
            View inflate = LayoutInflater.from(requireContext()).inflate(com.chat.R.layout.chat_delet_dialog, null);
            TextView cancel = (TextView) inflate.findViewById(com.chat.R.id.cancel);
            TextView sure = (TextView) inflate.findViewById(com.chat.R.id.sure);
            cancel.setOnClickListener(v -> {
                deletChatDialog.dismiss();
            });
            sure.setOnClickListener(v -> {
                detelMsg(position);
            });
            Window dialogWindow = deletChatDialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            if (dialogWindow != null) {
                dialogWindow.setBackgroundDrawableResource(com.chat.R.color.mask_0);
            }
            Display d = dialogWindow.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            p.width = d.getWidth();
            dialogWindow.setAttributes(p);
            deletChatDialog.setContentView(inflate);
        }
    }

    /**
     * With no room id the dialog just closes, and a row without a message id shows a toast.
     * Otherwise the id is sent to the app server's message blacklist for the room, and the row at
     * position is removed locally only on success.
     */
    private void detelMsg(int position) {
        if (ChatService.roomId == null) {
            if (deletChatDialog != null && deletChatDialog.isShowing()) {
                deletChatDialog.dismiss();
            }
        } else if (chatMsgList.get(position).getMsgId() == null) {
            ToastUtil.showCenterToast("消息ID无效，无法删除!");
            if (deletChatDialog != null && deletChatDialog.isShowing()) {
                deletChatDialog.dismiss();
            }
        } else {
            RetrofitFactory.getApi().addMessageBlackIds(Mobile.addBlackIds(ChatService.roomId, chatMsgList.get(position).getMsgId()))
                    .compose(RxJavaHelper.observeOnMainThread())
                    .subscribe(new BaseObserver<Object>() {
                        @Override
                        public void onSuccess(Object response) {
                            if (deletChatDialog != null && deletChatDialog.isShowing()) {
                                deletChatDialog.dismiss();
                            }
                            chatMsgList.remove(position);
                            chatAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            ToastUtil.showCenterToast("删除消息失败");
                            if (deletChatDialog != null && deletChatDialog.isShowing()) {
                                deletChatDialog.dismiss();
                            }
                        }
                    });
        }
    }

    private void getUserInfo(int userId) {
        // Only positive ids are queried, so logged-out users keep label 0. The request uses no
        // loading indicator and sets label from chat_room_type when a response arrives.
        if (userId > 0) {
            RetrofitFactory.getApi().getUserInfo(Mobile.getUserInfo(userId))
                    .compose(RxJavaHelper.observeOnMainThread())
                    .subscribe(new BaseObserver<UserInfoBean>(Utils.getApp(), "no_loading") {
                        @Override
                        public void onSuccess(UserInfoBean response) {
                            if (response != null) {
                                label = response.getChat_room_type();
                            }
                        }
                    });
        }
    }

    @Override
    public void showLoadingDialog() {
        // The dialog is created once and reused; it cannot be cancelled by back or an outside
        // touch, so only dismissLoadingDialog closes it.
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(requireContext(), com.chat.R.style.DialogStyle);
        loadingDialog.show();
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        Window window = loadingDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(com.chat.R.color.mask_0);
        }
    }

    @Override
    public void dismissLoadingDialog() {
        // Safe to call when nothing is showing or the dialog was never created.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tear-down order: hide loading, remove the IM listener, reset the keyboard, close both
        // chat dialogs and drop their references, then leave the audio channel and destroy the
        // engine.
        dismissLoadingDialog();
        HxChatUtil.getInstance().removeMessageListener();

        if (ekBar != null)
            ekBar.reset();
        if (null != agreementDialog) {
            //关闭窗口
            if (agreementDialog.isShowing()) {
                agreementDialog.dismiss();
            }
            agreementDialog = null;
        }
        if (null != deletChatDialog) {
            //关闭窗口
            if (deletChatDialog.isShowing()) {
                deletChatDialog.dismiss();
            }
            deletChatDialog = null;
        }
        leaveChannel();
    }

    //-------------------------------直播相关------------------------------------------------------------------------------------------------------------------

    @Override
    public void onClick(View v) {
        // The start button opens the start or end dialog depending on isLiveBroadcast. The mic
        // button flips isMute, applies it to the local audio stream and swaps the icon; the label
        // shows the action the next tap will perform.
        int viewId = v.getId();
        if (viewId == R.id.iv_start_live) {
            if (!isLiveBroadcast) {
                showStartLiveDialog();
            } else {
                showEndLiveDialog();
            }
        } else if (viewId == R.id.iv_open_wheat) {
            if (!isMute) {
                isMute = true;
                onMuteAudio(isMute);
                mIvOpenWheat.setImageDrawable(getResources().getDrawable(R.drawable.ic_close_wheat));
                mTvOpenWheat.setText("开麦");
            } else {
                isMute = false;
                onMuteAudio(isMute);
                mIvOpenWheat.setImageDrawable(getResources().getDrawable(R.drawable.ic_open_wheat));
                mTvOpenWheat.setText("闭麦");
            }
        }
    }

    /**
     * Dialog and content view are cached, but the click listeners are rebound on every call.
     * Confirming marks the user as broadcasting, changes the button to stop-live and switches the
     * RTC client role to broadcaster.
     */
    private void showStartLiveDialog() {
        if (mStartLiveDialog == null) {
            mStartLiveDialog = new AlertDialog.Builder(requireContext(), com.common.R.style.DialogDiskStyle).create();
        }
        if (mStartLiveInflate == null) {
            mStartLiveInflate = LayoutInflater.from(requireContext()).inflate(R.layout.plan_dialog_start_live, null);
        }
        mStartLiveDialog.setCanceledOnTouchOutside(false);
        mStartLiveDialog.setCancelable(false);
        TextView cancel = mStartLiveInflate.findViewById(R.id.tv_cancel);
        TextView start = mStartLiveInflate.findViewById(R.id.tv_start_live);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mStartLiveDialog != null && mStartLiveDialog.isShowing()) {
                    mStartLiveDialog.dismiss();
                }
            }
        });
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLiveBroadcast = true;
                mIvStartLive.setImageDrawable(getResources().getDrawable(R.drawable.ic_stop_live));
                mTvStartLive.setText("下播");
                setChannelProfile(Constants.CLIENT_ROLE_BROADCASTER);
                if (mStartLiveDialog != null && mStartLiveDialog.isShowing()) {
                    mStartLiveDialog.dismiss();
                }
            }
        });
        Window window = mStartLiveDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(com.common.R.color.mask_0);
        }
        mStartLiveDialog.setView(mStartLiveInflate);
        if (!mStartLiveDialog.isShowing()) {
            mStartLiveDialog.show();
        }
    }

    /**
     * Mirror of showStartLiveDialog: confirming clears isLiveBroadcast, restores the start-live
     * button and returns the client role to audience.
     */
    private void showEndLiveDialog() {
        if (mEndLiveDialog == null) {
            mEndLiveDialog = new AlertDialog.Builder(requireContext(), com.common.R.style.DialogDiskStyle).create();
        }
        if (mEndInLiveflate == null) {
            mEndInLiveflate = LayoutInflater.from(requireContext()).inflate(R.layout.plan_dialog_end_live, null);
        }
        mEndLiveDialog.setCanceledOnTouchOutside(false);
        mEndLiveDialog.setCancelable(false);
        TextView cancel = mEndInLiveflate.findViewById(R.id.tv_cancel);
        TextView start = mEndInLiveflate.findViewById(R.id.tv_end_live);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mEndLiveDialog != null && mEndLiveDialog.isShowing()) {
                    mEndLiveDialog.dismiss();
                }
            }
        });
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLiveBroadcast = false;
                mIvStartLive.setImageDrawable(getResources().getDrawable(R.drawable.ic_start_live));
                mTvStartLive.setText("开播");
                setChannelProfile(Constants.CLIENT_ROLE_AUDIENCE);
                if (mEndLiveDialog != null && mEndLiveDialog.isShowing()) {
                    mEndLiveDialog.dismiss();
                }
            }
        });
        Window window = mEndLiveDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(com.common.R.color.mask_0);
        }
        mEndLiveDialog.setView(mEndInLiveflate);
        if (!mEndLiveDialog.isShowing()) {
            mEndLiveDialog.show();
        }
    }

    /**
     * Bottom sheet that closes on an outside touch or back. Its sound icon reflects isSpeaker on
     * open, and tapping it toggles isSpeaker and calls onSpeaker. The report icon opens the report
     * page and closes the sheet.
     */
    private void showOpenSoundDialog() {
        if (mOpenSoundDialog == null) {
            mOpenSoundDialog = new AlertDialog.Builder(requireContext(), com.common.R.style.DialogDiskStyleBottom).create();
        }
        if (mOpenSoundflate == null) {
            mOpenSoundflate = LayoutInflater.from(requireContext()).inflate(R.layout.plan_dialog_open_sound, null);
        }
        mOpenSoundDialog.setCanceledOnTouchOutside(true);
        mOpenSoundDialog.setCancelable(true);
        ImageView sound = mOpenSoundflate.findViewById(R.id.iv_sound);
        ImageView report = mOpenSoundflate.findViewById(R.id.iv_report);
        if (isSpeaker) {
            sound.setImageDrawable(getResources().getDrawable(R.drawable.ic_open_sound));
        } else {
            sound.setImageDrawable(getResources().getDrawable(R.drawable.ic_close_sound));
        }
        sound.setOnClickListener(view -> {
            if (isSpeaker) {
                sound.setImageDrawable(getResources().getDrawable(R.drawable.ic_close_sound));
                isSpeaker = false;
                onSpeaker(isSpeaker);
            } else {
                sound.setImageDrawable(getResources().getDrawable(R.drawable.ic_open_sound));
                isSpeaker = true;
                onSpeaker(isSpeaker);
            }
        });
        report.setOnClickListener(v -> {
            ARouter.getInstance().build("/plan/activity/plan_activity_report").navigation();
            if (mOpenSoundDialog != null && mOpenSoundDialog.isShowing()) {
                mOpenSoundDialog.dismiss();
            }
        });

        Window window = mOpenSoundDialog.getWindow();
        if (window != null) {
            DialogUtils.setBottomLayout(mOpenSoundDialog);
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawableResource(com.common.R.color.mask_0);
        }
        mOpenSoundDialog.setView(mOpenSoundflate);
        if (!mOpenSoundDialog.isShowing()) {
            mOpenSoundDialog.show();
        }
    }

    /**
     * Requests only RECORD_AUDIO. On grant the engine must be created before joinChannel, which
     * uses mRtcEngine directly; on refusal only a toast is shown and the engine stays null.
     */
    private void requestWriteReadPermission() {
        new PermissionRequestHelper().requestPermissions(getActivity(), new OnRequestPermissionListener() {
            @Override
            public void onRequestSuccess() {
                initializeEngine();
                joinChannel();
            }

            @Override
            public void onRequestFailed() {
                ToastUtil.showCenterToast(com.brivotra.R.string.permission_is_refuse);
            }
        }, Manifest.permission.RECORD_AUDIO);
    }

    private void initializeEngine() {
        try {
            // The app id comes from a string resource. Any creation failure is rethrown as a
            // RuntimeException carrying the stack trace, which ends the app rather than continuing
            // without audio.
            mRtcEngine = RtcEngine.create(getContext(), getString(com.dorlaria.R.string.plan_agora_app_id), mRtcEventHandler);
        } catch (Exception e) {
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    /**
     * 加入频道
     */
    private void joinChannel() {
        // Every user joins the same fixed channel name and starts in the audience role.
        mInfoBean = new LiveRoomInfoBean();
        mInfoBean.setRoomName("cj");
        mInfoBean.setUserType(Constants.CLIENT_ROLE_AUDIENCE);
        /** 拿到房间名*/
        String mRoomName = mInfoBean.getRoomName();
        /** 设置频道模式*/
        mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
        // setChannelProfile here sets the client role; the channel profile itself is set to live
        // broadcasting on the line above.
        setChannelProfile(Constants.CLIENT_ROLE_AUDIENCE);
        mRtcEngine.adjustPlaybackSignalVolume(200);
        /** 设置用户用户音量指示器*/
        mRtcEngine.enableAudioVolumeIndication(200, 3, false);
        /** 设置音频属性和场景*/
        mRtcEngine.setAudioProfile(3, 4);
        // Joins with a null token and uid 0, leaving uid assignment to the engine; the
        // speakerphone is enabled after the join call.
        mRtcEngine.joinChannel(null, mRoomName, "Extra Optional Data", 0);
        mRtcEngine.setEnableSpeakerphone(true);
    }

    /**
     * 观众和主播之间的切换
     */
    private void setChannelProfile(int userType) {
        // Sets the RTC client role (audience or broadcaster), not the channel profile; calls made
        // before the engine exists are ignored.
        if (mRtcEngine != null) {
            mRtcEngine.setClientRole(userType);
        }
    }

    private void leaveChannel() {
        // Leaves the channel when an engine was created, then destroys the engine in every case,
        // including after a refused permission.
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
        }
        RtcEngine.destroy();
    }

    /**
     * Engine callbacks are forwarded to the UI thread through getActivity() for logging.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, final int uid, int elapsed) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // uid & 0xFFFFFFFFL prints the uid as unsigned, so a uid of -2 is logged as
                    // 4294967294.
                    Log.i("agora", "Join channel success, uid: " + (uid & 0xFFFFFFFFL));
                }
            });
        }

        @Override
        public void onClientRoleChanged(int oldRole, int newRole) {
            super.onClientRoleChanged(oldRole, newRole);
        }

        @Override
        public void onUserOffline(final int uid, int reason) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i("agora", "User offline, uid: " + (uid & 0xFFFFFFFFL));
                    switch (reason) {
                        case 2:
                            break;
                        case 1:
                            break;
                        case 0:
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    };

    private void onMuteAudio(boolean isMute) {
        if (mRtcEngine != null) {
            // true stops sending the local microphone stream and false resumes it; does nothing
            // before the engine exists.
            mRtcEngine.muteLocalAudioStream(isMute);
        }
    }

    private void onSpeaker(boolean isSpeaker) {
        if (mRtcEngine != null) {
            // Inverts the flag: isSpeaker false mutes all remote audio streams, and true unmutes
            // them.
            mRtcEngine.muteAllRemoteAudioStreams(!isSpeaker);
        }
    }
}
