/*
 * Turns a fling on the zoomable scroll view into a scroller fling. The start position and the
 * scroll bounds are read from that view's fields, and then a redraw is scheduled for the next
 * animation frame.
 */
package solmenia.app.translatez.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.core.view.ViewCompat;

import solmenia.app.translatez.utils.DebugLog;

class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {

    final ZoomableScrollView scrollView;

    FlingGestureListener(ZoomableScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        DebugLog.log("onFling x:%d, y:%d, vx:%f, vy:%f", scrollView.currentX, scrollView.currentY, velocityX, velocityY);

        // Velocities are truncated to int, and the scroller clamps the fling's end point to the
        // min/max bounds.
        scrollView.scroller.fling(
                scrollView.currentX, scrollView.currentY,
                (int) velocityX, (int) velocityY,
                scrollView.minX, scrollView.maxX,
                scrollView.minY, scrollView.maxY);

        ViewCompat.postInvalidateOnAnimation(scrollView);

        return true;
    }
}
