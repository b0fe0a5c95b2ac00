/*
 * Models one chat-room list row: the sender's avatar, name, user id and label, the text content,
 * the underlying EMMessage from the chat SDK, optional red-packet fields and an optional
 * shared-plan payload. The row kind is held in type as one of the seven type constants.
 * getItemType turns it into the zero-based view type that MultiItemEntity reports. Every field has
 * a plain setter that does no validation.
 */
package com.common.bean;

import com.common.library.recyclerview.entity.MultiItemEntity;
import com.common.rthttp.bean.ChatShareBean;
import com.hyphenate.chat.EMMessage;

public class ChatMsgBean implements MultiItemEntity {
    /**
     * Row kinds stored in type; they start at 1, while getItemType reports them starting at 0.
     */
    public static final int ENTER_EXIT_ROOM = 1;
    public static final int MSG_MINE = 2;
    public static final int MSG_OTHERS = 3;
    public static final int MSG_MINE_REDPACKET = 4;
    public static final int MSG_OTHERS_REDPACKET = 5;
    public static final int MSG_TYPE_MINE_SHARE_PLAN = 6;
    public static final int MSG_TYPE_OTHER_SHARE_PLAN = 7;
    /**
     * Status codes meant for redPacketStatus; they reuse the numbers 1 to 4 of the row kinds but
     * belong to a different field, and setRedPacketStatus accepts any int without checking against
     * them.
     */
    public static final int RP_STATUS_RECEIVED = 1;
    public static final int RP_STATUS_OVER = 2;
    public static final int RP_STATUS_TIMEOUT = 3;
    public static final int RP_STATUS_CANRECEIVED = 4;
    private int type;
    private String icon;  //头像
    private String name; //用户名
    private String content; //内容
    private int userId; //用户ID
    private EMMessage emMessage; //环信聊天实体类
    /**
     * An int flag rather than a boolean; nothing in this class ties it to the red-packet row kinds
     * 4 and 5.
     */
    private int isRedPacket;//是否为红包类型
    private int redPacketId;
    private int redPacketStatus;
    private int userLable; //用户标签
    private String msgId;
    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
    private int imType;

    public int getImType() {
        return imType;
    }

    public void setImType(int imType) {
        this.imType = imType;
    }
    private ChatShareBean chatShareBean;

    public ChatShareBean getChatShareBean() {
        return chatShareBean;
    }

    public void setChatShareBean(ChatShareBean chatShareBean) {
        this.chatShareBean = chatShareBean;
    }

    public int getUserLable() {
        return userLable;
    }

    public void setUserLable(int userLable) {
        this.userLable = userLable;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public EMMessage getEmMessage() {
        return emMessage;
    }

    public void setEmMessage(EMMessage emMessage) {
        this.emMessage = emMessage;
    }

    public int getIsRedPacket() {
        return isRedPacket;
    }

    public void setIsRedPacket(int isRedPacket) {
        this.isRedPacket = isRedPacket;
    }

    public int getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(int redPacketId) {
        this.redPacketId = redPacketId;
    }

    public int getRedPacketStatus() {
        return redPacketStatus;
    }

    public void setRedPacketStatus(int redPacketStatus) {
        this.redPacketStatus = redPacketStatus;
    }

    @Override
    public int getItemType() {
        // Shifts each row kind down by one, so 1 to 7 become 0 to 6; for example,
        // MSG_OTHERS_REDPACKET (5) gives 4. Any other type, including the default 0, also gives 0
        // and so shares the enter/exit-room view type.
        return type == 3 ? 2 : type == 2 ? 1 : type == 4 ? 3 : type == 5 ? 4 : type == 6 ? 5 : type == 7 ? 6 : 0;
    }
}
