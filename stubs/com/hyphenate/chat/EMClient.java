/*
 * Stands in for the IM SDK's client, which is not served here: a small working replacement that
 * runs in this process and keeps everything in memory. Login accepts any non-empty credentials
 * (the app only uses those its server hands out), the logged-in user joins chat rooms by id, and
 * messages sent to a joined room are kept as the room's history, which the fetch call pages
 * through. Answers come on the main thread after the calling code has run on, as the SDK answers
 * later on its own thread.
 */
package com.hyphenate.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {

    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMChatRoomManager chatRoomManager = new EMChatRoomManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private volatile String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Everything lives in memory, so there is nothing to set up. */
    public void init(Context context, EMOptions options) {
    }

    public void setDebugMode(boolean debugMode) {
    }

    /**
     * Empty credentials fail; while a user is logged in the answer is USER_ALREADY_LOGIN and that
     * user stays; otherwise the user is logged in and connection listeners hear onConnected.
     */
    public void login(String userName, String password, EMCallBack callBack) {
        post(() -> {
            if (userName == null || userName.isEmpty() || password == null || password.isEmpty()) {
                callBack.onError(EMError.INVALID_USER_NAME_OR_PASSWORD, "Invalid user name or password");
            } else if (currentUser != null) {
                callBack.onError(EMError.USER_ALREADY_LOGIN, "User is already logged in");
            } else {
                currentUser = userName;
                callBack.onSuccess();
                for (EMConnectionListener listener : connectionListeners) {
                    listener.onConnected();
                }
            }
        });
    }

    /** Logs the user out at once and leaves every room; there is no push token to unbind. */
    public void logout(boolean unbindToken) {
        currentUser = null;
        chatRoomManager.leaveAll();
    }

    String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatRoomManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }
}
