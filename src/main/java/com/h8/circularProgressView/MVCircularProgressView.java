/*
 * A small busy indicator for a frame that is being loaded: a faint ring with a quarter arc that
 * keeps going round while the view is shown.
 */
package com.h8.circularProgressView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class MVCircularProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float startAngle;

    public MVCircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(Color.argb(80, 255, 255, 255));
        canvas.drawOval(bounds, paint);
        paint.setColor(Color.WHITE);
        canvas.drawArc(bounds, startAngle, 90, false, paint);
        if (getVisibility() == VISIBLE) {
            // Moves the arc on and asks for the next frame.
            startAngle = (startAngle + 8) % 360;
            postInvalidateOnAnimation();
        }
    }
}
