/*
 * Helpers for the chat emoji panel, all built on one fixed emoji array. They provide a grid
 * adapter whose last cell is a delete key, an EditText watcher that wraps each panel emoji in a
 * span drawn at text size, and a delete action that removes the selection or one code point. Cell
 * clicks go to the caller's listener.
 */
package com.common.weight.emj;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.common.R;
import com.common.library.keyboardEmj.interfaces.EmoticonClickListener;
import com.sj.emoji.EmojiBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天输入的表情：表情面板的网格适配器、输入框里的表情显示、删除键
 */
public class SimpleCommonUtils {

    /**
     * 表情面板里的表情，按显示顺序；每个都是一个 Unicode 码点
     */
    private static final String[] EMOJIS = {
            "😀", "😁", "😂", "🤣", "😃", "😄", "😅", "😆", "😉", "😊", "😋", "😎", "😍", "😘",
            "🙂", "🤗", "🤔", "😐", "😑", "😶", "🙄", "😏", "😣", "😥", "😮", "😯", "😪", "😫",
            "😴", "😌", "😛", "😜", "😝", "😒", "😓", "😔", "😕", "🙃", "😲", "😞", "😟", "😤",
            "😢", "😭", "😨", "😩", "😬", "😱", "😳", "😵", "😡", "😠", "😷", "👍", "👎", "👏",
            "🙏", "💪", "⚽", "🏀", "🏆", "🔥", "💔", "🎉", "🌹"
    };

    /**
     * 输入框里的面板表情按文字字号画成方块，表情字形比文字高时行高不跟着变
     */
    public static void initEmoticonsEditText(EditText editText) {
        // Each call adds another watcher to the EditText.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // After every change the whole text is rescanned for every panel emoji.
                // Occurrences that already carry an EmojiSpan are skipped, so spans do not stack.
                String text = s.toString();
                for (String emoji : EMOJIS) {
                    for (int at = text.indexOf(emoji); at >= 0; at = text.indexOf(emoji, at + emoji.length())) {
                        if (s.getSpans(at, at + emoji.length(), EmojiSpan.class).length == 0) {
                            // EXCLUSIVE_EXCLUSIVE keeps characters typed right next to the emoji
                            // out of the span.
                            s.setSpan(new EmojiSpan(), at, at + emoji.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
        });
    }

    /**
     * 表情面板：每格一个表情，最后一格是删除键；点击交给 listener（点击方式为 EMOTICON_CLICK_TEXT）
     */
    public static ListAdapter getCommonAdapter(Context context, EmoticonClickListener listener) {
        List<EmojiBean> emojis = new ArrayList<>();
        for (String emoji : EMOJIS) {
            emojis.add(new EmojiBean(emoji));
        }
        return new BaseAdapter() {
            @Override
            public int getCount() {
                // One extra cell holds the delete key, at position emojis.size().
                return emojis.size() + 1;
            }

            @Override
            public Object getItem(int position) {
                // The delete key has no item, so the listener receives null for it.
                return position < emojis.size() ? emojis.get(position) : null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reused cells are the plain TextViews made below; text, size and click listener
                // are reset on every bind.
                TextView cell = (TextView) convertView;
                if (cell == null) {
                    cell = new TextView(context);
                    cell.setGravity(Gravity.CENTER);
                    cell.setTextColor(Color.parseColor("#666666"));
                    cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                            context.getResources().getDimensionPixelSize(R.dimen.keyboard_emj_cell_height)));
                }
                boolean isDelBtn = position == emojis.size();
                cell.setText(isDelBtn ? context.getString(R.string.keyboard_emj_delete) : emojis.get(position).emoji);
                cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, isDelBtn ? 14 : 24);
                // Captures this bind's position, so a reused cell always reports its current item.
                cell.setOnClickListener(v -> listener.onEmoticonClick(getItem(position), Constants.EMOTICON_CLICK_TEXT, isDelBtn));
                return cell;
            }
        };
    }

    /**
     * 删除键：有选中文字时删掉选中的，否则删掉光标前的一个字符（一个表情算一个）
     */
    public static void delClick(EditText editText) {
        Editable text = editText.getText();
        // The selection ends may come in either order, hence min and max. With no selection both
        // are -1, and nothing is deleted.
        int start = Math.min(editText.getSelectionStart(), editText.getSelectionEnd());
        int end = Math.max(editText.getSelectionStart(), editText.getSelectionEnd());
        if (start != end) {
            text.delete(start, end);
        } else if (start > 0) {
            // Steps back one code point, so an emoji stored as two chars goes at once. For
            // example, with text "ab" plus one such emoji and the cursor at 4, the offset is 2 and
            // chars 2 to 4 are deleted.
            text.delete(Character.offsetByCodePoints(text, start, -1), start);
        }
    }

    /**
     * 把表情画在一个文字字号大小的方块里，行的高度按文字算
     */
    private static class EmojiSpan extends ReplacementSpan {

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            if (fm != null) {
                // Copies the paint's own metrics into fm, so the line is sized as for plain text
                // rather than for the emoji glyph.
                paint.getFontMetricsInt(fm);
            }
            // The span is a square, one text size wide.
            return Math.round(paint.getTextSize());
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            float box = paint.getTextSize();
            float width = paint.measureText(text, start, end);
            if (width > box) {
                // A glyph wider than the box is shrunk by box/width. For example, box 40 and width
                // 50 give size 32 and a new width near 40.
                paint.setTextSize(box * box / width);
                width = paint.measureText(text, start, end);
            }
            canvas.drawText(text, start, end, x + (box - width) / 2f, y, paint);
            // The paint is passed in by the caller and used again after this span, so its size is
            // restored.
            paint.setTextSize(box);
        }
    }
}
