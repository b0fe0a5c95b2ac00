/*
 * Holds one shared ChatManager; init must run before getChatManager, which returns null until
 * then.
 */
package com.common.util;

import android.content.Context;

import com.common.live.ChatManager;

public class ChatUtils {

    private static ChatManager mChatManager;

    public static void init(Context context){
        mChatManager = new ChatManager(context);
        mChatManager.init();
    }

    public static ChatManager getChatManager(){
        return mChatManager;
    }
}
