package com.common.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 虚线
 * Draws one dashed line down the middle of the view, along its height; the line is as thick as
 * the view is wide.
 */
public class CommonDashView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public CommonDashView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFDDDDDD);
        // Dash 3 dp, gap 2 dp, scaled by density; density 2 gives 6 px on and 4 px off.
        paint.setPathEffect(new DashPathEffect(new float[]{3 * density, 2 * density}, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        path.reset();
        // Stroke width follows the current width on every draw, so resizing the view changes the
        // line's thickness.
        paint.setStrokeWidth(w);
        // Centered at w/2 so a stroke w wide covers the view exactly; w=2 draws x from 0 to 2.
        path.moveTo(w / 2f, 0);
        path.lineTo(w / 2f, h);
        canvas.drawPath(path, paint);
    }
}
