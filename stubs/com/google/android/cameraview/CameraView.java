/*
 * Stand-in for the CameraView library, which is not served here; the camera is a device. While
 * started it sees a fixed test card of eight vertical colour bars of equal width.
 */
package com.google.android.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CameraView extends View {

    private static final int[] BARS = {0xFFFFFFFF, 0xFFFFFF00, 0xFF00FFFF, 0xFF00FF00,
            0xFFFF00FF, 0xFFFF0000, 0xFF0000FF, 0xFF000000};

    private final Paint paint = new Paint();
    private boolean opened;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract static class Callback {
        public void onPreviewFrame(byte[] data, int format, int width, int height) {
        }
    }

    /** Raw preview frames are not delivered: the app reads frames through getBitmap. */
    public void addCallback(Callback callback) {
    }

    /**
     * Only sets a flag and redraws, where the library's start opens the device camera.
     */
    public void start() {
        opened = true;
        invalidate();
    }

    public void stop() {
        opened = false;
        invalidate();
    }

    public boolean isCameraOpened() {
        return opened;
    }

    /** The current frame at scale times the view's size, or null while stopped or unsized. */
    public Bitmap getBitmap(float scale) {
        int width = (int) (getWidth() * scale);
        int height = (int) (getHeight() * scale);
        if (!opened || width <= 0 || height <= 0) {
            return null;
        }
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = BARS[i % width * BARS.length / width];
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!opened) {
            return;
        }
        for (int i = 0; i < BARS.length; i++) {
            paint.setColor(BARS[i]);
            canvas.drawRect(getWidth() * i / BARS.length, 0, getWidth() * (i + 1) / BARS.length, getHeight(), paint);
        }
    }
}
