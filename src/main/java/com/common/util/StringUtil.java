/*
 * Collects text helpers: null-safe conversion, trimmed EditText reads, validation, phone
 * formatting, list joining, clipboard copy and case-insensitive keyword highlighting. The
 * conversion, input, validation and phone helpers are static. The list, copy and highlight methods
 * belong to an instance, so callers create a StringUtil typed by the element they pass.
 */
package com.common.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

import com.common.R;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 字符串相关; 泛型 T 为 listToStringSplit 拼接的列表元素类型
 */
public class StringUtil<T> {

    private static final Pattern LETTER_DIGIT_PATTERN = Pattern.compile("^[a-zA-Z0-9]+$");

    /**
     * 任意值转文本, null 转为 ""
     */
    public static String getStr(Object obj) {
        return obj == null ? "" : String.valueOf(obj);
    }

    /**
     * 输入框的文本, 去掉首尾空格
     */
    public static String getEditStr(EditText editText) {
        if (editText == null || editText.getText() == null) {
            return "";
        }
        return editText.getText().toString().trim();
    }

    /**
     * 输入框的数字, 为空或不是整数时返回 0
     */
    public static int getEditInt(EditText editText) {
        try {
            // getEditStr has already trimmed the text and turned null into an empty string, so
            // blank input throws NumberFormatException and returns 0. Values beyond int range,
            // such as 3000000000, also return 0.
            return Integer.parseInt(getEditStr(editText));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 输入框是否为空(只有空格也算空)
     */
    public static boolean isEditNull(EditText editText) {
        return TextUtils.isEmpty(getEditStr(editText));
    }

    /**
     * 是否只由字母和数字组成
     */
    public static boolean isLetterDigit(String str) {
        return !TextUtils.isEmpty(str) && LETTER_DIGIT_PATTERN.matcher(str).matches();
    }

    /**
     * 11 位手机号按 3-4-4 加空格: 138 1234 5678; 其它长度原样返回
     */
    public static String getSplitPhone(String phone) {
        if (phone == null) {
            return "";
        }
        // Only the length is checked, so any 11-character text is split, letters included.
        if (phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
    }

    /**
     * 列表按英文逗号拼接: [1, 2, 3] -> "1,2,3"; 空列表为 ""
     */
    public String listToStringSplit(List<T> list) {
        if (list == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            // Each element goes through StringBuilder.append(Object), so a null element becomes
            // the text null.
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    /**
     * 复制到剪贴板, 成功返回 true
     */
    public boolean copyContent(T content) {
        try {
            ClipboardManager cm = (ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm == null) {
                return false;
            }
            // getStr turns null content into an empty clip instead of null.
            cm.setPrimaryClip(ClipData.newPlainText("content", getStr(content)));
            return true;
        } catch (Exception e) {
            LogUtil.e("copyContent: " + e.getMessage());
            return false;
        }
    }

    /**
     * 搜索结果中的关键字标色(所有出现处, 不区分大小写); 关键字为空时原样返回
     */
    public CharSequence changeSearchTextColor(Context context, String text, String keyword) {
        if (text == null) {
            return "";
        }
        if (TextUtils.isEmpty(keyword)) {
            return text;
        }
        SpannableString spannable = new SpannableString(text);
        int color = context.getResources().getColor(R.color.search_keyword_highlight);
        int length = keyword.length();
        int index = 0;
        // The loop stops once fewer than length characters remain. After a match it jumps past the
        // keyword, so overlapping hits are skipped: in aaa with keyword aa, only the first two
        // characters are colored.
        while (index + length <= text.length()) {
            // With ignoreCase true the comparison is char by char, so Ab matches aB.
            if (text.regionMatches(true, index, keyword, 0, length)) {
                // A new span is needed for each match, since setting one span object again only
                // moves it to the new range.
                spannable.setSpan(new ForegroundColorSpan(color), index, index + length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                index += length;
            } else {
                index++;
            }
        }
        return spannable;
    }
}
