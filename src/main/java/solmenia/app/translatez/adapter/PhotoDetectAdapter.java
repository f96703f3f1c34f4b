/*
 * Binds DetectedTextItem entries to rows that show the photo's text, its date, a thumbnail loaded
 * by Glide and a selection overlay. The item list is shared with its owner, so removeItem edits
 * the owner's list as well. The selection and starred flags are only stored here. Each bind
 * creates fresh click listeners that carry the adapter, the item, the holder and the bound
 * position. The ItemListener set with setListener sits in a package field, where those listeners
 * can reach it through the adapter.
 */
package solmenia.app.translatez.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import solmenia.app.translatez.R;
import solmenia.app.translatez.model.DetectedTextItem;

import java.util.List;

/**
 * Rows of saved photo translations for CameraFragment (history or starred list, over the
 * fragment's own item list). A tap or long press goes through PhotoClickListener /
 * PhotoLongClickListener; photo rows have view type 1, the type PhotoDetectSwipeCallback swipes.
 */
public class PhotoDetectAdapter extends RecyclerView.Adapter<PhotoDetectAdapter.PhotoDetectViewHolder> {
    private static final int PHOTO_VIEW_TYPE = 1;

    final Context context;
    /**
     * This is the list object the caller passed in, not a copy; removals here change the caller's
     * list.
     */
    private final List<Object> items;
    private boolean starredMode;
    public boolean selectionMode = false;
    ItemListener listener;

    public PhotoDetectAdapter(Context context, List<Object> items, boolean starredMode) {
        this.context = context;
        this.items = items;
        this.starredMode = starredMode;
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the flag; the caller refreshes the rows.
     */
    public void setSelectMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    public void setStarredMode(boolean starredMode) {
        this.starredMode = starredMode;
    }

    /**
     * Removes the entry from the shared list. Later rows are bound again, because their click
     * listeners hold the position of their bind.
     */
    public void removeItem(int position) {
        // position must be in range, or List.remove throws IndexOutOfBoundsException before any
        // notification is sent.
        items.remove(position);
        notifyItemRemoved(position);
        // With 5 items and position 1 removed, the size becomes 4, so rows 1 to 3 (4 - 1 = 3 rows)
        // are bound again.
        notifyItemRangeChanged(position, items.size() - position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a DetectedTextItem gets type 0, though the same layout is still
        // inflated for it.
        return items.get(position) instanceof DetectedTextItem ? PHOTO_VIEW_TYPE : 0;
    }

    @Override
    public PhotoDetectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_detect, parent, false);
        return new PhotoDetectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoDetectViewHolder holder, int position) {
        // A row whose item is not a DetectedTextItem gets no text, image or listeners from this
        // method.
        if (!(items.get(position) instanceof DetectedTextItem)) return;
        DetectedTextItem item = (DetectedTextItem) items.get(position);
        holder.photoTextView.setText(item.getText());
        holder.photoDateView.setText(item.getDateText());
        // GONE rather than INVISIBLE, so an unselected row's overlay takes no layout space.
        holder.overlayFrameLayout.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        // Glide ties the load to context and draws into the thumbnail view; BitmapLoadListener
        // receives the load outcome and is built with this adapter and holder.
        Glide.with(context).asBitmap().load(item.getFilePath())
                .listener(new BitmapLoadListener(this, holder))
                .into(holder.thumbnailImageView);
        // A new listener is made on every bind and replaces the previous one on the recycled view.
        holder.itemView.setOnClickListener(new PhotoClickListener(this, item, holder, position));
        holder.itemView.setOnLongClickListener(new PhotoLongClickListener(this, item, holder, position));
    }

    public interface ItemListener {
        void onItemClick(int position);

        void onItemLongClick(int position);
    }

    public static class PhotoDetectViewHolder extends RecyclerView.ViewHolder {
        /** The swiped foreground of the row. */
        public final RelativeLayout contentLayout;
        final ImageView thumbnailImageView;
        final FrameLayout overlayFrameLayout;
        final TextView photoTextView;
        final TextView photoDateView;

        PhotoDetectViewHolder(View view) {
            super(view);
            contentLayout = view.findViewById(R.id.content_layout);
            thumbnailImageView = view.findViewById(R.id.thumbnail);
            overlayFrameLayout = view.findViewById(R.id.overlay_layout);
            photoTextView = view.findViewById(R.id.photo_text);
            photoDateView = view.findViewById(R.id.photo_date);
        }
    }
}
