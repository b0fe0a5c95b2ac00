/*
 * Stands in for the IM SDK's exception, which is not served here; part of the small in-process IM
 * replacement in com.hyphenate (see chat.EMClient).
 */
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public HyphenateException(int errorCode, String description) {
        super(description + " (" + errorCode + ")");
    }
}
