/*
 * Starts a StringBuilder with the given text, for chaining log messages.
 */
package com.kc.openset.a;

public class StringHelper {
    public static StringBuilder newStringBuilder(String s) {
        return new StringBuilder().append(s);
    }
}
