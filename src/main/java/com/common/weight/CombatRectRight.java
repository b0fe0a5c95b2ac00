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
 * 数据对比条（右侧）
 * A solid bar whose right end is rounded and left end is square, so it meets its left-hand
 * counterpart flush in the middle. Callers size it by changing the layout width.
 */
public class CombatRectRight extends View {

    /**
     * Paint, path and rect are reused across draws instead of being created in onDraw.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public CombatRectRight(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CombatRectRight);
        // Used when combatColor is not set in XML.
        int color = ta.getColor(R.styleable.CombatRectRight_combatColor, 0xFF3D8BFF);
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
        // Radii run top-left, top-right, bottom-right, bottom-left as x,y pairs, so only the right
        // corners are rounded.
        path.addRoundRect(rect, new float[]{0, 0, r, r, r, r, 0, 0}, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }
}
