/*
 * A ViewPager whose swiping can be turned off at runtime. While the flag is cleared, both touch
 * entry points return false, so the pager neither intercepts nor consumes gestures and they reach
 * its children instead.
 */
package solmenia.app.translatez.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A view pager whose paging can be switched off
 */
public class CustomViewPager extends ViewPager {

    private boolean pagingEnabled;

    public CustomViewPager(Context context) {
        super(context);
        pagingEnabled = true;
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pagingEnabled = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // The short-circuit keeps the superclass from seeing any event while paging is off, so no
        // drag can start.
        return this.pagingEnabled && super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return this.pagingEnabled && super.onTouchEvent(e);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}
