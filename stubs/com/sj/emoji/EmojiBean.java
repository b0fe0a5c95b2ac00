/*
 * Stand-in for the emoji library's EmojiBean (not served under this name): small working
 * replacement, one emoji held as its Unicode text, which the system font draws.
 */
package com.sj.emoji;

public class EmojiBean {

    public final String emoji;

    public EmojiBean(String emoji) {
        this.emoji = emoji;
    }
}
