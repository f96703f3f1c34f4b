/*
 * Shows saved history records of one type, text or voice, chosen by a boolean in the fragment
 * arguments. Records load in onCreate and the adapter is built over the same list in
 * onViewCreated. Selection and deletion are driven by the host through the public methods, and
 * each empty-state update reports to OnBookmarkFragmentListener whether any records remain.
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
import solmenia.app.translatez.adapter.TextTranslateAdapter;
import solmenia.app.translatez.ads.TranslationRepository;
import solmenia.app.translatez.enums.TranslationMode;
import solmenia.app.translatez.interfaces.OnBookmarkFragmentListener;
import solmenia.app.translatez.model.FavoriteItem;

import java.util.ArrayList;

public class HistoryFragment extends Fragment {

    RecyclerView recyclerView;

    LinearLayout emptyLayout;

    OnBookmarkFragmentListener listener;

    /**
     * Null until onCreate; the adapter shares this list, and deleteSelected edits it in place.
     */
    ArrayList<FavoriteItem> items;
    private TextTranslateAdapter adapter;

    /**
     * Overwritten in onCreate() before loadItems runs.
     */
    private boolean textTab = true;

    private void loadItems() {
        // true picks the text records and false the voice records, keyed by the mode's toString().
        TranslationMode mode = (textTab) ? TranslationMode.text : TranslationMode.voice;
        items = TranslationRepository.getInstance().getRecordsByType(mode.toString());
    }

    private void setupRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TextTranslateAdapter(getContext(), items);
        recyclerView.setAdapter(adapter);
        adapter.setItemListener(new HistoryAdapterListener(this));
    }

    private void updateEmptyState() {
        // Besides toggling the empty layout, it reports to the host each time, always passing true
        // as the second argument.
        emptyLayout.setVisibility((items.size() == 0) ? View.VISIBLE : View.GONE);
        if (listener != null)
            listener.onHistoryChanged(items.size() > 0, true);
    }

    /**
     * Removes the selected records from the repository first, then from the shared list, then
     * updates the empty state and the host.
     */
    public void deleteSelected() {
        ArrayList<FavoriteItem> removeList = new ArrayList<>();
        for (FavoriteItem item : items) {
            if (item.isSelected()) {
                removeList.add(item);
            }
        }
        TranslationRepository.getInstance().deleteRecords(removeList);
        items.removeAll(removeList);
        updateEmptyState();
    }

    public boolean hasItems() {
        // Null-safe, so the host may call it before onCreate has loaded anything.
        return items != null && items.size() > 0;
    }

    public boolean hasSelected() {
        // Stops at the first selected record; unlike hasItems it assumes items is loaded.
        for (FavoriteItem item : items) {
            if (item.isSelected())
                return true;
        }
        return false;
    }

    public void selectAll() {
        for (FavoriteItem item : items) {
            item.setSelected(true);
        }
        // Without this redraw the checked state would not appear on screen.
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_history, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnBookmarkFragmentListener)
            listener = (OnBookmarkFragmentListener) context;
        else
            throw new RuntimeException(context.toString() + " must implement OnBookmarkFragmentListener");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecycler();
        updateEmptyState();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null; a missing key gives false, which selects voice records.
        textTab = getArguments().getBoolean("from_tab_text_extra");
        loadItems();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public void setSelectionMode(boolean selectionMode) {
        // Leaving selection mode clears every flag; entering it keeps any flags already set.
        if (!selectionMode) {
            for (FavoriteItem item : items) {
                item.setSelected(false);
            }
        }
        adapter.setSelectionMode(selectionMode);
        adapter.notifyDataSetChanged();
    }
}
