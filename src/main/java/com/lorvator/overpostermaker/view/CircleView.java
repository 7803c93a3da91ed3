/*
 * Draws the swatch circle centred in the view at the largest radius that fits, and redraws it
 * whenever setCircleColor changes the colour.
 */
package com.lorvator.overpostermaker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A filled circle in one colour, used as a colour swatch. A thin grey ring keeps white and black
 * swatches visible on any background.
 */
public class CircleView extends View {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int circleColor = Color.WHITE;

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2f);
        ringPaint.setColor(Color.GRAY);
        setClickable(true);
    }

    public void setCircleColor(int color) {
        circleColor = color;
        invalidate();
    }

    public int getCircleColor() {
        return circleColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The radius is inset by the 2-pixel stroke so the ring, which straddles the radius, stays
        // inside the view; a 48x48 view gives 24 - 2 = 22.
        float radius = Math.min(cx, cy) - ringPaint.getStrokeWidth();
        // The fill colour is applied at each draw, so setCircleColor only has to store the colour
        // and invalidate.
        fillPaint.setColor(circleColor);
        canvas.drawCircle(cx, cy, radius, fillPaint);
        // Drawn after the fill, so the ring stays on top of the circle's edge.
        canvas.drawCircle(cx, cy, radius, ringPaint);
    }
}
