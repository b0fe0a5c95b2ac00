/*
 * Validates mainland mobile numbers with a fixed pattern. It also supplies an InputFilter that
 * strips code points in chosen emoji ranges from typed or pasted text.
 */
package com.common.util;

import android.text.InputFilter;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegexUtil {

    /**
     * 大陆手机号: 1 开头, 第二位 3-9, 共 11 位
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isPhoneNumber(String phone) {
        // Null and empty input return false before the matcher runs.
        return !TextUtils.isEmpty(phone) && PHONE_PATTERN.matcher(phone).matches();
    }

    /**
     * 过滤输入中的表情符号, 其余字符原样保留
     */
    public static final InputFilter emojiFilter = (source, start, end, dest, dstart, dend) -> {
        // The builder is created lazily at the first emoji and copies the accepted text before it.
        // Input with no emoji therefore allocates nothing and returns null.
        StringBuilder sb = null;
        int i = start;
        while (i < end) {
            // The loop walks by code point so a surrogate pair is tested and copied as one unit;
            // for example, U+1F600 spans two chars and count is 2.
            int codePoint = Character.codePointAt(source, i);
            int count = Character.charCount(codePoint);
            if (isEmoji(codePoint)) {
                if (sb == null) {
                    sb = new StringBuilder(source.subSequence(start, i));
                }
            } else if (sb != null) {
                sb.append(source, i, i + count);
            }
            i += count;
        }
        // null 表示不改动输入
        return sb == null ? null : sb.toString();
    };

    /**
     * The joiner, keycap and variation-selector code points are included so the modifiers that
     * combine with an emoji are stripped along with it.
     */
    private static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)   // 表情、符号、国旗
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)  // 杂项符号、装饰符号
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)  // 箭头、星星等
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)  // 变体选择符
                || codePoint == 0x200D                           // 组合连接符
                || codePoint == 0x20E3;                          // 键帽组合符
    }
}
