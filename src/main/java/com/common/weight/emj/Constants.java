/*
 * Holds two public, mutable static int codes, 1 and 2, that choose what an emoticon click does.
 */
package com.common.weight.emj;

public class Constants {
    /**
     * 点击显示文本
     */
    public static int EMOTICON_CLICK_TEXT = 1;

    /**
     * 点击显示大图
     */
    public static int EMOTICON_CLICK_BIGIMAGE = 2;
}
