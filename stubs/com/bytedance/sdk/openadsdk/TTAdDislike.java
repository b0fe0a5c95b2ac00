/*
 * Stand-in for the ad network's dislike dialog: only the callback type the callers implement.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
