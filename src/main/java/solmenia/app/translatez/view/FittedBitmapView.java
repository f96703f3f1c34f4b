/*
 * Draws one bitmap scaled so its width matches the view's width and centred vertically. onMeasure
 * records the measured size, adding the system navigation bar height when there is one, and onDraw
 * rebuilds the matrix from those stored sizes on every draw.
 */
package solmenia.app.translatez.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;

import solmenia.app.translatez.utils.NavigationBarUtils;

/**
 * A custom view to draw a bitmap scaled to the view width and centered vertically
 */
public class FittedBitmapView extends View {

    private Bitmap bitmap;
    private Paint paint;
    private Matrix matrix;
    private int viewWidth, viewHeight;

    public FittedBitmapView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
        this.paint = new Paint();
        this.matrix = new Matrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Calculate display bitmap
        float bw = bitmap.getWidth();
        float bh = bitmap.getHeight();
        float scaleRatio = viewWidth / bw;
        // Offset that centres the scaled bitmap, e.g. a 1000x500 bitmap in a 1080x1920 view gives
        // scale 1.08 and y = (1920 - 540) / 2 = 690; it turns negative when the scaled bitmap is
        // taller than the view.
        float bitmapY = (viewHeight - scaleRatio * bh) / 2;
        matrix.reset();
        matrix.postTranslate(0, bitmapY);
        // preScale puts the scale before the translation, so points are scaled first and the
        // offset stays in unscaled view pixels.
        matrix.preScale(scaleRatio, scaleRatio);
        // draw bitmap
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        Resources resources = getResources();
        if (NavigationBarUtils.hasNavigationBar(resources)) {
            int heightId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            if (heightId > 0) {
                int heightNav = resources.getDimensionPixelSize(heightId);
                // The height used for the vertical centring in onDraw includes the navigation bar.
                viewHeight += heightNav;
                Log.e("heightNav", "" + resources.getDimensionPixelSize(heightId));
            }
        }
        setMeasuredDimension(viewWidth, viewHeight);
    }
}
