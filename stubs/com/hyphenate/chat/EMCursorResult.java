/*
 * Stands in for the IM SDK's paged result, which is not served here; part of the small in-process
 * IM replacement (see EMClient).
 */
package com.hyphenate.chat;

import java.util.List;

public class EMCursorResult<T> {
    private final List<T> data;

    EMCursorResult(List<T> data) {
        this.data = data;
    }

    public List<T> getData() {
        return data;
    }
}
