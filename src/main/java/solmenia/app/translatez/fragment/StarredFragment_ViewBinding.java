/*
 * Binds StarredFragment's view fields. The constructor looks up the recycler and empty_layout
 * views in the inflated layout and assigns them to recyclerView and emptyLayout, throwing if
 * either is missing or of the wrong type. unbind nulls both fields and its own target reference. A
 * second call throws IllegalStateException.
 */
package solmenia.app.translatez.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solmenia.app.translatez.R;

public class StarredFragment_ViewBinding implements Unbinder {
    private StarredFragment target;

    public StarredFragment_ViewBinding(StarredFragment target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        StarredFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // target is cleared first, so any later unbind call fails the null check above.
            this.target = null;
            target.recyclerView = null;
            target.emptyLayout = null;
        }
    }
}
