/*
 * ViewFlipper that splits one string into lines that each fit the view's inner width, adds a
 * TextView per line and flips through them upward at a fixed interval; with one line it stays
 * still. If the width is not known yet, the text waits in pendingText and is split on the first
 * layout pass with a non-zero width. waitingLayout makes sure only one listener is registered.
 */
package com.common.weight.marqueeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 跑马灯：一段文字按控件宽度切成多行，逐行自下而上轮播；只有一行时静止显示
 */
public class MarqueeView extends ViewFlipper {

    /**
     * 每行停留时间（毫秒）
     */
    private int interval = 3000;
    /**
     * 切换动画时长（毫秒）
     */
    private int animDuration = 500;
    /**
     * Text size in pixels: 14sp unless the mvTextSize attribute is set.
     */
    private float textSize;
    private int textColor = Color.parseColor("#333333");

    /**
     * 还没测量出宽度时先记下要显示的文字，布局完成后再切分
     */
    private String pendingText;
    private boolean waitingLayout;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MarqueeView);
        textSize = ta.getDimension(R.styleable.MarqueeView_mvTextSize, textSize);
        textColor = ta.getColor(R.styleable.MarqueeView_mvTextColor, textColor);
        ta.recycle();

        // Field initialisers have already run, so interval and animDuration hold their values
        // here.
        setFlipInterval(interval);
        // The incoming line starts one own height below and rises into place, while the outgoing
        // one rises out above.
        setInAnimation(createAnim(1f, 0f));
        setOutAnimation(createAnim(0f, -1f));
    }

    /**
     * 自下而上的平移动画，fromY/toY 为相对自身高度的比例
     */
    private Animation createAnim(float fromY, float toY) {
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        anim.setDuration(animDuration);
        return anim;
    }

    /**
     * 显示一段文字，超出一行的部分按宽度切开轮播；再次调用会替换之前的内容
     */
    public void startWithText(final String text) {
        // Null is shown as an empty line.
        pendingText = text == null ? "" : text;
        if (getWidth() > 0) {
            startWithFixedWidth(pendingText);
            return;
        }
        // 宽度还是 0（尚未布局），等第一次布局后再切分；多次调用只保留最后一次的文字
        if (!waitingLayout) {
            waitingLayout = true;
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Layout passes with zero width are ignored, and the listener stays
                    // registered.
                    if (getWidth() <= 0) {
                        return;
                    }
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    waitingLayout = false;
                    // Reads pendingText at this point, so only the latest text is shown.
                    startWithFixedWidth(pendingText);
                }
            });
        }
    }

    private void startWithFixedWidth(String text) {
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        List<CharSequence> messages = splitByWidth(text, available);
        // Stopping and clearing first lets a new text replace a running carousel.
        stopFlipping();
        removeAllViews();
        for (CharSequence message : messages) {
            addView(createTextView(message));
        }
        if (messages.size() > 1) {
            startFlipping();
        }
    }

    /**
     * 按可用宽度切成若干行，每行都能完整放下
     */
    private List<CharSequence> splitByWidth(String text, int available) {
        List<CharSequence> lines = new ArrayList<>();
        if (TextUtils.isEmpty(text) || available <= 0) {
            // Empty text or no room gives one line with the whole text, which is left to the
            // TextView's ellipsis.
            lines.add(text == null ? "" : text);
            return lines;
        }
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        int start = 0;
        while (start < text.length()) {
            // breakText counts the chars from start that fit in the width; for example, 300px at
            // 15px per char gives 20 chars per line.
            int count = paint.breakText(text, start, text.length(), true, available, null);
            // 一个字都放不下时也至少取一个字，避免死循环
            if (count <= 0) {
                count = 1;
            }
            lines.add(text.substring(start, start + count));
            start += count;
        }
        return lines;
    }

    private TextView createTextView(CharSequence message) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        // PX, because textSize is already in pixels.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(textColor);
        textView.setSingleLine(true);
        // The single line with end ellipsis only clips a line that is still too wide, such as text
        // that was not split.
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(message);
        return textView;
    }

    /**
     * 只有一行时不轮播，否则同一行会反复播放进出动画
     */
    @Override
    public void startFlipping() {
        // Also blocks flipping started elsewhere, for example by ViewFlipper's auto start.
        if (getChildCount() > 1) {
            super.startFlipping();
        }
    }
}
