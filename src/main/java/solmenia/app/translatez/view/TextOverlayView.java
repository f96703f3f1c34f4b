/*
 * Draws each text block's translation in white over the area a background bitmap fills, and
 * reports taps on the blocks. onMeasure takes the view size, adds the navigation bar height when
 * present and maps each block's bitmap bounds into view coordinates. onDraw then sizes each
 * translation to fill its rectangle and draws wide blocks straight and tall ones rotated.
 * textBlocks and textRects share indices, so a measure must come before the first draw or tap.
 */
package solmenia.app.translatez.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import solmenia.app.translatez.callback.LoadCallback;
import solmenia.app.translatez.callback.SelectionListener;
import solmenia.app.translatez.model.TextBlock2;
import solmenia.app.translatez.utils.NavigationBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom view to draw text blocks over the area of a background bitmap
 */
public class TextOverlayView extends View {

    private List<TextBlock2> textBlocks = new ArrayList<>();
    private ArrayList<RectF> textRects = new ArrayList<>();
    private Paint paint;
    private Bitmap bitmap;
    private int viewWidth, viewHeight;
    private LoadCallback renderListener;
    private SelectionListener touchListener;
    private String selectedSourceText;
    private String selectedTranslation;
    /**
     * Set once any block is drawn horizontally and never cleared, so nearly square blocks later in
     * this draw and in later draws also go horizontal.
     */
    private boolean hasHorizontalText = false;

    public TextOverlayView(Context context, Bitmap bitmap, List<TextBlock2> textBlocks, LoadCallback renderListener) {
        super(context);
        // The list is stored as given, and computeRects and onDraw both index it in step with
        // textRects.
        this.textBlocks = textBlocks;
        this.bitmap = bitmap;
        this.renderListener = renderListener;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
    }

    /**
     * Finds the largest size whose text bounds fit strictly inside textWidth by textHeight. The
     * size doubles from 5 while the text fits, then the gap between the last fitting size and the
     * failing one is halved. It stops when successive sizes differ by at most 0.5, or after 100
     * rounds, and leaves the paint at the last size tried. For text that fits up to 17 it tries 5,
     * 10, 20, 15, 17.5, 16.25, 16.875 and 17.1875, then returns 16.875.
     */
    private float fitTextSize(String text, Paint paint, float textWidth, float textHeight){
        //Minimum size
        float min_size = 5;
        //Maximum size
        float max_size = Float.MAX_VALUE;
        //Determines the accuracy of the fit
        double precision = 0.5;
        if (text == null || paint == null) {
            return 0;
        }
        //Set the paint text size to the minimum size
        paint.setTextSize(min_size);
        float min = min_size;
        float max = max_size;
        float mid = min_size;
        float oldmid = min;
        int iter = 0;
        do{
            iter++;
            //get the bounding rect
            Rect bounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);
            //Does it still fit?
            if (bounds.width() < textWidth && bounds.height() < textHeight){
                //Too small, increase min
                min = mid;
                //Increase the mid point
                mid = min*2;
                if(mid > max){
                    mid = min + (max - min)/2;
                }
                paint.setTextSize(mid);
                oldmid = min;
            }
            else{
                //Too large, lower max
                max = Math.max(oldmid, mid);
                min = Math.min(oldmid, mid);
                //Decrease the mid point
                mid = min + Math.abs(oldmid - mid)/2;
                paint.setTextSize(mid);
            }
            // If the text does not fit even at 5, the first round leaves every value at 5 and 5 is
            // returned.
            if (Math.abs(oldmid - mid) <= precision) {
                break;
            }

            if (iter >= 100) {
                break;
            }

        }
        while(true);
        // In the growing branch mid is an untested larger size, so the smaller value is the last
        // one known to fit.
        return Math.min(oldmid, mid);
    }

    /**
     * Maps each block's bounds from bitmap pixels to view pixels for a bitmap scaled to fit and
     * centred. When the bitmap is relatively wider than the view, the scale is viewWidth / bitmap
     * width and rows shift down by half the empty height. Otherwise the scale is viewHeight /
     * bitmap height and columns shift right by half the empty width. A 1000x500 bitmap in a
     * 1080x1920 view gives scale 1.08 and shiftY 690, the same placement FittedBitmapView draws in
     * that case.
     */
    private void computeRects() {
        float viewRatio = (float)viewWidth/(float)viewHeight;
        float bitmapRatio = (float)bitmap.getWidth()/(float)bitmap.getHeight();

        float shiftX, shiftY;
        float ratio = (float)viewWidth/(float)bitmap.getWidth();
        if(bitmapRatio > viewRatio) {
            shiftX = 0;
            shiftY = ((bitmap.getWidth()/viewRatio) - bitmap.getHeight())*ratio/2;
        }
        else{
            float width = bitmap.getHeight()*viewRatio;
            ratio = (float)viewHeight/(float)bitmap.getHeight();
            shiftX = (width - bitmap.getWidth())*ratio/2;
            shiftY = 0;
        }

        // Rebuilt on every measure so its indices line up with textBlocks.
        textRects.clear();

        for(TextBlock2 block: textBlocks) {
            float l = block.getLeft()*ratio + shiftX;
            float t = block.getTop()*ratio + shiftY;
            float r = block.getRight()*ratio + shiftX;
            float b = block.getBottom()*ratio + shiftY;
            textRects.add(new RectF(l, t, r, b));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for(int i = 0; i < textBlocks.size(); i++) {
            TextBlock2 block = textBlocks.get(i);
            RectF rectF = textRects.get(i);
            float w = rectF.right - rectF.left;
            float h = rectF.bottom - rectF.top;
            boolean isHorizontal;
            // A block wider than it is tall is horizontal; taller blocks are drawn rotated unless
            // the near-square rule below applies.
            if (w > h) {
                isHorizontal = true;
            }
            else if (hasHorizontalText && (h - w < 30)) {       // Nearly square block once horizontal text was drawn
                isHorizontal = true;
            }
            else{
                isHorizontal = false;
            }

            // For vertical blocks width and height swap, because after rotation the text runs
            // along the rectangle's height.
            float size = fitTextSize(block.getTranslation(), paint, isHorizontal ? w : h, isHorizontal ? h : w);
            paint.setTextSize(size);

            if (isHorizontal) {
                hasHorizontalText = true;
                float x = rectF.left;
                // Subtracting half of descent + ascent centres the glyphs on the rectangle's
                // middle line; the text starts at the left edge.
                float y = rectF.bottom - h / 2f - (paint.descent() + paint.ascent()) / 2;
                canvas.drawText(block.getTranslation(), x, y, paint);
            }
            else {
                float x = rectF.left;
                float y = rectF.top - w/2 - (paint.descent() + paint.ascent()) / 2;;

                canvas.save();
                // A 90-degree turn about the top-left corner makes the text run downward. In the
                // rotated frame, y = top - w/2 puts the glyphs' centre halfway across the block's
                // width.
                canvas.rotate(90, rectF.left, rectF.top);
                canvas.drawText(block.getTranslation(), x, y, paint);
                canvas.restore();
            }
        }

        // Runs at the end of every draw pass, not only the first, and renderListener must not be
        // null.
        renderListener.onLoaded();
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
                viewHeight += heightNav;
                Log.e("heightNav", "" + resources.getDimensionPixelSize(heightId));
            }
        }
        // Runs once the navigation bar adjustment is done, so the rectangles are built from the
        // final view height.
        computeRects();
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release of a touch counts as a tap, yet every event is consumed because the
        // method always returns true.
        if(event.getAction() == MotionEvent.ACTION_UP) {
            boolean isSelected = false;
            // Every rectangle is checked, so where blocks overlap the last one containing the
            // point wins.
            for(int i = 0; i < textRects.size(); i++){
                float top = textRects.get(i).top;
                float bottom = textRects.get(i).bottom;
                float left = textRects.get(i).left;
                float right = textRects.get(i).right;
                // Rectangles shorter than 20 px get 5 px of extra reach above and below, e.g. a 12
                // px line becomes a 22 px target.
                if(textRects.get(i).height() < 20){
                    RectF rect = new RectF(left, top - 5, right, bottom + 5);
                    if (rect.contains(event.getX(), event.getY())) {
                        selectedSourceText = textBlocks.get(i).getText();
                        selectedTranslation = textBlocks.get(i).getTranslation();
                        isSelected = true;
                        Log.e("heightChange: ", "" + rect.height());
                    }
                }else {
                    if (textRects.get(i).contains(event.getX(), event.getY())) {
                        selectedSourceText = textBlocks.get(i).getText();
                        selectedTranslation = textBlocks.get(i).getTranslation();
                        isSelected = true;
                        Log.e("height: ", "" + textRects.get(i).height());
                    }
                }
            }
            // When nothing is hit, selectedSourceText and selectedTranslation keep their previous values and
            // isSelected is false. touchListener must be set before the first tap.
            touchListener.onViewTouched(selectedSourceText, selectedTranslation, isSelected);
        }
        return true;
    }

    public void setOnViewTouchedListener(SelectionListener l) {
        this.touchListener = l;
    }
}
