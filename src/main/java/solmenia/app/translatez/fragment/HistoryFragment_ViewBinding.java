package solmenia.app.translatez.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solmenia.app.translatez.R;

/**
 * Binds HistoryFragment's views by id. It relies on recyclerView and emptyLayout staying
 * non-private in this package.
 */
public class HistoryFragment_ViewBinding implements Unbinder {

    private HistoryFragment target;

    public HistoryFragment_ViewBinding(HistoryFragment target, View view) {
        this.target = target;
        target.recyclerView = Utils.c(view, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        target.emptyLayout = Utils.c(view, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
    }
}
