/*
 * Forwards only JPush custom messages. The message text is copied under the extra "push_message"
 * into a new intent and queued for PushJobIntentService; other actions are ignored.
 */
package com.common.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

/**
 * 接收极光自定义消息, 交给 PushJobIntentService 处理
 */
public class PushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            PushJobIntentService.enqueueWork(context, new Intent().putExtra("push_message", intent.getStringExtra(JPushInterface.EXTRA_MESSAGE)));
        }
    }
}
