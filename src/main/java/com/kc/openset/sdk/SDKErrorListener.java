package com.kc.openset.sdk;

/**
 * Told by a network's listener that its request failed, so the waterfall moves on to the next
 * entry.
 */
public interface SDKErrorListener {
    /**
     * Carries no code or message, only the fact that the request failed.
     */
    void onerror();
}
