package solmenia.app.translatez.view;

import android.graphics.Canvas;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.x;

import solmenia.app.translatez.adapter.PhotoDetectAdapter;

/**
 * Swipe callback for photo detect items
 */
public class PhotoDetectSwipeCallback extends x.d_2 {

    private SwipeListener listener;

    /**
     * swipe listener
     */
    public interface SwipeListener{

        /**
         * Called when position item is swiped
         * @param position position of item
         */
        void onSwiped(RecyclerView.w viewHolder, int swipeDir, int position);
    }

    /**
     * dragDirs and swipeDirs are handed straight to the superclass.
     */
    public PhotoDetectSwipeCallback(int dragDirs, int swipeDirs, SwipeListener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }


    @Override
    public int a(int direction, int itemViewType) {
        return super.a(direction, itemViewType);
    }

    @Override
    public int f(RecyclerView recyclerView, RecyclerView.w viewHolder) {
        int swipeFlags;
        switch (viewHolder.getItemViewType())
        {
            // Only items of view type 1 get the superclass's flags. Every other view type gets 0.
            case 1:
                swipeFlags = super.f(recyclerView, viewHolder);
                break;

            default:
                swipeFlags = 0;
                break;
        }
        return swipeFlags;
    }

    @Override
    public boolean b(RecyclerView recyclerView, RecyclerView.w viewHolder, RecyclerView.w target) {
        return true;
    }

    @Override
    public void a(Canvas c, RecyclerView recyclerView, RecyclerView.w viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Every holder passed here must be a PhotoDetectAdapter.PhotoDetectViewHolder, or the cast
        // throws. Only its contentLayout is handed on, not the whole item view.
        final RelativeLayout foregroundView = ((PhotoDetectAdapter.PhotoDetectViewHolder) viewHolder).contentLayout;
        x.a_2.b().a(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void b(Canvas c, RecyclerView recyclerView, RecyclerView.w viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            final RelativeLayout foregroundView = ((PhotoDetectAdapter.PhotoDetectViewHolder) viewHolder).contentLayout;
            x.a_2.b().b(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void a(RecyclerView.w viewHolder, int actionState) {
        // viewHolder can be null in this override, so it is checked before the cast.
        if(viewHolder != null) {
            final RelativeLayout foregroundView = ((PhotoDetectAdapter.PhotoDetectViewHolder) viewHolder).contentLayout;
            x.a_2.b().b(foregroundView);
        }
    }

    @Override
    public void a(RecyclerView recyclerView, RecyclerView.w viewHolder) {
        final RelativeLayout foregroundView = ((PhotoDetectAdapter.PhotoDetectViewHolder) viewHolder).contentLayout;
        x.a_2.b().a(foregroundView);
    }

    @Override
    public void b(RecyclerView.w viewHolder, int swipeDir) {
        // With no listener the callback does nothing. The position is read at call time and passed
        // on unchecked.
        if(listener != null) {
            listener.onSwiped(viewHolder, swipeDir, viewHolder.getAdapterPosition());
        }
    }
}
