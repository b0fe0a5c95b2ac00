package com.common.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.common.R;

/**
 * 虚线
 * Draws one dashed line through the middle of the view, along its width (horizontal) or its
 * height (vertical); the line is as thick as the view's other side.
 */
public class CommonDashView extends View {

    private static final int ORIENTATION_HORIZONTAL = 0;
    private static final int ORIENTATION_VERTICAL = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int orientation;

    public CommonDashView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonDashView);
        int dashColor = ta.getColor(R.styleable.CommonDashView_dashColor, 0xFFDDDDDD);
        float dashWidth = ta.getDimension(R.styleable.CommonDashView_dashWidth, 3 * density);
        float dashGap = ta.getDimension(R.styleable.CommonDashView_dashGap, 2 * density);
        orientation = ta.getInt(R.styleable.CommonDashView_dashOrientation, ORIENTATION_VERTICAL);
        ta.recycle();

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(dashColor);
        paint.setPathEffect(new DashPathEffect(new float[]{dashWidth, dashGap}, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        path.reset();
        if (orientation == ORIENTATION_VERTICAL) {
            paint.setStrokeWidth(w);
            path.moveTo(w / 2f, 0);
            path.lineTo(w / 2f, h);
        } else {
            paint.setStrokeWidth(h);
            path.moveTo(0, h / 2f);
            path.lineTo(w, h / 2f);
        }
        canvas.drawPath(path, paint);
    }
}
