/*
 * Receives either a cursor of fetched messages or an error code and text.
 */
package com.common.util.hxIM;

import com.hyphenate.chat.EMCursorResult;
import com.hyphenate.chat.EMMessage;

public interface HxAsyncHistoryMessageListener {
    void onSuccess(EMCursorResult<EMMessage> result);

    void onError(int error, String msg);
}
