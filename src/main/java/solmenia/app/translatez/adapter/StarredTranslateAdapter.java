/*
 * Shows starred translations as rows with source and target text and flags, and supports a
 * multi-select mode. Outside that mode, a tap is passed to the StarredItemListener by position. A
 * long press turns the mode on, toggles the pressed row and redraws every row so all checkboxes
 * appear. Inside the mode, taps toggle the selected flag on the model item itself, so the
 * selection lives in the list and survives rebinding.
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
import solmenia.app.translatez.model.StarredTranslation;

import java.util.ArrayList;
import java.util.List;

public class StarredTranslateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Package-visible flag that is false only while onBindViewHolder sets the checkbox from the
     * model.
     */
    boolean ignoreCheckChanges = true;
    private Context context;
    private List<StarredTranslation> items;
    private StarredItemListener itemListener;
    private boolean selectionMode = false;

    public StarredTranslateAdapter(Context context, ArrayList<StarredTranslation> items) {
        this.context = context;
        this.items = items;
    }

    public void setItemListener(StarredItemListener listener) {
        itemListener = listener;
    }

    /**
     * Only changes the flag; rows are redrawn with or without checkboxes once the caller notifies
     * the adapter.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    /**
     * Resolves a mipmap by name; getIdentifier yields 0 when none matches.
     */
    private int getFlagResourceId(String flagName) {
        return context.getResources().getIdentifier(
                flagName,
                "mipmap",
                context.getPackageName());
    }

    private void onItemClick(int position) {
        if (selectionMode) {
            var item = items.get(position);
            item.setSelected(!item.isSelected());
            // Only the tapped row is redrawn, since the mode and the other rows are unchanged.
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
        // Every row is redrawn because each one now has to show its checkbox.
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
        return new StarredTranslateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        var vh = (StarredTranslateViewHolder) holder;
        var item = items.get(position);
        vh.fromTextView.setText(item.getFromText());
        vh.toTextView.setText(item.getToText());
        var language = item.getFromLanguage();
        var secondLanguage = item.getToLanguage();
        // A flag code of de becomes the resource name flag_de.
        var flagFrom = String.format("flag_%s", language.getFlagCode());
        var flagTo = String.format("flag_%s", secondLanguage.getFlagCode());
        vh.flagFromImageView.setImageResource(getFlagResourceId(flagFrom));
        vh.flagToImageView.setImageResource(getFlagResourceId(flagTo));
        // Checkboxes are shown only in selection mode but are always set from the item, so a
        // recycled row shows the state of the item it now holds.
        vh.checkBox.setVisibility(selectionMode
                ? View.VISIBLE
                : View.GONE);

        ignoreCheckChanges = false;
        vh.checkBox.setChecked(item.isSelected());
        ignoreCheckChanges = true;
        // The listener is replaced on every bind so it refers to the item now shown.
        vh.checkBox.setOnCheckedChangeListener(new StarredCheckedListener(this, item));
    }

    public interface StarredItemListener {
        void onItemClick(int position);

        void onSelectionModeStarted();
    }

    class StarredTranslateViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnLongClickListener {
        CheckBox checkBox;
        ImageView flagFromImageView;
        TextView fromTextView;
        ImageView flagToImageView;
        TextView toTextView;

        StarredTranslateViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            StarredTranslateAdapter.this.onItemClick(getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View view) {
            // Returns false when already in selection mode, leaving the long press unconsumed.
            if (!selectionMode) {
                enterSelectionMode(getAdapterPosition());
                return true;
            }
            return false;
        }
    }
}
