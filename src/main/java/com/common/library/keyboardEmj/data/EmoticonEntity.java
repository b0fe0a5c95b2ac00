/*
 * Immutable holder for one emoji, carrying only the text it inserts, set once at construction.
 */
package com.common.library.keyboardEmj.data;

/**
 * 一个表情：content 是点选后写进输入框的文字
 */
public class EmoticonEntity {

    private final String content;

    public EmoticonEntity(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
