/*
 * Lists favorite translation items with their source and target texts and flags, and lets the user
 * multi-select them. A long press on any row turns selection mode on, flips that row's selected
 * flag and rebinds all rows so every checkbox shows. After that, a tap flips the tapped item's
 * flag and rebinds just that row. Outside selection mode, taps go to the TextItemListener as a
 * position. Selection state is stored on the FavoriteItem objects, not in the holders.
 */
package solmenia.app.translatez.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import solmenia.app.translatez.R;
import solmenia.app.translatez.model.FavoriteItem;

import java.util.ArrayList;
import java.util.List;

public class TextTranslateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Package-visible; false only during the checkbox update in onBindViewHolder.
     */
    boolean ignoreCheckChanges = true;
    private Context context;
    private List<FavoriteItem> items;
    private TextItemListener itemListener;
    private boolean selectionMode = false;

    public TextTranslateAdapter(Context context, ArrayList<FavoriteItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setItemListener(TextItemListener listener) {
        itemListener = listener;
    }

    /**
     * Sets the mode without notifying; the caller has to refresh the list for checkbox visibility
     * to follow.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    /**
     * getIdentifier returns 0 when no mipmap has this name.
     */
    private int getFlagResourceId(String fileName) {
        return context.getResources().getIdentifier(
                fileName,
                "mipmap",
                context.getPackageName());
    }

    private void onItemClick(int position) {
        // In selection mode the item is toggled in place and only its row is rebound; otherwise
        // the listener, if set, handles the tap.
        if (selectionMode) {
            var item = items.get(position);
            item.setSelected(!item.isSelected());
            notifyItemChanged(position);
        } else {
            if (itemListener != null) {
                itemListener.onItemClick(position);
            }
        }
    }

    private void enterSelectionMode(int position) {
        selectionMode = true;
        var item = items.get(position);
        item.setSelected(!item.isSelected());
        // A full refresh, since checkbox visibility changes on every row at once.
        notifyDataSetChanged();
        if (itemListener != null) {
            itemListener.onSelectionModeStarted();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        var view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_translation, parent, false);
        return new TextTranslateAdapter.TextTranslateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        var vh = (TextTranslateAdapter.TextTranslateViewHolder) holder;
        var item = items.get(position);
        vh.fromTextView.setText(item.getFromText());
        vh.toTextView.setText(item.getToText());
        var language = item.getFromLanguage();
        var secondLanguage = item.getToLanguage();
        // Names are flag_ plus the flag code, so a code of it gives flag_it.
        var flagFrom = String.format("flag_%s", language.getFlagCode());
        var flagTo = String.format("flag_%s", secondLanguage.getFlagCode());
        vh.flagFromImageView.setImageResource(getFlagResourceId(flagFrom));
        vh.flagToImageView.setImageResource(getFlagResourceId(flagTo));

        vh.checkBox.setVisibility(selectionMode
                ? View.VISIBLE
                : View.GONE);
        // The checkbox always takes the item's stored selection, even while hidden, so a recycled
        // holder shows the current item's state.
        ignoreCheckChanges = false;
        vh.checkBox.setChecked(item.isSelected());
        ignoreCheckChanges = true;
        // Replaced on each bind so the listener refers to the item this holder now shows.
        vh.checkBox.setOnCheckedChangeListener(new TextCheckedListener(this, item));
    }

    public interface TextItemListener {
        void onItemClick(int position);
        void onSelectionModeStarted();
    }

    class TextTranslateViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {
        CheckBox checkBox;
        ImageView flagFromImageView;
        TextView fromTextView;
        ImageView flagToImageView;
        TextView toTextView;

        TextTranslateViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            TextTranslateAdapter.this.onItemClick(getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View view) {
            // A long press during selection mode is not consumed and starts nothing.
            if (!selectionMode) {
                enterSelectionMode(getAdapterPosition());
                return true;
            }
            return false;
        }
    }
}
