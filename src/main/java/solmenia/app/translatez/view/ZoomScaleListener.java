/*
 * Applies pinch zoom to ZoomableScrollView by updating its shared scale field and scaling its
 * content view from the top-left pivot. It then scrolls so the anchor point stays put. A step that
 * would leave the range 1 to maxScale is rejected, and a step that lands within 0.05 of a limit
 * while moving toward it snaps onto that limit.
 */
package solmenia.app.translatez.view;

import android.view.ScaleGestureDetector;

import solmenia.app.translatez.utils.DebugLog;

class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    final ZoomableScrollView scrollView;

    ZoomScaleListener(ZoomableScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        DebugLog.log("onScale scaleF:%f, x:%f, y:%f", detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());

        float curScale = scrollView.scale * detector.getScaleFactor();


        // Returning false makes the detector keep accumulating the factor from the last accepted
        // event instead of resetting it.
        if (curScale < 1 || scrollView.maxScale < curScale)
            return false;

        // Snap to the limits when close to them
        if (curScale < 1.05f && (scrollView.scale > curScale))
            curScale = 1;
        else if (curScale > scrollView.maxScale - 0.05f && (scrollView.scale < curScale))
            curScale = scrollView.maxScale;

        scrollView.scale = Math.min(scrollView.maxScale, Math.max(1.0f, curScale));
        scrollView.onScaleChanged();

        scrollView.contentView.setPivotX(0.0f);
        scrollView.contentView.setPivotY(0.0f);

        scrollView.contentView.setScaleX(scrollView.scale);
        scrollView.contentView.setScaleY(scrollView.scale);

        // The new scroll is old scroll × factor − anchor × (factor − 1), which keeps the anchor in
        // place, e.g. factor 1.1, scroll 100 and anchor 500 give 110 − 50 = 60.
        float scaleSize_x = scrollView.anchorX * (detector.getScaleFactor() - 1.0f);
        float scaleSize_y = scrollView.anchorY * (detector.getScaleFactor() - 1.0f);

        scrollView.scrollTo(
                scrollView.currentX * detector.getScaleFactor() - scaleSize_x,
                scrollView.currentY * detector.getScaleFactor() - scaleSize_y);

        return true;
    }
}
