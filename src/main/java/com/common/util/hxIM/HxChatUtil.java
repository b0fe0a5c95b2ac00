/*
 * Wraps the Hyphenate chat SDK behind one shared instance for chat-room use: setup, login and
 * logout, joining and leaving rooms, sending text and image messages, and reading history. The
 * instance registers itself with the SDK as connection, room-change and message listener, and
 * relays events to at most one app-supplied listener of each kind, kept in a field; adding
 * replaces the stored listener, and removing clears the field and unregisters. Utils.init must run
 * before init, which must run before the other calls.
 */
package com.common.util.hxIM;

import com.common.util.LogUtil;
import com.common.util.Utils;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMCursorResult;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.NetUtils;

import java.util.List;

public class HxChatUtil implements EMConnectionListener, EMChatRoomChangeListener, EMMessageListener {

    /**
     * Created on the first getInstance call under a lock on the class.
     */
    private static HxChatUtil hxChatUtil;
    /**
     * The connection and room callbacks below skip forwarding while their field is null.
     */
    private HxConnectionListener hxConnectionListener;
    private HxChatRoomChangeListener hxChatRoomChangeListener;
    private HxMessageListener hxMessageListener;

    private HxChatUtil() {
    }

    public static HxChatUtil getInstance() {
        if (hxChatUtil == null) {
            synchronized (HxChatUtil.class) {
                if (hxChatUtil == null) {
                    hxChatUtil = new HxChatUtil();
                }
            }
        }
        return hxChatUtil;
    }


    /**
     * 初始化聊天服务器
     *
     * @param options
     */
    public void init(EMOptions options) {
        // Utils.getApp throws if Utils.init has not run, so the SDK cannot be set up before the
        // Application is registered.
        EMClient.getInstance().init(Utils.getApp(), options);
        EMClient.getInstance().setDebugMode(false);
    }

    /**
     * 登陆聊天服务器
     *
     * @param userName
     * @param password
     */
    public void loginHx(String userName, String password, HxLoginListener hxLoginListener) {
        // hxLoginListener is called without a null check, so callers must pass one.
        EMClient.getInstance().login(userName, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                // Groups and conversations are loaded from local storage into memory before the
                // listener hears of success, so the app can read them straight away.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                hxLoginListener.onSuccess();
                LogUtil.d("登录聊天服务器成功！");
            }

            @Override
            public void onProgress(int progress, String status) {
                hxLoginListener.onProgress(progress, status);
            }

            @Override
            public void onError(int code, String message) {
                // Error code 200 takes the same path as success, loading local data and calling
                // onSuccess; only other codes reach the listener's onError, and both cases are
                // logged.
                if(code == 200){
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                    hxLoginListener.onSuccess();
                }else {
                    hxLoginListener.onError(code, message);
                }
                LogUtil.d("登录聊天服务器失败！code： " + code + " message：" + message);
            }
        });
    }

    /**
     * 退出聊天服务器
     */
    public void logoutHx() {
        EMClient.getInstance().logout(true);
    }

    /**
     * 从本地DB获取所有的对话和群组信息到内存相应结构中，用来初始化应用程序
     */
    public void loadHx() {
        // Repeats the loading that loginHx performs after a successful login, without logging in.
        EMClient.getInstance().groupManager().loadAllGroups();
        EMClient.getInstance().chatManager().loadAllConversations();
    }


    //################################聊天室 基础设置######################################

    /**
     * 连接状态回调
     *
     * @param hxConnectionListener
     */
    public void addConnectionListener(HxConnectionListener hxConnectionListener) {
        // A null listener is ignored and leaves any earlier listener in place.
        if (hxConnectionListener != null) {
            this.hxConnectionListener = hxConnectionListener;
            EMClient.getInstance().addConnectionListener(this);
        }
    }

    public void removeConnectionListener() {
        // The field is cleared along with unregistering, so the connection callbacks forward
        // nothing afterwards.
        hxConnectionListener = null;
        EMClient.getInstance().removeConnectionListener(this);
    }

    /**
     * 加入某个聊天室
     *
     * @param roomId
     */
    public void joinChatRoom(String roomId, final HxJoinChatRoomListener hxJoinChatRoomListener) {
        EMClient.getInstance().chatroomManager().joinChatRoom(roomId, new EMValueCallBack<EMChatRoom>() {
            @Override
            public void onSuccess(EMChatRoom emChatRoom) {
                // hxJoinChatRoomListener is used without a null check, so callers must pass one.
                hxJoinChatRoomListener.joinSuccess(emChatRoom);
            }

            @Override
            public void onError(int i, String s) {
                LogUtil.e("joinChatRoom onError==> " + i + " errorMsg==> " + s);
                hxJoinChatRoomListener.joinError(i, s);
            }
        });
    }

    /**
     * 退出聊天室
     *
     * @param roomId
     */
    public void leaveChatRoom(String roomId) {
        // No result is reported back to the caller.
        EMClient.getInstance().chatroomManager().leaveChatRoom(roomId);
    }

    /**
     * 从服务器端获取历史消息
     *
     * @param roomId
     */
    public EMCursorResult<EMMessage> fetchHistoryMessages(String roomId) throws HyphenateException {
        // Returns the server's cursor directly instead of through a callback, and lets
        // HyphenateException propagate to the caller.
        return EMClient.getInstance().chatManager().fetchHistoryMessages(
                roomId, EMConversation.EMConversationType.ChatRoom, 2, "");
    }


    /**
     * 添加聊天室的一些反馈
     *
     * @param hxChatRoomChangeListener
     */
    public void addChatRoomChangeListener(HxChatRoomChangeListener hxChatRoomChangeListener) {
        if (hxChatRoomChangeListener != null) {
            this.hxChatRoomChangeListener = hxChatRoomChangeListener;
            EMClient.getInstance().chatroomManager().addChatRoomChangeListener(this);
        }
    }

    public void removeChatRoomChangeListener() {
        hxChatRoomChangeListener = null;
        EMClient.getInstance().chatroomManager().removeChatRoomChangeListener(this);
    }


    /**
     * 发送消息
     *
     * @param userId
     * @param userIcon
     * @param userName
     * @param content
     * @param toChatUsername
     * @return
     */
    public EMMessage sendMessage(int userId, String userIcon, String userName, String content, String toChatUsername,
                                 int isRedPacket, int redPacketId, int label, int imType, String imContent) {
        //创建一条文本消息
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        //如果是群聊，设置chattype，默认是单聊
        message.setChatType(EMMessage.ChatType.ChatRoom);
        //设置扩展属性
        message.setAttribute("im_user_uid", userId);
        // These extension attributes carry the sender's profile and app-defined fields under fixed
        // keys that receivers must read back with the same names; the text is stored both as the
        // message body and as im_msg_content.
        message.setAttribute("im_user_icon", userIcon);
        message.setAttribute("im_user_name", userName);
        message.setAttribute("im_msg_content", content);
        message.setAttribute("is_red_packet", isRedPacket);
        message.setAttribute("red_packet_id", redPacketId);
        message.setAttribute("im_user_label", label);
        message.setAttribute("im_type", imType);
        message.setAttribute("im_content", imContent);
        //发送消息
        EMClient.getInstance().chatManager().sendMessage(message);

        // Returns the message handed to the SDK so the caller can keep or show it.
        return message;
    }


    /**
     * 发送消息
     *
     * @param imagePath
     * @param esendOriginalImage
     * @param toChatUsername
     */
    public void sendPicMessage(String imagePath, boolean esendOriginalImage, String toChatUsername) {
        //imagePath为图片本地路径，false为不发送原图，需要发送原图传true
        EMMessage message = EMMessage.createImageSendMessage(imagePath, esendOriginalImage, toChatUsername);
        //如果是群聊，设置chattype，默认是单聊
        message.setChatType(EMMessage.ChatType.ChatRoom);
        //发送消息
        EMClient.getInstance().chatManager().sendMessage(message);
    }


    /**
     * 添加消息监听
     *
     * @param hxMessageListener
     */
    public void addMessageListener(HxMessageListener hxMessageListener) {
        // A null listener is ignored; a non-null one replaces the stored listener.
        if (hxMessageListener != null) {
            this.hxMessageListener = hxMessageListener;
            EMClient.getInstance().chatManager().addMessageListener(this);
        }
    }


    /**
     * 移除消息监听
     */
    public void removeMessageListener() {
        hxMessageListener = null;
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }


    /**
     * 客户端加载消息
     *
     * @param msgs 需要加载的消息
     */
    public void importMessages(List<EMMessage> msgs) {
        // A null list is ignored.
        if (msgs != null) {
            EMClient.getInstance().chatManager().importMessages(msgs);
        }
    }


    /**
     * 从本地读取所有消息
     *
     * @param toChatUsername
     * @return
     */
    public List<EMMessage> getAllMessages(String toChatUsername) {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
        // Returns null, not an empty list, when no conversation exists for that id, so callers
        // must check.
        if (conversation == null) {
            return null;
        }
        return conversation.getAllMessages();
    }


//########################################### 环信 回调 ###########################################

    @Override
    public void onChatRoomDestroyed(String roomId, String roomName) {
        if (hxChatRoomChangeListener != null) {
            hxChatRoomChangeListener.onChatRoomDestroyed(roomId, roomName);
        }
    }

    @Override
    public void onMemberJoined(String roomId, String participant) {
        if (hxChatRoomChangeListener != null) {
            hxChatRoomChangeListener.onMemberJoined(roomId, participant);
        }
    }

    @Override
    public void onMemberExited(String roomId, String roomName, String participant) {
        if (hxChatRoomChangeListener != null) {
            hxChatRoomChangeListener.onMemberExited(roomId, roomName, participant);
        }
    }

    /**
     * Removal, mute, admin, owner and announcement events are received here but not forwarded.
     */
    @Override
    public void onRemovedFromChatRoom(int reason, String roomId, String roomName, String participant) {

    }

    @Override
    public void onMuteListAdded(String chatRoomId, List<String> mutes, long expireTime) {

    }

    @Override
    public void onMuteListRemoved(String chatRoomId, List<String> mutes) {

    }

    @Override
    public void onAdminAdded(String chatRoomId, String admin) {

    }

    @Override
    public void onAdminRemoved(String chatRoomId, String admin) {

    }

    @Override
    public void onOwnerChanged(String chatRoomId, String newOwner, String oldOwner) {

    }

    @Override
    public void onAnnouncementChanged(String chatRoomId, String announcement) {

    }


    //########################################### 消息监听回调 ###########################################

    @Override
    public void onMessageReceived(List<EMMessage> list) {
        // The instance is registered for messages only through addMessageListener with a non-null
        // listener, and removeMessageListener clears the field and unregisters together.
        hxMessageListener.onMessageReceived(list);
    }

    /**
     * Command, read, delivery, recall and change events are received but not forwarded.
     */
    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {

    }

    @Override
    public void onMessageRead(List<EMMessage> list) {

    }

    @Override
    public void onMessageDelivered(List<EMMessage> list) {

    }

    @Override
    public void onMessageRecalled(List<EMMessage> list) {

    }

    @Override
    public void onMessageChanged(EMMessage emMessage, Object o) {

    }


    //###########################   连接 回调   ###########################

    /**
     * 已连接到服务器
     */
    @Override
    public void onConnected() {
        if (hxConnectionListener != null) {
            hxConnectionListener.onConnected();
        }
    }

    /**
     * 与服务器断开连接
     *
     * @param errorCode
     */
    @Override
    public void onDisconnected(int errorCode) {
        if (hxConnectionListener != null) {
            // Disconnect codes are translated into listener calls: a removed account calls
            // userRemoved, a login on another device calls userLoginAnotherDevice, and any other
            // code calls canNotConnectChart when a network is present, otherwise hasNoInternet.
            if (errorCode == EMError.USER_REMOVED) {
                hxConnectionListener.userRemoved();
            } else if (errorCode == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                hxConnectionListener.userLoginAnotherDevice();
            } else {
                if (Utils.getApp() == null) {
                    hxConnectionListener.canNotConnectChart();
                } else {
                    // The network check tells a server connection failure apart from the device
                    // being offline.
                    if (NetUtils.hasNetwork(Utils.getApp())) {
                        hxConnectionListener.canNotConnectChart();
                    } else {
                        hxConnectionListener.hasNoInternet();
                    }
                }
            }
        }
    }
}
