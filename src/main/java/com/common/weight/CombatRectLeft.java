package com.common.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.common.R;

/**
 * 数据对比条（左侧）
 * A solid bar whose left end is rounded and right end is square, so it meets its right-hand
 * counterpart flush in the middle. Callers size it by changing the layout width.
 */
public class CombatRectLeft extends View {

    /**
     * Paint, path and rect are reused across draws instead of being created in onDraw.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public CombatRectLeft(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CombatRectLeft);
        // Used when combatColor is not set in XML.
        int color = ta.getColor(R.styleable.CombatRectLeft_combatColor, 0xFFF5483B);
        ta.recycle();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Nothing is drawn before layout or when the bar is sized to zero width.
        if (w <= 0 || h <= 0) {
            return;
        }
        // 圆角半径取高度的一半，宽度不足时按宽度收缩
        float r = Math.min(h / 2f, w);
        // Example: h=40, w=100 gives r=20; h=40, w=12 gives r=12.
        rect.set(0, 0, w, h);
        path.reset();
        // Radii run top-left, top-right, bottom-right, bottom-left as x,y pairs, so only the left
        // corners are rounded.
        path.addRoundRect(rect, new float[]{r, r, 0, 0, 0, 0, r, r}, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }
}
