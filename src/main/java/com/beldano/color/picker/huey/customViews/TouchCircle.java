/*
 * Draws a white ring marker centred on the last touch point and fades it out once touches stop.
 * onTouch records the point, enters the drawing state and schedules hideRunnable one second later,
 * cancelling any earlier schedule so repeated touches keep the marker solid. hideRunnable starts
 * the hiding state, in which each onDraw lowers both paints' alpha and requests another frame
 * until the fade ends.
 */
package com.beldano.color.picker.huey.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class TouchCircle extends View {
    private float x;
    private float y;
    private int outerStrokeWidth = 3;

    private final int STATE_HIDDEN = 0;
    private final int STATE_DRAWING = 1;
    private final int STATE_HIDING = 2;

    private int state = STATE_HIDDEN;
    private Paint outerPaint;
    private Paint innerPaint;
    private Handler handler;
    private int hideProgress = 0;

    public TouchCircle(Context context) {
        super(context);
        init();
    }

    public TouchCircle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TouchCircle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TouchCircle(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        outerPaint = new Paint();
        outerPaint.setColor(Color.WHITE);
        outerPaint.setStyle(Paint.Style.STROKE);
        outerPaint.setStrokeWidth(outerStrokeWidth);
        outerPaint.setAntiAlias(true);

        innerPaint = new Paint();
        innerPaint.setColor(Color.argb(170, 255, 255, 255));
        innerPaint.setStyle(Paint.Style.STROKE);
        innerPaint.setStrokeWidth(2);
        innerPaint.setAntiAlias(true);
        // The Handler is bound to the looper of the thread that constructs the view, so
        // hideRunnable runs on that thread.
        handler = new Handler();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            state = STATE_HIDDEN;
            // Cancelling here stops a hide posted earlier from starting a fade after the view is
            // shown again.
            handler.removeCallbacks(hideRunnable);
            invalidate();
        }
    }

    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            state = STATE_HIDING;
            hideProgress = 0;
            invalidate();
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        if (state != STATE_HIDDEN) {
            // Moves the view so its centre lands on the touch point; the width is halved with
            // integer division, so a 101-pixel view shifts by 50.
            setX(x - canvas.getWidth() / 2);
            setY(y - canvas.getHeight() / 2);


            if (state == STATE_HIDING) {
                outerPaint.setAlpha(255 - hideProgress);
                innerPaint.setAlpha(255 - hideProgress);
                // Alpha falls by 4 per frame: frames draw with 255, 251, down to 3, and after the
                // 64th frame hideProgress reaches 256 and the marker is hidden without another
                // redraw.
                hideProgress += 4;

                if (hideProgress >= 255)
                    state = STATE_HIDDEN;
                else
                    invalidate();
            } else {
                outerPaint.setAlpha(255);
                innerPaint.setAlpha(255);
            }

            // The outer radius subtracts twice the 3-pixel stroke so the ring stays inside the
            // view; a 100-pixel view gives radius 44 and an inner radius of about 22.2.
            canvas.drawCircle(canvas.getWidth() / 2, canvas.getHeight() / 2, canvas.getWidth() / 2 - outerStrokeWidth * 2, outerPaint);
            canvas.drawCircle(canvas.getWidth() / 2, canvas.getHeight() / 2, (float) (canvas.getWidth() / 4.5), innerPaint);
        }

    }

    public boolean onTouch(View cameraView, MotionEvent ev) {
        handler.removeCallbacks(hideRunnable);
        state = STATE_DRAWING;
        x = ev.getX();
        y = ev.getY();
        invalidate();
        handler.postDelayed(hideRunnable, 1000);

        // Always reports the event as consumed.
        return true;
    }
}
