/*
 * Receives batches of newly arrived messages relayed by HxChatUtil.
 */
package com.common.util.hxIM;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * description ：新消息的回调
 */
public interface HxMessageListener {

    void onMessageReceived(List<EMMessage> messages);
}
