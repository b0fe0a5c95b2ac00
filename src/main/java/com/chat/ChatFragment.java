/*
 * Runs the chat-room screen: it fills one shared list, chatMsgList, which ChatMsgAdapter renders,
 * with status tips, server history, live messages and the user's own sent messages. Connection
 * state comes from static fields on ChatService (roomId, roomContectedStatus, isAdmin, statusTips)
 * and from EventBus events, and history is only fetched once that state reports a connected room.
 * A send goes through a sensitive-word check, then through the Hyphenate SDK via HxChatUtil, and
 * after that SDK success it is stored on the app server and added to the list through uiHandler;
 * received messages arrive through getMsgHandler. Red-packet taps chain checkExpire, then
 * grabDetails, then the open dialog, then grabRedPacket, each step updating the tapped row's
 * red-packet status. A shared plan is read from the "sp_share_plan" preference, offered in a
 * dialog once the room agreement is accepted, and cleared from the preference after the user
 * answers.
 */
package com.chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chat.adapter.ChatMsgAdapter;
import com.common.base.BaseFragment;
import com.common.base.BaseObserver;
import com.common.base.BaseResponse;
import com.common.bean.ChatMsgBean;
import com.common.eventbean.EventChangeMainTabIndexBean;
import com.common.eventbean.EventChatRoomStatusBean;
import com.common.eventbean.EventChatTabBean;
import com.common.eventbean.EventLoginSuccessBean;
import com.common.eventbean.EventSendRedPackBean;
import com.common.eventbean.EventSendRedPackMsgBean;
import com.common.eventbean.match.EventChatRoomContectBean;
import com.common.library.keyboardEmj.XhsEmoticonsKeyBoard;
import com.common.library.keyboardEmj.data.EmoticonEntity;
import com.common.library.keyboardEmj.interfaces.EmoticonClickListener;
import com.common.library.keyboardEmj.widget.FuncLayout;
import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.BigRoomHistoryMsgBean;
import com.common.rthttp.bean.ChatMembersBean;
import com.common.rthttp.bean.ChatShareBean;
import com.common.rthttp.bean.CheckExpireBean;
import com.common.rthttp.bean.GrabBean;
import com.common.rthttp.bean.GrabDetailBean;
import com.common.rthttp.bean.UnableRedPacketBean;
import com.common.rthttp.bean.UserInfoBean;
import com.common.service.ChatService;
import com.common.util.ARouterUtil;
import com.common.util.GlideUtil;
import com.common.util.LogUtil;
import com.common.util.SpUtil;
import com.common.util.StringUtil;
import com.common.util.ToastUtil;
import com.common.util.Utils;
import com.common.util.hxIM.HxChatUtil;
import com.common.util.hxIM.HxMessageListener;
import com.common.weight.CommonRecyclerView;
import com.common.weight.LoadingDialog;
import com.common.weight.discussionavatarview.DiscussionAvatarView;
import com.common.weight.emj.SimpleCommonUtils;
import com.common.weight.marqueeview.MarqueeView;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;
import com.sj.emoji.EmojiBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天室
 */
public class ChatFragment extends BaseFragment implements View.OnClickListener, FuncLayout.OnFuncKeyBoardListener {
    private ImageView ivClose;
    /**
     * Avatar strip; getChatMembers feeds it at most six avatar addresses at a time.
     */
    private DiscussionAvatarView discussAva;
    private CommonRecyclerView rvChatMsg;
    private MarqueeView tvTg;
    /**
     * The open-packet and packet-detail dialogs are created once and reused, while the agreement,
     * delete and share dialogs are rebuilt on each call; onDestroy dismisses and nulls all five.
     */
    private AlertDialog agreementDialog, openRedPacketDialog, redPacketDetailDialog, deletChatDialog, shareDialog;
    //表情布局
    private XhsEmoticonsKeyBoard ekBar;
    /**
     * Wraps chatMsgList itself, so every change to that list must be followed by a notify call for
     * the rows to repaint.
     */
    private ChatMsgAdapter chatAdapter;
    /**
     * Created lazily on the first showLoadingDialog call and reused after that.
     */
    private LoadingDialog loadingDialog;
    /**
     * Read from preferences in initData and again after login; stamped on every outgoing message
     * and on its server copy.
     */
    private String userIconUrl, userName;
    /**
     * Falls back to 0 when no user id is stored, and getUserInfo skips any id that is not
     * positive; rows whose userId equals this value are drawn as the user's own (types 2, 4, 6).
     */
    private int userId;
    /**
     * Tracks the "read" checkbox of the agreement dialog and is flipped on each tap of that box.
     */
    private boolean agreementIsSelect = true;
    /**
     * Reused between member loads; cleared on each successful response before the new avatars are
     * added.
     */
    private ArrayList<String> iconDatas = new ArrayList<>();
    //群聊类型
    private int label;
    //是否是群主
    private boolean isAdmin = false;
    //红包bean
    private ArrayList<UnableRedPacketBean.RedPacketListBean> receivedPacketIds = new ArrayList<>();
    //主页面子页面Index
    private int subIndex = 0;
    //聊天内容list
    private ArrayList<ChatMsgBean> chatMsgList = new ArrayList<>();
    //分享方案内容
    private String sharePlanStr;
    /**
     * Parsed from sharePlanStr and null when the preference is empty; it gates the share dialog
     * and becomes the share bean of the user's own share row in uiHandler.
     */
    private ChatShareBean sharePlanData;
    //-------
    private int HANDLER_MSG_GET = 1;//接收消息
    private int HANDLER_MSG_SEND = 2;//发送消息

    @Override
    public int initLayout() {
        return R.layout.chat_fragment;
    }

    @Override
    public void initViewIds(View view) {
        ivClose = view.findViewById(R.id.iv_close);
        discussAva = view.findViewById(R.id.daview);
        rvChatMsg = view.findViewById(R.id.rv_chart);
        tvTg = view.findViewById(R.id.tv_tg);
        ekBar = view.findViewById(R.id.ek_bar);
    }

    @Override
    public void initView(View view) {
        // Rows are laid out top to bottom, so the newest message sits at index size() - 1, which
        // the scroll calls target.
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        rvChatMsg.setLayoutManager(layoutManager);
        chatAdapter = new ChatMsgAdapter(chatMsgList);
        rvChatMsg.setAdapter(chatAdapter);
        // The emoticon text field is set up before the keyboard adapter, whose
        // emoticonClickListener inserts into this same field.
        SimpleCommonUtils.initEmoticonsEditText(ekBar.getEtChat());
        ekBar.setAdapter(SimpleCommonUtils.getCommonAdapter(Utils.getApp(), emoticonClickListener));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Missing preferences give id 0 and empty strings, which the rest of the screen treats as
        // a logged-out user.
        userId = SpUtil.sp.getInt("sp_user_id", 0);
        userIconUrl = SpUtil.sp.getString("sp_user_avatar", "");
        userName = SpUtil.sp.getString("sp_user_nickname", "");

        // 获取用户信息
        getUserInfo(userId);

        // Cleared first so an empty preference leaves no plan from an earlier read; a stored
        // string that is not valid JSON for ChatShareBean makes Gson throw.
        sharePlanData = null;
        sharePlanStr = SpUtil.sp.getString("sp_share_plan", "");
        if (sharePlanStr != null && !sharePlanStr.isEmpty()) {
            sharePlanData = new Gson().fromJson(sharePlanStr, ChatShareBean.class);
        }

        // When the service is not running yet, the list stays as it is, and the
        // EventChatRoomContectBean handler does the member and history loads once status becomes
        // 1. When the service is already running, the stored status tips are replayed and, if
        // roomContectedStatus is 1, members and history load at once.
        tvTg.startWithText("禁止发布任何关于赌博、色情、广告等内容，违者封号处理");
        // 判断服务是否开启
        if (!Utils.isServiceRun(Utils.getApp(), "com.common.service.ChatService")) {
            // 开启服务
            ChatService.startChatService(Utils.getApp());
        } else {
            // 加载用户聊天状态
            loadStatus();
            // 判断服务是否连接成功
            if (ChatService.roomContectedStatus == 1) {
                // 获取当前用户是群主还是群成员
                isAdmin = ChatService.isAdmin;
                // Members and history are loaded here only for an already connected room; in any
                // other state this method loads neither.
                getChatMembers();
                loadFetchMessageByUs();
            }
        }
    }

    /**
     * 加载用户聊天状态
     */
    private void loadStatus() {
        // Rebuilds the list from ChatService.statusTips, each tip becoming a type 1 row, so
        // history that arrives later is appended after these tips.
        LogUtil.e("loadStatus: " + ChatService.statusTips.size());
        chatMsgList.clear();
        if (ChatService.statusTips.size() != 0) {
            for (int i = 0; i < ChatService.statusTips.size(); i++) {
                ChatMsgBean chatMsgBean = new ChatMsgBean();
                chatMsgBean.setContent(ChatService.statusTips.get(i));
                chatMsgBean.setType(1);
                chatMsgList.add(chatMsgBean);
            }
            chatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 监听聊天室状态
     *
     * @param chatRoomStatusBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventChatRoomStatusBean chatRoomStatusBean) {
        // Each status text becomes a type 1 row. The fixed welcome text first clears the list, so
        // a new connection starts a fresh transcript that begins with that welcome row.
        LogUtil.e("EventChatRoomStatusBean:" + chatRoomStatusBean.getStatusStr());
        if (chatRoomStatusBean.getStatusStr().equals("欢迎来到竞球体育聊天室")) {
            chatMsgList.clear();
        }
        ChatMsgBean chatMsgBean = new ChatMsgBean();
        chatMsgBean.setContent(chatRoomStatusBean.getStatusStr());
        chatMsgBean.setType(1);
        chatMsgList.add(chatMsgBean);
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * 聊天室接通
     *
     * @param roomContectBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventChatRoomContectBean roomContectBean) {
        // Status 0 shows the loader and any other status hides it. Only status 1 refreshes the
        // admin flag and the member avatars, and history is fetched only when isRefresh is set, so
        // a reconnect without refresh keeps the rows already shown.
        LogUtil.e("roomContectBean getStatus:" + roomContectBean.getStatus() + "  isRefresh:" + roomContectBean.isRefresh());
        if (roomContectBean.getStatus() == 0) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
        if (roomContectBean.getStatus() == 1) {
            // 获取当前用户是群主还是群成员
            isAdmin = ChatService.isAdmin;
            getChatMembers();
            if (roomContectBean.isRefresh()) {
                loadFetchMessageByUs();
            }
        }
    }

    /**
     * 拉取历史消息
     */
    private void loadFetchMessageByUs() {
        // The loader shown here is hidden on each exit path: a null response, a null list, an
        // empty list, an error, or the end of initMsgData for a non-empty list.
        LogUtil.e("loadFetchMessageByUs=====>");
        showLoadingDialog();
        RetrofitFactory.getApi().getBigRoomHistoryMsg(Mobile.bigRoomHistoryMsg(ChatService.roomId))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<BigRoomHistoryMsgBean>() {
                    @Override
                    public void onSuccess(BigRoomHistoryMsgBean response) {
                        // A null response or null list ends the load without any dialog.
                        if (response == null) {
                            dismissLoadingDialog();
                            return;
                        }
                        if (response.getList() == null) {
                            dismissLoadingDialog();
                            return;
                        }
                        // With no history, the agreement dialog is tried first. It returns at once
                        // when the agreement preference is false, and in that case the share
                        // dialog opens if a plan is stored. So at most one of the two shows here.
                        if (response.getList().size() <= 0) {
                            dismissLoadingDialog();
                            // 显示聊天室公约弹框
                            showAgreementDialog();
                            // The preference defaults to true, meaning not yet accepted, so a
                            // fresh install never reaches the share dialog on this path.
                            if (!SpUtil.sp.getBoolean("sp_is_chat_agreement_show", true)) {
                                // 显示分享方案弹框
                                if (sharePlanData != null) {
                                    showShareDialog();
                                }
                            }
                        } else {
                            initMsgData(response.getList());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // BaseObserver's own error handling runs first, then the loader is hidden
                        // so the screen is not left blocked.
                        super.onError(e);
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * 处理拉取历史消息数据
     *
     * @param messages
     */
    private void initMsgData(List<BigRoomHistoryMsgBean.MsgBean> messages) {
        // Appends history rows after any status rows without clearing, so calling it twice for the
        // same room duplicates the history.
        if (messages == null) {
            dismissLoadingDialog();
        } else {
            for (int i = 0; i < messages.size(); i++) {
                // This local userId shadows the field; the comparisons below use this.userId for
                // the signed-in user.
                int userId = messages.get(i).getIm_user_uid();
                String iconUrl = messages.get(i).getIm_user_icon();
                String userName = messages.get(i).getIm_user_name();
                String msgContent = messages.get(i).getIm_msg_content();
                int userLabel = messages.get(i).getIm_user_label();

                int isRedPacket = messages.get(i).getIs_red_packet();
                int redPacketId = messages.get(i).getRed_packet_id();

                int imType = messages.get(i).getIm_type();
                String imContent = messages.get(i).getIm_content();


                ChatMsgBean chatMsgBean = new ChatMsgBean();
                chatMsgBean.setMsgId(messages.get(i).getHuanxin_message_id());
                // An empty sender name gets a fixed guest label, and the signed-in user's own
                // messages get a fixed self label instead of their name.
                if (userName.isEmpty()) {
                    userName = "游客";
                } else {
                    if (userId == this.userId) userName = "我自己";
                }
                chatMsgBean.setName(userName);
                if (msgContent.isEmpty()) {
                    msgContent = "";
                }
                chatMsgBean.setContent(msgContent);
                // A red packet wins over a share. For example, the user's own packet gives 4,
                // another user's message with is_red_packet 0 and im_type 1 gives 7, and another
                // user's plain text gives 3.
                if (userId == this.userId) {// 自己
                    chatMsgBean.setType(isRedPacket == 1 ? 4 : imType == 1 ? 6 : 2);
                } else {
                    chatMsgBean.setType(isRedPacket == 1 ? 5 : imType == 1 ? 7 : 3);
                }
                chatMsgBean.setIcon(iconUrl);
                chatMsgBean.setUserId(userId);
                chatMsgBean.setIsRedPacket(isRedPacket);
                chatMsgBean.setRedPacketId(redPacketId);
                chatMsgBean.setUserLable(userLabel);
                chatMsgBean.setImType(imType);
                // Only share messages (im_type 1) carry a parsed ChatShareBean; every other type
                // keeps null, which the item click handler relies on.
                chatMsgBean.setChatShareBean(imType == 1 ? (new Gson().fromJson(imContent, ChatShareBean.class)) : null);
                // Status 4 is a placeholder that getRedPacketRecord and refreshChatMsg overwrite
                // for each packet found in the user's record.
                chatMsgBean.setRedPacketStatus(4);
                chatMsgList.add(chatMsgBean);
            }
            // Any exception from the scroll is ignored, so the notify call and the dialogs after
            // it still run.
            try {
                rvChatMsg.scrollToPosition(chatMsgList.size() - 1);
            } catch (Exception ignored) {
            }
            chatAdapter.notifyDataSetChanged();
            dismissLoadingDialog();
            // 显示聊天室公约弹框
            showAgreementDialog();
            // The agreement dialog returns early when the preference is false, so only one of the
            // two dialogs appears; after the dialogs, the user's packet record is fetched to mark
            // packets on the loaded rows.
            if (!SpUtil.sp.getBoolean("sp_is_chat_agreement_show", true) && sharePlanData != null) {
                // 显示分享方案弹框
                showShareDialog();
            }
            // 获取已领取红包id列表
            getRedPacketRecord();
        }
    }

    /**
     * 获取已领取红包id列表
     */
    private void getRedPacketRecord() {
        // Runs only for a logged-in user; logged-out users keep status 4 on every packet row. The
        // old record is cleared before the request so a success replaces it rather than adding to
        // it.
        if (SpUtil.sp.getBoolean("sp_user_is_login", false)) {
            // Guards against a null list before clear and addAll are used.
            if (receivedPacketIds == null) {
                receivedPacketIds = new ArrayList<>();
            }
            receivedPacketIds.clear();
            RetrofitFactory.getApi().unableRedPacketList(Mobile.unableRedPack(ChatService.roomId))
                    .compose(RxJavaHelper.observeOnMainThread())
                    .subscribe(new BaseObserver<UnableRedPacketBean>() {
                        @Override
                        public void onSuccess(UnableRedPacketBean response) {
                            // A null response or list simply adds nothing. refreshChatMsg runs on
                            // both success and error, so row types are recomputed even when the
                            // record fails to load.
                            if (response != null) {
                                if (response.getRed_packet_list() != null) {
                                    receivedPacketIds.addAll(response.getRed_packet_list());
                                }
                            }
                            refreshChatMsg();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            refreshChatMsg();
                        }
                    });
        }
    }

    /**
     * 刷新聊天事件
     */
    private void refreshChatMsg() {
        // Recomputes each non-status row's type against the current userId, which matters after
        // login changes that id. For example, a text from user 42 shown as type 3 while logged out
        // becomes type 2 once the user logs in as 42.
        for (int i = 0; i < chatMsgList.size(); i++) {
            if (chatMsgList.get(i).getType() != 1) {//非状态事件
                if (userId == chatMsgList.get(i).getUserId()) {// 自己
                    chatMsgList.get(i).setType(chatMsgList.get(i).getIsRedPacket() == 1
                            ? 4
                            : chatMsgList.get(i).getImType() == 1 ? 6 : 2);
                } else {
                    chatMsgList.get(i).setType(chatMsgList.get(i).getIsRedPacket() == 1
                            ? 5
                            : chatMsgList.get(i).getImType() == 1 ? 7 : 3);
                }
                // 红包数据处理
                if (chatMsgList.get(i).getIsRedPacket() == 1) {
                    // For a matching packet id, has_grab 1 gives status 1, otherwise no_left 1
                    // gives 2, and anything else gives 3. A packet with no match keeps its earlier
                    // status, and with duplicate ids the last match wins.
                    for (int j = 0; j < receivedPacketIds.size(); j++) {
                        // 红包id相等
                        if (receivedPacketIds.get(j).getId() == chatMsgList.get(i).getRedPacketId()) {
                            // 领取了没有
                            chatMsgList.get(i).setRedPacketStatus(
                                    receivedPacketIds.get(j).getHas_grab() == 1 ? 1 :
                                            receivedPacketIds.get(j).getNo_left() == 1 ? 2 : 3);
                        }
                    }
                }
            }
        }
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Each time the fragment becomes visible, member avatars reload. A stopped service clears the
     * list and is restarted so the connection events rebuild it; with a running service, the
     * stored plan is re-read and the share dialog is offered if the agreement was already
     * accepted.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // 获取群成员头像
            getChatMembers();
            // 判断服务是否开启
            if (!Utils.isServiceRun(Utils.getApp(), "com.common.service.ChatService")) {
                chatMsgList.clear();
                chatAdapter.notifyDataSetChanged();
                // 开启服务
                ChatService.startChatService(Utils.getApp());
            } else {
                // 显示分享方案弹框
                sharePlanData = null;
                // Re-read on each show because another screen may have stored a new plan in this
                // preference since the last read.
                sharePlanStr = SpUtil.sp.getString("sp_share_plan", "");
                if (sharePlanStr != null && !sharePlanStr.isEmpty()) {
                    sharePlanData = new Gson().fromJson(sharePlanStr, ChatShareBean.class);
                }
                if (!SpUtil.sp.getBoolean("sp_is_chat_agreement_show", true) && sharePlanData != null) {
                    showShareDialog();
                }
            }
        }
    }

    /**
     * Wires the close button, the keyboard panel callbacks, the send button, the Hyphenate message
     * listener, and the long-press and tap handlers on rows.
     */
    @Override
    public void initListener() {
        super.initListener();
        ivClose.setOnClickListener(this::onClick);
        ekBar.addOnFuncKeyBoardListener(this);
        // 发送消息
        ekBar.getBtnSend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A logged-out user's typed text is discarded and the login page opens instead of
                // sending.
                if (!SpUtil.sp.getBoolean("sp_user_is_login", false)) {
                    ekBar.getEtChat().setText("");
                    ARouterUtil.start("/login/activity/login");
                    return;
                }
                // Until the agreement is accepted, pressing send only shows the agreement, and the
                // typed text is kept.
                if (SpUtil.sp.getBoolean("sp_is_chat_agreement_show", true)) {
                    // 聊天室公约弹框
                    showAgreementDialog();
                } else {
                    // Status 2 is handled as a failed room join: the text is cleared and a toast
                    // is shown, with no network call.
                    if (ChatService.roomContectedStatus == 2) {
                        Toast.makeText(Utils.getApp(), "加入房间失败", Toast.LENGTH_SHORT).show();
                        ekBar.getEtChat().setText("");
                        return;
                    }
                    // Only when StringUtil.isEditNull reports the field as not empty does the text
                    // go to the server word check, which sends it on success.
                    if (!StringUtil.isEditNull(ekBar.getEtChat())) {
                        // 敏感词汇判断
                        checkSensitiveWords(ekBar.getEtChat().getText().toString());
                    }
                }
            }
        });
        // 监听消息
        HxChatUtil.getInstance().addMessageListener(new HxMessageListener() {
            // Each received message is wrapped as a HANDLER_MSG_GET Message for getMsgHandler, so
            // list changes happen on that handler's looper and not inside the SDK callback.
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                LogUtil.e("onMessageReceived!!!!!!!!");
                // Every message of the batch is forwarded to the UI.
                for (EMMessage emMessage : messages) {
                    Message mess = new Message();
                    mess.what = HANDLER_MSG_GET;
                    mess.obj = emMessage;
                    getMsgHandler.sendMessage(mess);
                }
            }
        });
        // 长按删除
        chatAdapter.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
            // Only a logged-in group admin gets the delete dialog, and the handler returns false
            // in every branch.
            @Override
            public boolean onItemLongClick(BaseRecyclerAdapter adapter, View view, int position) {
                if (SpUtil.sp.getBoolean("sp_user_is_login", false)) {
                    if (isAdmin) showDeletChatDialog(position);
                    return false;
                } else {
                    return false;
                }
            }
        });
        // 点击查看红包
        chatAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            // A share row with a bean opens the plan page: plan type 2 goes to the game detail
            // route and any other type to the plan detail route, while an id of 0 or less shows a
            // plan-invalid toast. Any other row needs login, and only red-packet rows then start
            // the expiry check.
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                if (chatMsgList.get(position).getImType() == 1 && chatMsgList.get(position).getChatShareBean() != null) {
                    if (chatMsgList.get(position).getChatShareBean().getId() <= 0) {
                        ToastUtil.showCenterToast("方案已失效");
                    } else {
                        if (chatMsgList.get(position).getChatShareBean().getPlanType() == 2) {
                            ARouter.getInstance().build("/plan/activity/plan_game_detail")
                                    .withInt("plan_plan_id", chatMsgList.get(position).getChatShareBean().getId())
                                    .navigation();
                        } else {
                            ARouter.getInstance().build("/plan/activity/plan_detail")
                                    .withInt("plan_plan_id", chatMsgList.get(position).getChatShareBean().getId())
                                    .navigation();
                        }
                    }
                } else {
                    if (!SpUtil.sp.getBoolean("sp_user_is_login", false)) {
                        ARouterUtil.start("/login/activity/login");
                        return;
                    }
                    // 判断红包是否过期
                    if (chatMsgList.get(position).getIsRedPacket() == 1) {
                        checkExpire(chatMsgList.get(position).getRedPacketId(), chatMsgList.get(position).getContent(), position);
                    }
                }
            }
        });
    }

    /**
     * 发送消息，敏感词汇判断
     *
     * @param comment 发送的消息
     */
    private void checkSensitiveWords(String comment) {
        // The "show_loading" observer handles the busy state. On success the text is sent and only
        // then cleared, because sendMsgRefresh reads the message text from the same field at call
        // time, so clearing it first would send an empty message.
        RetrofitFactory.getApi().checkSensitiveWords(Mobile.setWords(comment))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver(requireContext(), "show_loading") {
                    @Override
                    public void onSuccess(Object response) {
                        // 将消息存入群聊天中
                        sendMsgRefresh(0, 0, null, 0, null);
                        ekBar.getEtChat().setText("");
                        ekBar.reset();
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        // After BaseObserver's handling, error 1000400 shows the sensitive-word
                        // toast; this method does not clear the typed text for that code.
                        super.onNext(response);
                        if (response.getErrorNo() == 1000400) {
                            Toast.makeText(Utils.getApp(), "评论含有敏感词，请重新编辑再发送", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 发送消息后刷新UI
     *
     * @param isRedPacket 是否是红包
     * @param redPacketId 红包ID
     */
    private void sendMsgRefresh(int isRedPacket, int redPacketId, String redPacketDec, int imType, String imContent) {
        // A red packet uses its description as content; other sends use the trimmed field text, or
        // the fixed word "share" when the field is empty, as when the share dialog sends. For
        // example, "  hi " becomes "hi". The content is final because the SDK callback below
        // captures it.
        final String msgContent;
        if (isRedPacket == 1) msgContent = redPacketDec;
        else
            msgContent = ekBar.getEtChat().getText().toString().trim().isEmpty() ? "share" : ekBar.getEtChat().getText().toString().trim();
        // 发送群消息，返回消息
        EMMessage message = HxChatUtil.getInstance().sendMessage(userId, userIconUrl, userName, msgContent, ChatService.roomId, isRedPacket, redPacketId, label, imType, imContent);
        // 监听消息状态
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                // Only after Hyphenate reports success is the message stored on the app server,
                // with Hyphenate's msgId, which detelMsg later sends to remove the message. The
                // row is then added through uiHandler.
                LogUtil.e("发送消息成功 MsgId==> " + message.getMsgId());
                // 发送消息成功，将消息存到服务器
                sendMsgToUsService(msgContent, isRedPacket, redPacketId, imType, imContent, message.getMsgId());

                Message mess = new Message();
                // The what value 1 is the one uiHandler checks for; a message with any other value
                // would be dropped.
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
            public void onError(int i, String s) {
                // The failure toast is posted through uiHandler so it shows on that handler's
                // looper; no row is added for a failed send.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showCenterToast("消息发送失败，请稍后重试");
                    }
                });
            }

            @Override
            public void onProgress(int i, String s) {
                // Progress is only logged.
                LogUtil.e("发送消息...");
            }
        });
    }

    /**
     * 收到消息，刷新UI
     */
    Handler getMsgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Builds a row from the message's extension attributes, each read with a default, so a
            // message with no attributes still renders as plain text.
            LogUtil.e("getMsgHandler=====>");
            if (msg.what == HANDLER_MSG_GET) {
                EMMessage message = (EMMessage) msg.obj;
                // 从环信消息中读取扩展属性
                String iconUrl = message.getStringAttribute("im_user_icon", "");
                String userName = message.getStringAttribute("im_user_name", "");
                String msgContent = message.getStringAttribute("im_msg_content", "");
                int userLabel = message.getIntAttribute("im_user_label", 0);
                int isRedPacket = message.getIntAttribute("is_red_packet", 0);
                int redPacketId = message.getIntAttribute("red_packet_id", 0);
                int imType = message.getIntAttribute("im_type", 0);
                String imContent = message.getStringAttribute("im_content", "");
                ChatMsgBean chatMsgBean = new ChatMsgBean();
                chatMsgBean.setMsgId(message.getMsgId());
                chatMsgBean.setEmMessage(message);
                // An empty name falls back to the Hyphenate sender id, and empty content falls
                // back to the message body's text.
                if (userName.isEmpty()) userName = message.getFrom();
                chatMsgBean.setName(userName);
                if (msgContent.isEmpty()) msgContent = message.getBody().toString();
                chatMsgBean.setContent(msgContent);
                // Live messages always take the other-user types 5, 7 or 3, chosen the same way as
                // in initMsgData, and the bean's userId is not set here.
                chatMsgBean.setType(isRedPacket == 1 ? 5 : imType == 1 ? 7 : 3);
                chatMsgBean.setIcon(iconUrl);
                chatMsgBean.setIsRedPacket(isRedPacket);
                chatMsgBean.setRedPacketId(redPacketId);
                // New packets start at placeholder status 4 until a later record refresh or a tap
                // changes it.
                chatMsgBean.setRedPacketStatus(4);
                chatMsgBean.setUserLable(userLabel);
                chatMsgBean.setImType(imType);
                chatMsgBean.setChatShareBean(imType == 1 ? (new Gson().fromJson(imContent, ChatShareBean.class)) : null);
                chatMsgList.add(chatMsgBean);
                chatAdapter.notifyDataSetChanged();
                // A smooth scroll to the new last row; any exception is ignored, so the row stays
                // added.
                try {
                    rvChatMsg.smoothScrollToPosition(chatMsgList.size() - 1);
                } catch (Exception ignored) {
                }
            }
        }
    };
    /**
     * 发送消息，刷新UI
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Adds the user's own sent row from the Bundle written in the send callback, with the
            // self label, the stored icon, userId and the chat label from getUserInfo.
            LogUtil.e("uiHandler=====>");
            if (msg.what == 1) {
                int isRedPacket = msg.getData().getInt("isRedPacket");
                int redPacketId = msg.getData().getInt("redPacketId");
                int imType = msg.getData().getInt("imType");
                ChatMsgBean chatMsgBean = new ChatMsgBean();
                chatMsgBean.setMsgId(msg.getData().getString("msgId"));
                chatMsgBean.setName("我自己");
                chatMsgBean.setContent(msg.getData().getString("msgContent"));
                // The user's own types: 4 for a packet, 6 for a share, 2 for text.
                chatMsgBean.setType(isRedPacket == 1 ? 4 : imType == 1 ? 6 : 2);
                chatMsgBean.setIcon(userIconUrl);
                chatMsgBean.setUserId(userId);
                chatMsgBean.setIsRedPacket(isRedPacket);
                chatMsgBean.setRedPacketId(redPacketId);
                chatMsgBean.setRedPacketStatus(4);
                chatMsgBean.setUserLable(label);
                chatMsgBean.setImType(imType);
                // A share row takes the plan held in sharePlanData rather than parsing the
                // imContent that was sent.
                chatMsgBean.setChatShareBean(imType == 1 ? sharePlanData : null);
                chatMsgList.add(chatMsgBean);
                chatAdapter.notifyDataSetChanged();
                try {
                    rvChatMsg.smoothScrollToPosition(chatMsgList.size() - 1);
                } catch (Exception ignored) {
                }
            }
        }
    };

    /**
     * 发送消息到服务器存储
     *
     * @param msgContent
     */
    private void sendMsgToUsService(String msgContent, int isRedPacket, int redPacketId, int imType, String imContent, String msgId) {
        // Stores the sent message on the app server, keyed by room and Hyphenate msgId. Success
        // needs no action, and a failure only shows a toast; the row already shown and the
        // Hyphenate message both stay.
        LogUtil.e("sendMsgToUsService====>");
        RetrofitFactory.getApi().sendMsgToUsService(Mobile.sendMsgToUsService(ChatService.roomId, userIconUrl, userName, msgContent, userId, label, isRedPacket, redPacketId, imType, imContent, msgId))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver() {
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

    /**
     * 登录成功后刷新用户数据
     *
     * @param loginSuccessBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventLoginSuccessBean loginSuccessBean) {
        // 用户Id
        userId = SpUtil.sp.getInt("sp_user_id", 0);
        // 头像
        userIconUrl = SpUtil.sp.getString("sp_user_avatar", "");
        // 昵称
        userName = SpUtil.sp.getString("sp_user_nickname", "");
        // 获取用户信息
        getUserInfo(userId);

        // After login the stored plan is parsed again, the same way initData does it.
        sharePlanData = null;
        sharePlanStr = SpUtil.sp.getString("sp_share_plan", "");
        if (sharePlanStr != null && !sharePlanStr.isEmpty()) {
            sharePlanData = new Gson().fromJson(sharePlanStr, ChatShareBean.class);
        }
        // Reloads the packet record for the new account, and its refreshChatMsg call also re-types
        // each row against the new userId.
        getRedPacketRecord();
    }

    /**
     * 发红包
     *
     * @param sendRedPackBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEVentMainThread(EventSendRedPackBean sendRedPackBean) {
        // Sending a packet needs login; the packet page gets the room id, and the
        // EventSendRedPackMsgBean handler later sends the packet message with a default blessing
        // text when the description is empty.
        if (!SpUtil.sp.getBoolean("sp_user_is_login", false)) {
            ARouterUtil.start("/login/activity/login");
            return;
        }
        // 跳转到发红包页面
        ARouter.getInstance().build("/chat/activity/send_pack")
                .withString("intent_chat_roomid", ChatService.roomId)
                .navigation();
    }

    /**
     * 发送红包消息
     *
     * @param sendRedPackMsgBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEVentMainThread(EventSendRedPackMsgBean sendRedPackMsgBean) {
        // 将消息存入群聊天中
        sendMsgRefresh(1, sendRedPackMsgBean.getPacketId(), sendRedPackMsgBean.getPacketDec() == null || sendRedPackMsgBean.getPacketDec().isEmpty() ? "恭喜发财，大吉大利" : sendRedPackMsgBean.getPacketDec(), 0, null);
    }

    /**
     * 获取群成员头像
     */
    private void getChatMembers() {
        // Skipped while ChatService.roomId is null; failures leave the current avatars as they
        // are.
        if (ChatService.roomId != null) {
            RetrofitFactory.getApi().getChatMembers(Mobile.setRoomId(ChatService.roomId))
                    .compose(RxJavaHelper.observeOnMainThread())
                    .subscribe(new BaseObserver<ChatMembersBean>() {
                        @Override
                        public void onSuccess(ChatMembersBean response) {
                            if (response != null) {
                                if (response.getList() != null) {
                                    iconDatas.clear();
                                    for (int i = 0; i < response.getList().size(); i++) {
                                        // 最多显示6个头像
                                        if (i > 5) break;
                                        // The loop breaks once i exceeds 5, so only indices 0 to
                                        // 5, six avatars, are kept; a null avatar is replaced by a
                                        // fixed fallback image address.
                                        iconDatas.add(response.getList().get(i).getAvatar() != null ? response.getList().get(i).getAvatar() : "https://b-ssl.duitang.com/uploads/item/201811/01/20181101093301_u2NKu.thumb.700_0.jpeg");
                                    }
                                    // The avatar view gets the rebuilt list after each successful
                                    // load.
                                    discussAva.initDatas(iconDatas);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 监听切换聊天的子页面
     *
     * @param chatTabBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventChatTabBean chatTabBean) {
        // Stores the active sub-tab so the close button can restore it on the main screen.
        subIndex = chatTabBean.getSubIndex();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Close asks the main screen, through EventBus, to switch to tab 0 and passes along the
        // stored subIndex.
        if (viewId == R.id.iv_close) {
            // 回到第一个页面
            EventBus.getDefault().post(new EventChangeMainTabIndexBean(0, subIndex));
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * 加载聊天页表情
     */
    EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {
        @Override
        public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
            // The delete key removes text through SimpleCommonUtils.delClick. Otherwise an
            // EmojiBean supplies its emoji text and an EmoticonEntity its content; any other
            // object, a null, or empty text inserts nothing.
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
                // Inserts at the cursor start without replacing any selected text.
                int index = ekBar.getEtChat().getSelectionStart();
                Editable editable = ekBar.getEtChat().getText();
                editable.insert(index, content);
            }
        }
    };

    /**
     * Opening the keyboard's function panel needs no action on this screen.
     */
    @Override
    public void OnFuncPop(int height) {
    }

    /**
     * Closing the function panel needs no action either.
     */
    @Override
    public void OnFuncClose() {
    }

    /**
     * 展示公约弹框
     */
    private void showAgreementDialog() {
        // Returns when the agreement is already accepted or when the inherited isRefreshData flag
        // is false. The dialog is shown before its content is set, and the custom layout replaces
        // the default content last.
        if (!SpUtil.sp.getBoolean("sp_is_chat_agreement_show", true) || !isRefreshData) {
            return;
        }
        agreementDialog = new AlertDialog.Builder(requireContext()).create();
        agreementDialog.setCanceledOnTouchOutside(false);
        if (isRefreshData) {
            agreementDialog.show();
        }
        View inflate = LayoutInflater.from(requireContext()).inflate(R.layout.chat_agreement_dialog, null);
        ImageView ivClose = inflate.findViewById(R.id.iv_close);
        TextView tvRegisterRead = inflate.findViewById(R.id.tv_register_read);
        TextView view = inflate.findViewById(R.id.tv_register_agreement);
        TextView tvEnter = inflate.findViewById(R.id.tv_enter);
        // The read box starts ticked, so pressing enter at once accepts the agreement.
        tvRegisterRead.setSelected(true);
        // Closing keeps the preference true, so the agreement shows again on the next send or
        // history load.
        ivClose.setOnClickListener(v -> {
            SpUtil.put("sp_is_chat_agreement_show", true);
            agreementDialog.dismiss();
        });
        // Enter with the box ticked stores acceptance and chains to the share dialog when a plan
        // is stored; unticked, acceptance stays false and a toast asks the user to read and agree.
        tvEnter.setOnClickListener(v -> {
            if (tvRegisterRead.isSelected()) {
                SpUtil.put("sp_is_chat_agreement_show", false);
                agreementDialog.dismiss();
                // 显示分享方案弹框
                if (sharePlanData != null) {
                    showShareDialog();
                }
            } else {
                SpUtil.put("sp_is_chat_agreement_show", true);
                ToastUtil.showCenterToast("请阅读并同意竞球体育聊天室规范");
            }
        });
        tvRegisterRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tick state follows the agreementIsSelect field, which is flipped right
                // after.
                tvRegisterRead.setSelected(!agreementIsSelect);
                agreementIsSelect = !agreementIsSelect;
            }
        });
        // Centers the dialog on a transparent mask background.
        Window dialogWindow = agreementDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(R.color.mask_0);
        }
        Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // The dialog is stretched to the full display width.
        p.width = d.getWidth(); // 宽度设置为屏幕宽度
        dialogWindow.setAttributes(p);
        agreementDialog.setContentView(inflate);
    }

    /**
     * Returns while a share dialog is already showing, so repeated triggers open only one.
     */
    private void showShareDialog() {
        if (shareDialog != null && shareDialog.isShowing()) return;
        shareDialog = new AlertDialog.Builder(requireContext()).create();
        shareDialog.setCanceledOnTouchOutside(false);
        shareDialog.show();
        View inflate = LayoutInflater.from(requireContext()).inflate(R.layout.chat_share_dialog, null);
        TextView cancel = inflate.findViewById(R.id.cancel);
        TextView sure = inflate.findViewById(R.id.sure);
        // Declining clears the stored plan, so onHiddenChanged and login do not offer it again;
        // sharePlanData in memory keeps the plan until it is next re-read.
        cancel.setOnClickListener(v -> {
            SpUtil.put("sp_share_plan", "");
            shareDialog.dismiss();
        });
        sure.setOnClickListener(v -> {
            // Sends a share message (imType 1) with the raw plan JSON as imContent; with an empty
            // text field its content is "share". The preference is cleared whatever the result of
            // the send.
            sendMsgRefresh(0, 0, null, 1, sharePlanStr);
            SpUtil.put("sp_share_plan", "");
            shareDialog.dismiss();
        });
        Window dialogWindow = shareDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(R.color.mask_0);
        }
        Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth(); // 宽度设置为屏幕宽度
        dialogWindow.setAttributes(p);
        shareDialog.setContentView(inflate);
    }

    /**
     * 显示删除弹框
     */
    private void showDeletChatDialog(int position) {
        // Returns while the delete dialog is already showing; confirm runs detelMsg and leaves the
        // dialog open until that request returns.
        if (deletChatDialog != null && deletChatDialog.isShowing()) return;
        deletChatDialog = new AlertDialog.Builder(requireContext()).create();
        deletChatDialog.setCanceledOnTouchOutside(false);
        deletChatDialog.show();
        View inflate = LayoutInflater.from(requireContext()).inflate(R.layout.chat_delet_dialog, null);
        TextView cancel = inflate.findViewById(R.id.cancel);
        TextView sure = inflate.findViewById(R.id.sure);
        cancel.setOnClickListener(v -> {
            deletChatDialog.dismiss();
        });
        sure.setOnClickListener(v -> {
            detelMsg(position);
        });
        Window dialogWindow = deletChatDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(R.color.mask_0);
        }
        Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth(); // 宽度设置为屏幕宽度
        dialogWindow.setAttributes(p);
        deletChatDialog.setContentView(inflate);
    }

    /**
     * 删除消息
     */
    private void detelMsg(int position) {
        // Without a room id the dialog just closes. A row without a msgId, such as a status tip,
        // cannot be deleted and shows a toast; any other row's msgId goes to the room's message
        // blacklist on the server.
        if (ChatService.roomId == null) {
            if (deletChatDialog != null && deletChatDialog.isShowing()) deletChatDialog.dismiss();
        } else {
            if (chatMsgList.get(position).getMsgId() == null) {
                ToastUtil.showCenterToast("消息ID无效，无法删除!");
                if (deletChatDialog != null && deletChatDialog.isShowing()) deletChatDialog.dismiss();
            } else {
                RetrofitFactory.getApi().addMessageBlackIds(Mobile.addBlackIds(ChatService.roomId, chatMsgList.get(position).getMsgId()))
                        .compose(RxJavaHelper.observeOnMainThread())
                        .subscribe(new BaseObserver<Object>() {
                            @Override
                            public void onSuccess(Object response) {
                                if (deletChatDialog != null && deletChatDialog.isShowing()) deletChatDialog.dismiss();
                                // The position is the one captured at long-press time, so the row
                                // removed is whatever sits at that index when the request returns.
                                chatMsgList.remove(position);
                                chatAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                ToastUtil.showCenterToast("删除消息失败");
                                if (deletChatDialog != null && deletChatDialog.isShowing()) deletChatDialog.dismiss();
                            }
                        });
            }
        }
    }

    /**
     * 判断红包是否过期
     */
    private void checkExpire(int redpacketId, String dec, int position) {
        // Ids of 0 or less do nothing. A plain success means the packet can still be opened, so
        // the open dialog follows through grabDetails.
        if (redpacketId > 0) {
            RetrofitFactory.getApi().checkExpire(Mobile.checkExpire(redpacketId))
                    .compose(RxJavaHelper.observeOnMainThread())
                    .subscribe(new BaseObserver<CheckExpireBean>(requireContext()) {
                        @Override
                        public void onSuccess(CheckExpireBean response) {
                            // 红包未过期
                            grabDetails(redpacketId, dec, true, position, 0);
                        }

                        @Override
                        public void onNext(BaseResponse<CheckExpireBean> response) {
                            super.onNext(response);
                            // Error 1010003, marked as expired, sets status 3 and opens the grab
                            // detail page. 1010000 sets status 2 and leads to the detail dialog,
                            // and 1010001 sets status 1 and leads to the grab or grab detail page.
                            // Each status change is skipped if the position is no longer in the
                            // list.
                            if (response.getErrorNo() == 1010003) {// 红包过期
                                if (chatMsgList.size() > position) {
                                    chatMsgList.get(position).setRedPacketStatus(3);
                                    chatAdapter.notifyDataSetChanged();
                                }
                                ARouter.getInstance().build("/chat/activity/grab_detail")
                                        .withInt("intent_chat_redpacketid", redpacketId)
                                        .withString("intent_chat_roomid", ChatService.roomId)
                                        .navigation();
                            }
                            if (response.getErrorNo() == 1010000) {
                                if (chatMsgList.size() > position) {
                                    chatMsgList.get(position).setRedPacketStatus(2);
                                    chatAdapter.notifyDataSetChanged();
                                }
                                grabDetails(redpacketId, dec, false, position, 1010000);
                            }
                            if (response.getErrorNo() == 1010001) {
                                if (chatMsgList.size() > position) {
                                    chatMsgList.get(position).setRedPacketStatus(1);
                                    chatAdapter.notifyDataSetChanged();
                                }
                                grabDetails(redpacketId, dec, false, position, 1010001);
                            }
                        }
                    });
        }
    }

    /**
     * 获取红包详情
     */
    private void grabDetails(int redpacketId, String dec, boolean isCanOpen, int position, int packStatus) {
        // Ids of 0 or less do nothing. The sender's avatar and name come from base info, with
        // empty strings when it is missing, and isCanOpen with packStatus picks the next step.
        if (redpacketId > 0) {
            RetrofitFactory.getApi().grabDetails(Mobile.grabDetails(redpacketId))
                    .compose(RxJavaHelper.observeOnMainThread())
                    .subscribe(new BaseObserver<GrabDetailBean>(requireContext()) {
                        @Override
                        public void onSuccess(GrabDetailBean response) {
                            if (response != null) {
                                String avatar = response.getBaseInfo() != null ? response.getBaseInfo().getAvatar() : "";
                                String name = response.getBaseInfo() != null ? response.getBaseInfo().getNick_name() : "";
                                // An openable packet gets the open dialog, and the earlier row
                                // position is passed on for later status updates.
                                if (isCanOpen) {
                                    showOpenRedPacketDialog(redpacketId, avatar, name, dec, position);
                                } else {
                                    if (packStatus == 1010000) {
                                        showRedpacketDetailDialog(redpacketId, avatar, name);
                                    } else if (packStatus == 1010001) {
                                        // For the 1010001 case, no_left of 0 leads to the grab
                                        // page and any other value to the grab detail page. A
                                        // missing base info leads to the grab detail page.
                                        if (response.getBaseInfo() != null && response.getBaseInfo().getNo_left() == 0) {
                                            ARouter.getInstance().build("/chat/activity/grab")
                                                    .withInt("intent_chat_redpacketid", redpacketId)
                                                    .withString("intent_chat_roomid", ChatService.roomId)
                                                    .navigation();
                                        } else {
                                            ARouter.getInstance().build("/chat/activity/grab_detail")
                                                    .withInt("intent_chat_redpacketid", redpacketId)
                                                    .withString("intent_chat_roomid", ChatService.roomId)
                                                    .navigation();
                                        }
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 展示打开红包弹框
     */
    private void showOpenRedPacketDialog(int redpacketId, String avatar, String name, String dec, int position) {
        // Reuses one dialog but inflates a new layout each time, so the open and close listeners
        // capture this call's packet id, sender and position.
        if (openRedPacketDialog == null) {
            openRedPacketDialog = new AlertDialog.Builder(requireContext()).create();
        }
        openRedPacketDialog.setCanceledOnTouchOutside(false);
        if (!openRedPacketDialog.isShowing()) {
            openRedPacketDialog.show();
        }
        View inflate = LayoutInflater.from(requireContext()).inflate(R.layout.chat_open_redpacket_dialog, null);
        ImageView ivIcon = inflate.findViewById(R.id.iv_icon);
        TextView tvName = inflate.findViewById(R.id.tv_name);
        TextView tvDec = inflate.findViewById(R.id.tv_dec);
        ImageView ivOpen = inflate.findViewById(R.id.iv_open);
        ImageView ivClose = inflate.findViewById(R.id.iv_close);
        // Loads the sender's avatar into the dialog header.
        new GlideUtil().loadUserAvatarImage(Utils.getApp(), avatar, ivIcon);
        tvName.setText(name);
        tvDec.setText(dec);
        ivOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The open button makes the grab request; the dialog is dismissed from that
                // request's callbacks.
                grabRedPacket(redpacketId, avatar, name, position);
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openRedPacketDialog.dismiss();
            }
        });
        Window dialogWindow = openRedPacketDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(R.color.mask_0);
        }
        Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth(); // 宽度设置为屏幕宽度
        dialogWindow.setAttributes(p);
        openRedPacketDialog.setContentView(inflate);
    }

    /**
     * 抢红包，判断红包是否过期，以及是否有剩余
     */
    private void grabRedPacket(int redpacketId, String avatar, String name, int position) {
        // Ids of 0 or less do nothing. A success marks the row status 1 and closes the dialog,
        // then no_left 0 opens the grab page and any other value the grab detail page.
        if (redpacketId > 0) {
            RetrofitFactory.getApi().grab(Mobile.grab(redpacketId))
                    .compose(RxJavaHelper.observeOnMainThread())
                    .subscribe(new BaseObserver<GrabBean>(requireContext()) {
                        @Override
                        public void onSuccess(GrabBean response) {
                            if (response != null) {
                                if (chatMsgList.size() > position) {
                                    chatMsgList.get(position).setRedPacketStatus(1);
                                    chatAdapter.notifyDataSetChanged();
                                }
                                // 关闭弹框
                                openRedPacketDialog.dismiss();
                                if (response.getNo_left() == 0) {
                                    ARouter.getInstance().build("/chat/activity/grab")
                                            .withInt("intent_chat_redpacketid", redpacketId)
                                            .withString("intent_chat_roomid", ChatService.roomId)
                                            .navigation();
                                } else {
                                    ARouter.getInstance().build("/chat/activity/grab_detail")
                                            .withInt("intent_chat_redpacketid", redpacketId)
                                            .withString("intent_chat_roomid", ChatService.roomId)
                                            .navigation();

                                }
                            }
                        }

                        @Override
                        public void onNext(BaseResponse<GrabBean> response) {
                            // After BaseObserver's handling, 1010003 sets status 3 with an expired
                            // toast and 1010000 sets status 2 and opens the detail dialog. The
                            // open dialog is then closed whatever the code.
                            super.onNext(response);
                            if (response.getErrorNo() == 1010003) {// 红包过期
                                if (chatMsgList.size() > position) {
                                    chatMsgList.get(position).setRedPacketStatus(3);
                                    chatAdapter.notifyDataSetChanged();
                                }
                                ToastUtil.showCenterToast("该红包已过期");
                            }
                            if (response.getErrorNo() == 1010000) {
                                if (chatMsgList.size() > position) {
                                    chatMsgList.get(position).setRedPacketStatus(2);
                                    chatAdapter.notifyDataSetChanged();
                                }
                                // 跳转详情
                                showRedpacketDetailDialog(redpacketId, avatar, name);
                            }
                            // 关闭弹框
                            openRedPacketDialog.dismiss();
                        }
                    });
        }
    }

    /**
     * 展示红包详情弹框
     */
    private void showRedpacketDetailDialog(int redpacketId, String avatar, String name) {
        // Reuses one dialog but inflates a new layout each call, so the details button opens the
        // grab detail page for the packet id of this call.
        if (redPacketDetailDialog == null) {
            redPacketDetailDialog = new AlertDialog.Builder(requireContext()).create();
        }
        redPacketDetailDialog.setCanceledOnTouchOutside(false);
        if (!redPacketDetailDialog.isShowing()) {
            redPacketDetailDialog.show();
        }
        View inflate = LayoutInflater.from(requireContext()).inflate(R.layout.chat_lw_dialog, null);
        ImageView ivIcon = inflate.findViewById(R.id.iv_icon);
        TextView tvName = inflate.findViewById(R.id.tv_name);
        TextView tvDetails = inflate.findViewById(R.id.tv_detail);
        ImageView ivClose = inflate.findViewById(R.id.iv_close);
        new GlideUtil().loadUserAvatarImage(Utils.getApp(), avatar, ivIcon);
        tvName.setText(name);
        tvDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before navigating, so returning from the detail page
                // does not show it again.
                redPacketDetailDialog.dismiss();
                ARouter.getInstance().build("/chat/activity/grab_detail")
                        .withInt("intent_chat_redpacketid", redpacketId)
                        .withString("intent_chat_roomid", ChatService.roomId)
                        .navigation();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                redPacketDetailDialog.dismiss();
            }
        });
        Window dialogWindow = redPacketDetailDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(R.color.mask_0);
        }
        Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth(); // 宽度设置为屏幕宽度
        dialogWindow.setAttributes(p);
        redPacketDetailDialog.setContentView(inflate);
    }


    /**
     * 获取用户信息
     */
    private void getUserInfo(int userId) {
        // Non-positive ids make no request. The room type returned becomes label, the user label
        // sent with every outgoing message and stored copy; until the reply arrives, label keeps
        // its previous value, 0 at first.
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

    //-----loading-----
    @Override
    public void showLoadingDialog() {
        // One dialog instance is reused; it cannot be cancelled by touch or back, so only
        // dismissLoadingDialog hides it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(requireContext(), R.style.DialogStyle);
        }
        loadingDialog.show();
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        Window window = loadingDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.mask_0);
        }
    }

    @Override
    public void dismissLoadingDialog() {
        // Does nothing when the loader was never created or is already hidden, so the several exit
        // paths can each call it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Removes the Hyphenate listener so no further messages are queued to getMsgHandler,
        // resets the keyboard, then dismisses and nulls each dialog field.
        super.onDestroy();
        // 退出页面关闭loading弹框
        dismissLoadingDialog();
        HxChatUtil.getInstance().removeMessageListener();
        if (ekBar != null) ekBar.reset();
        if (agreementDialog != null) {
            if (agreementDialog.isShowing()) agreementDialog.dismiss();
            agreementDialog = null;
        }
        if (openRedPacketDialog != null) {
            if (openRedPacketDialog.isShowing()) openRedPacketDialog.dismiss();
            openRedPacketDialog = null;
        }
        if (redPacketDetailDialog != null) {
            if (redPacketDetailDialog.isShowing()) redPacketDetailDialog.dismiss();
            redPacketDetailDialog = null;
        }
        if (deletChatDialog != null) {
            if (deletChatDialog.isShowing()) deletChatDialog.dismiss();
            deletChatDialog = null;
        }
        if (shareDialog != null) {
            if (shareDialog.isShowing()) shareDialog.dismiss();
            shareDialog = null;
        }
    }
}
