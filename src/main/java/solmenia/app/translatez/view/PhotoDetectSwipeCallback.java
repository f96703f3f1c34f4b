/*
 * Handles swipe gestures for photo detect rows through ItemTouchHelper. Only rows of view type 1
 * can be swiped. Every drawing and selection callback is redirected to the holder's contentLayout,
 * so only that foreground layout moves while the rest of the row stays in place. A finished swipe
 * goes to the SwipeListener with the holder's adapter position.
 */
package solmenia.app.translatez.view;

import android.graphics.Canvas;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import solmenia.app.translatez.adapter.PhotoDetectAdapter;

/**
 * Swipe callback for photo detect items
 */
public class PhotoDetectSwipeCallback extends ItemTouchHelper.SimpleCallback {

    /**
     * Optional; onSwiped skips the report when this is null.
     */
    private SwipeListener listener;

    /**
     * swipe listener
     */
    public interface SwipeListener{

        /**
         * Called when position item is swiped
         * @param position position of item
         */
        void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir, int position);
    }

    /**
     * dragDirs and swipeDirs are the default direction flags, and getSwipeDirs narrows the swipe
     * flags for each view type.
     */
    public PhotoDetectSwipeCallback(int dragDirs, int swipeDirs, SwipeListener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }


    @Override
    public int convertToAbsoluteDirection(int direction, int itemViewType) {
        return super.convertToAbsoluteDirection(direction, itemViewType);
    }

    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int swipeFlags;
        // Any view type other than 1 gets 0, which disables swiping for that row.
        switch (viewHolder.getItemViewType())
        {
            case 1:
                swipeFlags = super.getSwipeDirs(recyclerView, viewHolder);
                break;

            default:
                swipeFlags = 0;
                break;
        }
        return swipeFlags;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Accepts every move without reordering any data.
        return true;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // The cast is unconditional, so every holder in this list must be a PhotoDetectViewHolder,
        // or a ClassCastException is thrown.
        final RelativeLayout foregroundView = ((PhotoDetectAdapter.PhotoDetectViewHolder) viewHolder).contentLayout;
        getDefaultUIUtil().onDraw(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            final RelativeLayout foregroundView = ((PhotoDetectAdapter.PhotoDetectViewHolder) viewHolder).contentLayout;
            getDefaultUIUtil().onDrawOver(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // ItemTouchHelper passes null when the selection is cleared, so the foreground is marked
        // selected only for a real holder.
        if(viewHolder != null) {
            final RelativeLayout foregroundView = ((PhotoDetectAdapter.PhotoDetectViewHolder) viewHolder).contentLayout;
            getDefaultUIUtil().onSelected(foregroundView);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final RelativeLayout foregroundView = ((PhotoDetectAdapter.PhotoDetectViewHolder) viewHolder).contentLayout;
        getDefaultUIUtil().clearView(foregroundView);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
        if(listener != null) {
            // The position can be RecyclerView.NO_POSITION if the item was removed or the adapter
            // changed before the next layout.
            listener.onSwiped(viewHolder, swipeDir, viewHolder.getAdapterPosition());
        }
    }
}
