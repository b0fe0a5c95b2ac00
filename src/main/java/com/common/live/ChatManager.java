package com.common.live;

import android.content.Context;

import com.common.util.hxIM.HxChatUtil;

/**
 * 聊天管理：应用启动时由 ChatUtils 创建并初始化，把本地的会话和群组读入内存。
 */
public class ChatManager {

    /**
     * The chat data lives in the chat client, which keeps its own context, so none is held here.
     */
    public ChatManager(Context context) {
    }

    /**
     * 从本地读取会话和群组，用来初始化应用程序
     */
    public void init() {
        // All loading is done by HxChatUtil. This class stores nothing.
        HxChatUtil.getInstance().loadHx();
    }
}
