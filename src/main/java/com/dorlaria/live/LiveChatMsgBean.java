/*
 * Holds the data for one live-room chat row: sender avatar, name, user id, text, message type and
 * share or red-packet details. Code fills it through setters, and getItemType turns the type code
 * into the adapter view type that picks the row layout. Until a setter runs, the int fields are 0
 * and the String fields are null.
 */
package com.dorlaria.live;

import com.common.library.recyclerview.entity.MultiItemEntity;
import com.common.rthttp.bean.ChatShareBean;
import com.hyphenate.chat.EMMessage;

/**
 * 直播间聊天消息
 * type: 1 系统消息 2 自己的消息 3 别人的消息 4 自己的红包 5 别人的红包 6 自己分享的方案 7 别人分享的方案
 */
public class LiveChatMsgBean implements MultiItemEntity {
    /**
     * The 1-7 codes from the class comment are kept as given; only getItemType changes them.
     */
    private int type;
    private String icon;  //头像
    private String name; //用户名
    private String content; //内容
    private int userId; //用户ID
    private EMMessage emMessage; //环信聊天实体类
    /**
     * A number, not a boolean.
     */
    private int isRedPacket;//是否为红包类型
    private int redPacketId;
    private int redPacketStatus;
    private int userLable; //用户标签
    private String msgId;
    private int imType;
    private ChatShareBean chatShareBean;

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

    public void setEmMessage(EMMessage emMessage) {
        this.emMessage = emMessage;
    }

    public int getIsRedPacket() {
        return isRedPacket;
    }

    public void setIsRedPacket(int isRedPacket) {
        this.isRedPacket = isRedPacket;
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

    public int getUserLable() {
        return userLable;
    }

    public void setUserLable(int userLable) {
        this.userLable = userLable;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getImType() {
        return imType;
    }

    public void setImType(int imType) {
        this.imType = imType;
    }

    public ChatShareBean getChatShareBean() {
        return chatShareBean;
    }

    public void setChatShareBean(ChatShareBean chatShareBean) {
        this.chatShareBean = chatShareBean;
    }

    /**
     * LiveChatMsgAdapter registers its layouts under 0-6, one below the type numbers: type 1 (system)
     * gives 0, 2 gives 1 ... 7 gives 6. Any other type shows as a system message.
     */
    @Override
    public int getItemType() {
        // The range check keeps the result within 0-6, so an unset type of 0 or an unknown 9 both
        // give 0 and never a view type the adapter lacks; type 4 gives 3.
        return type >= 1 && type <= 7 ? type - 1 : 0;
    }
}
