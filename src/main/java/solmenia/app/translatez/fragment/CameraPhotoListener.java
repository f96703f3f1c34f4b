/*
 * Forwards photo-list clicks to the camera fragment. A long click brings back the camera controls
 * and button, and a plain click asks the listener to show the detected text for that item's id.
 */
package solmenia.app.translatez.fragment;

import android.view.View;

import solmenia.app.translatez.adapter.PhotoDetectAdapter;
import solmenia.app.translatez.model.DetectedTextItem;

class CameraPhotoListener implements PhotoDetectAdapter.ItemListener {
    private final CameraFragment fragment;

    CameraPhotoListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemLongClick(int position) {
        fragment.controllerLayout.setVisibility(View.VISIBLE);
        fragment.cameraButton.show();
    }

    @Override
    public void onItemClick(int position) {
        // Plain clicks are ignored during selection mode, and a position past the end of the list
        // is dropped before get() can throw.
        if (fragment.adapter.selectionMode) return;
        if (position >= fragment.items.size()) return;

        DetectedTextItem item = (DetectedTextItem) fragment.items.get(position);
        if(item != null){
            if (fragment.listener != null)
                fragment.listener.showDetectedText(item.getId());
        }
    }
}
