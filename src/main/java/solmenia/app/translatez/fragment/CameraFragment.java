/*
 * Two lists drive the screen: storedItems is the snapshot read from TranslationRepository for the
 * current mode, and items is the list handed to PhotoDetectAdapter and edited in place. Loading
 * runs in a fixed order, loadStoredItems then reloadItems then refreshView; onCreate does the
 * first step and onViewCreated copies into items before the adapter is built. Deletes change items
 * and the adapter first and persist through the repository afterwards, and whether an entry is
 * removed or just loses one flag depends on the other flag it carries. markForRefresh only sets a
 * flag, and the reload happens at the next onResume.
 */
package solmenia.app.translatez.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import solmenia.app.translatez.R;
import solmenia.app.translatez.adapter.PhotoDetectAdapter;
import solmenia.app.translatez.ads.NativeAdDialog;
import solmenia.app.translatez.ads.TranslationRepository;
import solmenia.app.translatez.interfaces.OnFragmentListener;
import solmenia.app.translatez.model.DetectedTextItem;
import solmenia.app.translatez.view.PhotoDetectSwipeCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists DetectedTextItem entries, either history or starred depending on starredMode. Items can be
 * deleted through multi-select with the controller layout, or by swiping left, which asks for
 * confirmation first.
 */
public class CameraFragment extends Fragment implements View.OnClickListener, PhotoDetectSwipeCallback.SwipeListener {

    /**
     * View fields and the three strings below are filled by CameraFragment_ViewBinding during
     * onCreateView.
     */
    RecyclerView recyclerView;

    TextView emptyTextView;

    LinearLayout controllerLayout;

    LinearLayout selectAllLayout;

    LinearLayout cancelLayout;

    LinearLayout removeLayout;

    FloatingActionButton cameraButton;

    String emptyStarred;
    String emptyTranslator;
    String confirmDeleteMsg;

    PhotoDetectAdapter adapter;
    OnFragmentListener listener;

    /**
     * The same instance is given to the adapter, so it is cleared and refilled instead of being
     * reassigned; the loops here skip any entry that is not a DetectedTextItem.
     */
    List<Object> items = new ArrayList<>();

    /**
     * Replaced as a whole on each load; items only sees the change after reloadItems.
     */
    private ArrayList<DetectedTextItem> storedItems = new ArrayList<>();

    /**
     * Starts as false, so the history list shows first; it selects both the repository query and
     * the adapter's display mode.
     */
    private boolean starredMode = false;
    /**
     * Set by markForRefresh. The reload is put off until onResume() and runs at most once per request.
     */
    private boolean refreshPending = false;

    /**
     * Refills items from storedItems in place so the adapter keeps working on the same list; a
     * null or empty snapshot leaves items empty.
     */
    private void reloadItems() {
        if (items != null) {
            items.clear();
            if (storedItems != null && storedItems.size() > 0) {
                items.addAll(storedItems);
            }
        }
    }

    /**
     * Bulk delete: collects the selected items, leaves selection mode, redraws, then persists the
     * removal.
     */
    final void deleteSelected() {
        // Collect the selected items
        final ArrayList<DetectedTextItem> removeList = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof DetectedTextItem) {
                DetectedTextItem detectedItem = (DetectedTextItem) item;
                if (detectedItem.isSelected()) {
                    removeList.add(detectedItem);
                }
            }
        }
        controllerLayout.setVisibility(View.GONE);
        cameraButton.show();
        // removeAll matches by equals, so every entry equal to a selected one is removed.
        items.removeAll(removeList);
        adapter.setSelectMode(false);
        refreshView();

        // starredMode tells the repository which list the removal belongs to.
        TranslationRepository.getInstance().updateItems(removeList, starredMode);
    }

    /**
     * Only reads; items and the screen stay unchanged until reloadItems and refreshView run.
     */
    private void loadStoredItems() {
        storedItems = TranslationRepository.getInstance().getStarredOrHistoryItems(starredMode);
    }

    /**
     * Redraws the whole list, so it suits bulk changes; the empty state is updated first.
     */
    private void refreshView() {
        updateEmptyState();
        adapter.notifyDataSetChanged();
    }

    private void setClickListeners() {
        cameraButton.setOnClickListener(this);
        selectAllLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
        removeLayout.setOnClickListener(this);
    }

    /**
     * The adapter receives the items reference and the current starredMode; later mode changes go
     * through setStarredMode.
     */
    private void setupRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PhotoDetectAdapter(getContext(), items, starredMode);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new CameraPhotoListener(this));

        // Add swipe to remove
        PhotoDetectSwipeCallback itemTouchCallback = new PhotoDetectSwipeCallback(
                0, ItemTouchHelper.LEFT, this);
        ItemTouchHelper swipeHelper = new ItemTouchHelper(itemTouchCallback);
        swipeHelper.attachToRecyclerView(recyclerView);
    }

    private void updateEmptyState() {
        // Guards against running after the views are unbound.
        if (emptyTextView == null)
            return;

        emptyTextView.setVisibility((items.size() > 0) ? View.GONE : View.VISIBLE);

        // With nothing left to select, the selection controller is hidden as well.
        if (items.size() == 0) {
            controllerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A swipe passes its position with removeOne true; the remove button passes -1 with false for
     * a bulk delete.
     */
    private void confirmDelete(int index, boolean removeOne) {
        NativeAdDialog.getInstance().showConfirmDialog(getContext(), null, confirmDeleteMsg,
                "Delete", new DeleteConfirmCallback(this, removeOne, index));
    }

    void deleteItem(int index) {
        // index must be in range and point at a DetectedTextItem. The item is read before the adapter
        // removes it.
        final DetectedTextItem item = (DetectedTextItem) items.get(index);
        adapter.removeItem(index);
        updateEmptyState();
        // Starred tab: an item that is also in history only loses its star, otherwise it is
        // deleted. History tab: a starred item only leaves history, keeping its detectedAt,
        // otherwise it is deleted.
        if (starredMode) {
            if (item.isHistory()) {
                TranslationRepository.getInstance().updateStarred(item, false);
            } else {
                TranslationRepository.getInstance().deleteItem(item);
            }
        } else {
            if (item.isStarred()) {
                TranslationRepository.getInstance().updateHistory(item, false, item.getDetectedAt());
            } else {
                TranslationRepository.getInstance().deleteItem(item);
            }
        }
    }

    /**
     * Changes flags only; callers must trigger the redraw.
     */
    private void setAllSelected(boolean selected) {
        for (Object item : items) {
            if (item instanceof DetectedTextItem) {
                DetectedTextItem detectedItem = (DetectedTextItem) item;
                detectedItem.setSelected(selected);
            }
        }
    }

    public void markForRefresh() {
        refreshPending = true;
    }

    /**
     * Returns true only when the controller was showing and selection was cancelled, so the caller
     * knows the call was handled.
     */
    public boolean exitSelectionMode() {
        if (controllerLayout != null && adapter != null && controllerLayout.getVisibility() == View.VISIBLE) {
            cameraButton.show();
            setAllSelected(false);
            adapter.setSelectMode(false);
            refreshView();
            controllerLayout.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    public void toggleStarredMode() {
        // Does nothing before the adapter exists or after the views are unbound.
        if (adapter != null) {
            if (emptyTextView == null)
                return;
            starredMode = !starredMode;
            emptyTextView.setText((starredMode) ? emptyStarred : emptyTranslator);
            adapter.setStarredMode(starredMode);
            // The controller is hidden so a selection bar from the previous list does not carry
            // over.
            controllerLayout.setVisibility(View.GONE);
            cameraButton.show();

            // Reload
            loadStoredItems();
            reloadItems();
            refreshView();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind fills the view fields and the resource strings before onViewCreated
        // uses them.
        View view = inflater.inflate(R.layout.fragment_camera, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentListener)
            listener = (OnFragmentListener) context;
        else
            throw new RuntimeException(context.toString() + " must implement OnFragmentListener");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The selection controller starts hidden until an item enters select mode.
        controllerLayout.setVisibility(View.GONE);
        // items is filled before the adapter is built, so the first layout already shows the data
        // loaded in onCreate().
        reloadItems();
        setupRecycler();
        updateEmptyState();
        setClickListeners();
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        // Only item rows trigger a delete, and the removal waits for the user to confirm.
        if (viewHolder instanceof PhotoDetectAdapter.PhotoDetectViewHolder) {
            confirmDelete(position, true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading here, before the view exists, gives onViewCreated data to copy.
        loadStoredItems();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reload uses whatever starredMode is current when the fragment resumes.
        if (refreshPending) {
            loadStoredItems();
            reloadItems();
            refreshView();
        }
        // Cleared on every resume, so a stale flag cannot cause a later extra reload.
        refreshPending = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // speed_dial_quickaction is the id bound to cameraButton.
            case R.id.speed_dial_quickaction:
                if (listener != null) listener.onCameraClick();
                break;
            case R.id.cancel_layout:
                cameraButton.show();
                controllerLayout.setVisibility(View.GONE);
                setAllSelected(false);
                adapter.setSelectMode(false);
                refreshView();
                break;
            case R.id.remove_layout:
                confirmDelete(-1, false);
                break;
            case R.id.select_all_layout:
                // Marks every row without changing the controller's visibility, since selection
                // mode is already active.
                setAllSelected(true);
                adapter.notifyDataSetChanged();
                break;
            default:
        }
    }
}
