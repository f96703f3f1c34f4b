/*
 * Lists starred translations of one mode, text or voice, chosen by the from_tab_text_extra
 * argument. onCreate reads that flag and loads the items from TranslationRepository before any
 * view exists. onViewCreated then builds the adapter over that list and sets the empty view. The
 * host activity must implement OnBookmarkFragmentListener. It drives selection through
 * setSelectionMode, selectAll, hasSelected and deleteSelected, and after each deletion it is told
 * whether any items remain.
 */
package solmenia.app.translatez.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import solmenia.app.translatez.R;
import solmenia.app.translatez.ads.TranslationRepository;
import solmenia.app.translatez.adapter.StarredTranslateAdapter;
import solmenia.app.translatez.enums.TranslationMode;
import solmenia.app.translatez.interfaces.OnBookmarkFragmentListener;
import solmenia.app.translatez.model.StarredTranslation;

import java.util.ArrayList;

public class StarredFragment extends Fragment {
    private StarredTranslateAdapter adapter;

    LinearLayout emptyLayout;
    /**
     * true selects the text list and false the voice list; onCreate overwrites it from the
     * arguments.
     */
    private boolean fromTextTab = true;
    OnBookmarkFragmentListener listener;

    RecyclerView recyclerView;
    /**
     * Holds one object per starred row, and each object carries its own selected flag that the
     * methods below read and write.
     */
    ArrayList<StarredTranslation> starredItems;

    private void loadStarredItems() {
        // The enum's toString value is the type key the repository filters on.
        TranslationMode type = fromTextTab ? TranslationMode.text : TranslationMode.voice;
        this.starredItems = TranslationRepository.getInstance().getTranslationsByType(type.toString());
    }

    private void setupRecyclerView() {
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.adapter = new StarredTranslateAdapter(this.getContext(), this.starredItems);
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.setItemListener(new StarredAdapterListener(this));
    }

    private void updateEmptyView() {
        // Example: after deleting the last two of two items the size is 0, so the empty layout
        // becomes VISIBLE and the listener receives false for having items.
        int emptyVisible = this.starredItems.size() == 0 ? View.VISIBLE : View.GONE;
        this.emptyLayout.setVisibility(emptyVisible);
        // listener is null after onDetach, so the callback is skipped then.
        if(this.listener != null) {
            this.listener.onStarredChanged(this.starredItems.size() > 0, false);

        }

    }

    public void deleteSelected() {
        ArrayList<StarredTranslation> selectedItems = new ArrayList();
        for(StarredTranslation item : this.starredItems) {
            if(item.isSelected()) {
                selectedItems.add(item);
            }
        }
        // The repository deletes first. removeAll then drops every in-memory entry equal to a
        // selected one, leaving only unselected items.
        TranslationRepository.getInstance().deleteTranslations(selectedItems);

        this.starredItems.removeAll(selectedItems);
        this.updateEmptyView();
    }

    public boolean hasItems() {
        // Returns false while starredItems is still null, that is, before onCreate has loaded it.
        return this.starredItems != null && this.starredItems.size() > 0;
    }

    public boolean hasSelected() {
        for(StarredTranslation item : this.starredItems) {
            if(item.isSelected()) {
                return true;
            }
        }

        return false;
    }

    public void selectAll() {
        for(StarredTranslation item : this.starredItems) {
            item.setSelected(true);
        }
        // Redraws every row, since any row's selected flag may have changed.
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_starred, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time when the host lacks the callback interface that updateEmptyView
        // reports through.
        if(!(context instanceof OnBookmarkFragmentListener)) {
            throw new RuntimeException(context.toString() + " must implement OnBookmarkFragmentListener");
        } else {
            this.listener = (OnBookmarkFragmentListener)context;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.setupRecyclerView();
        this.updateEmptyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments to be set before onCreate. A missing key reads as false and selects
        // the voice list.
        this.fromTextTab = this.getArguments().getBoolean("from_tab_text_extra");
        this.loadStarredItems();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    public void setSelectionMode(boolean selectionMode) {
        // Leaving selection mode clears every item's flag so the next selection starts empty.
        // Entering it keeps existing flags.
        if(!selectionMode) {
            for(StarredTranslation item : this.starredItems) {
                item.setSelected(false);
            }
        }

        this.adapter.setSelectionMode(selectionMode);
        this.adapter.notifyDataSetChanged();
    }
}
