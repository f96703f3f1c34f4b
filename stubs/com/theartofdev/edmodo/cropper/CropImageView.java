// Stand-in for Android-Image-Cropper's CropImageView: draws the image fitted to the view with a crop
// frame; dragging a corner moves that corner, dragging inside moves the frame. The frame starts as the
// whole image.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {
    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }

    private static final float TOUCH_RADIUS = 48;
    private final Paint paint = new Paint();
    private final RectF crop = new RectF();
    private Bitmap bitmap;
    private Guidelines guidelines = Guidelines.ON_TOUCH;
    private int dragging = -1;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.WHITE);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Setting null throws here, whereas the library's setImageBitmap accepts null and clears
        // the view; the library also starts the frame inset from the image edges instead of
        // covering it all.
        crop.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        invalidate();
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    /** The framed region of the image. */
    public Bitmap getCroppedImage() {
        // With no image set this throws a NullPointerException, unlike the library, which returns
        // null.
        int left = Math.round(crop.left);
        int top = Math.round(crop.top);
        int width = Math.max(1, Math.min(Math.round(crop.right), bitmap.getWidth()) - left);
        int height = Math.max(1, Math.min(Math.round(crop.bottom), bitmap.getHeight()) - top);
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    private float scale() {
        return Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
    }

    private float offsetX() {
        return (getWidth() - bitmap.getWidth() * scale()) / 2;
    }

    private float offsetY() {
        return (getHeight() - bitmap.getHeight() * scale()) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float s = scale();
        float x = offsetX();
        float y = offsetY();
        canvas.drawBitmap(bitmap, null, new RectF(x, y, x + bitmap.getWidth() * s, y + bitmap.getHeight() * s), null);
        RectF frame = new RectF(x + crop.left * s, y + crop.top * s, x + crop.right * s, y + crop.bottom * s);
        canvas.drawRect(frame, paint);
        if (guidelines == Guidelines.ON || (guidelines == Guidelines.ON_TOUCH && dragging >= 0)) {
            for (int i = 1; i < 3; i++) {
                float gx = frame.left + frame.width() * i / 3;
                float gy = frame.top + frame.height() * i / 3;
                canvas.drawLine(gx, frame.top, gx, frame.bottom, paint);
                canvas.drawLine(frame.left, gy, frame.right, gy, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float s = scale();
        float bx = (event.getX() - offsetX()) / s;
        float by = (event.getY() - offsetY()) / s;
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float min = Math.min(20, Math.min(w, h));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = corner(bx, by, TOUCH_RADIUS / s);
                if (dragging < 0 && crop.contains(bx, by)) {
                    dragging = 4;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 0 || dragging == 3) {
                    crop.left = clamp(bx, 0, crop.right - min);
                }
                if (dragging == 1 || dragging == 2) {
                    crop.right = clamp(bx, crop.left + min, w);
                }
                if (dragging == 0 || dragging == 1) {
                    crop.top = clamp(by, 0, crop.bottom - min);
                }
                if (dragging == 2 || dragging == 3) {
                    crop.bottom = clamp(by, crop.top + min, h);
                }
                if (dragging == 4) {
                    crop.offset(clamp(bx - lastX, -crop.left, w - crop.right), clamp(by - lastY, -crop.top, h - crop.bottom));
                }
                break;
            default:
                dragging = -1;
                break;
        }
        lastX = bx;
        lastY = by;
        invalidate();
        return true;
    }

    /** 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left, or -1 when none is within radius. */
    private int corner(float x, float y, float radius) {
        float[][] corners = {{crop.left, crop.top}, {crop.right, crop.top}, {crop.right, crop.bottom}, {crop.left, crop.bottom}};
        int best = -1;
        double bestDistance = radius;
        for (int i = 0; i < 4; i++) {
            double d = Math.hypot(x - corners[i][0], y - corners[i][1]);
            if (d <= bestDistance) {
                best = i;
                bestDistance = d;
            }
        }
        return best;
    }

    private static float clamp(float v, float low, float high) {
        return Math.max(low, Math.min(high, v));
    }
}
