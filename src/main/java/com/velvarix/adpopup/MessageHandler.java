/*
 * Takes the results that RequestCallback posts. A message with what 1 carries the ad JSON, which
 * is used to build and show an AdDialog. A message with what 2 carries a code/message map, which
 * goes to the listener's onNo.
 */
package com.velvarix.adpopup;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.velvarix.dialog.OPENDialogView;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收来自 {@link RequestCallback} 的消息
 * @see OPENDialogView#handler
 */
public class MessageHandler extends Handler {
    public final OPENDialogView dialogView;

    public MessageHandler(OPENDialogView dialogView) {
        this.dialogView = dialogView;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        // Any other what value is ignored.
        switch (msg.what) {
            case 1:
                try {
                    // A malformed ad object makes the constructor throw. The error is printed, no
                    // popup appears and the listener gets no callback.
                    AdDialog dialog = new AdDialog(dialogView.context, dialogView.listener, (JSONObject) msg.obj);
                    dialog.show();
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                break;
            case 2:
                Map<String, Object> map = (Map<String, Object>) msg.obj;
                dialogView.listener.onNo((Integer) map.get("code"), (String) map.get("message"));
                break;
        }
    }
}
