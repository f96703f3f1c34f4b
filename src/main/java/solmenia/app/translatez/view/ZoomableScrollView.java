/*
 * dispatchTouchEvent records the pinch anchor and feeds both gesture detectors.
 * onInterceptTouchEvent takes pinches and drags away from the children, and onTouchEvent pans by
 * finger deltas. All movement goes through scrollTo, which clamps to the range that onScaleChanged
 * derives from the child size and scale. Flings run on the OverScroller, and computeScroll applies
 * each step. The fields are package-private so that same-package listener classes built in the
 * constructor can read and change them.
 */
package solmenia.app.translatez.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import androidx.core.view.ViewCompat;

/**
 * Container that zooms (pinch, ZoomScaleListener) and pans (drag, fling through FlingGestureListener)
 * its single child. currentX/currentY are the child's offset in view pixels (0 or negative), its
 * range minX..maxX / minY..maxY; the child is scaled about its top-left corner.
 */
public class ZoomableScrollView extends FrameLayout {
    /**
     * Current zoom; onScaleChanged must run after it changes, or the pan range still follows the
     * old scale.
     */
    float scale = 1f;
    float maxScale = 4f;
    View contentView;
    float anchorX;
    float anchorY;
    int currentX;
    int currentY;
    int minX;
    int maxX;
    int minY;
    int maxY;
    OverScroller scroller;

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private final int touchSlop;
    private float lastX;
    private float lastY;

    public ZoomableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        scaleDetector = new ScaleGestureDetector(context, new ZoomScaleListener(this));
        gestureDetector = new GestureDetector(context, new FlingGestureListener(this));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Only the first child added becomes the zoomed content.
        if (contentView == null) {
            contentView = child;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Layout may change the view or child size, so the range is recomputed and the current
        // offset is clamped again.
        onScaleChanged();
        scrollTo((float) currentX, (float) currentY);
    }

    /** Recomputes the offset range for the current scale. */
    void onScaleChanged() {
        if (contentView == null) {
            return;
        }
        // Example: a view 1000 wide with a child 1000 wide at scale 2 gives minX -1000, so the
        // child can slide left by one view width; at scale 1, or with a narrower child, minX is 0
        // and it cannot pan.
        minX = Math.min(0, getWidth() - (int) (contentView.getWidth() * scale));
        minY = Math.min(0, getHeight() - (int) (contentView.getHeight() * scale));
        maxX = 0;
        maxY = 0;
    }

    /** Moves the child to the given offset, kept inside the range. */
    void scrollTo(float x, float y) {
        // Rounds, then clamps: with minX -1000, x -1200.6 becomes -1000 and x 30 becomes 0.
        currentX = Math.max(minX, Math.min(maxX, Math.round(x)));
        currentY = Math.max(minY, Math.min(maxY, Math.round(y)));
        if (contentView != null) {
            contentView.setTranslationX(currentX);
            contentView.setTranslationY(currentY);
        }
    }

    @Override
    public void computeScroll() {
        // True while a fling is running; each frame applies the fling's position and asks for
        // another frame.
        if (scroller.computeScrollOffset()) {
            scrollTo((float) scroller.getCurrX(), (float) scroller.getCurrY());
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The pinch is anchored at the mean of the pointers; both detectors see every event.
        float sumX = 0;
        float sumY = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            sumX += event.getX(i);
            sumY += event.getY(i);
        }
        anchorX = sumX / event.getPointerCount();
        anchorY = sumY / event.getPointerCount();
        // The detectors are fed here rather than in onTouchEvent, so they see events even while a
        // child handles them.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Taps stay with the children (the text overlay); pinches and drags are taken here.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A new touch stops a running fling, and not intercepting the down lets taps reach the
            // children.
            scroller.forceFinished(true);
            lastX = event.getX();
            lastY = event.getY();
            return false;
        }
        // Once this returns true, later events go to onTouchEvent; lastX still holds the down
        // position, so the first pan step includes the slop distance.
        return event.getPointerCount() > 1
                || (event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.hypot(event.getX() - lastX, event.getY() - lastY) > touchSlop);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Single-finger moves pan by the delta since the last event; during a pinch only
                // the scale detector acts on the motion.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    scrollTo(currentX + event.getX() - lastX, currentY + event.getY() - lastY);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Continue the drag from the finger that stays down, without a jump.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                return true;
            default:
                break;
        }
        // Each handled event becomes the reference point for the next delta.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
