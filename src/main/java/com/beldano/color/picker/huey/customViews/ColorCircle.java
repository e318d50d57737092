/*
 * A view that paints one anti-aliased filled circle, centred and as large as its shorter side
 * allows. It takes its first colour from the hosting MainActivity's last colour when inflated.
 * After that, updateColor changes the paint and requests a redraw.
 */
package com.beldano.color.picker.huey.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.beldano.color.picker.huey.MainActivity;
import com.beldano.color.picker.huey.data.ColorInfo;

/**
 * Draws a filled circle in its colour.
 */
public class ColorCircle extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A circle inflated with a new scene starts in the activity's current colour.
        ColorInfo lastColor = ((MainActivity) context).getLastColor();
        if (lastColor != null) {
            paint.setColor(lastColor.value);
        }
    }

    public void updateColor(int color) {
        paint.setColor(color);
        // Without invalidate the new colour would only show at the next redraw for some other
        // reason.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the shorter side. In a 200 × 100 view the circle is 100 across and
        // touches only the top and bottom.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }
}
