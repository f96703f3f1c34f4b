/*
 * ButterKnife binding for CameraFragment: it looks up seven required views by id, casts them and
 * assigns them to the fragment's fields, then reads three strings from resources. A missing or
 * wrongly typed view makes the lookup fail with the quoted field name. unbind can run once and
 * nulls only the view fields.
 */
package solmenia.app.translatez.fragment;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import solmenia.app.translatez.R;

public class CameraFragment_ViewBinding implements Unbinder {

    /**
     * Non-null until unbind; it is also the guard against a second unbind.
     */
    private CameraFragment target;

    public CameraFragment_ViewBinding(CameraFragment target, View view) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        target.emptyTextView = Utils.findRequiredViewAsType(view, R.id.empty_txt, "field 'emptyTextView'", TextView.class);
        target.controllerLayout = Utils.findRequiredViewAsType(view, R.id.controller_layout, "field 'controllerLayout'", LinearLayout.class);
        target.selectAllLayout = Utils.findRequiredViewAsType(view, R.id.select_all_layout, "field 'selectAllLayout'", LinearLayout.class);
        target.cancelLayout = Utils.findRequiredViewAsType(view, R.id.cancel_layout, "field 'cancelLayout'", LinearLayout.class);
        target.removeLayout = Utils.findRequiredViewAsType(view, R.id.remove_layout, "field 'removeLayout'", LinearLayout.class);
        // The floating button is bound from the speed_dial_quickaction id that CameraFragment's
        // onClick matches.
        target.cameraButton = Utils.findRequiredViewAsType(view, R.id.speed_dial_quickaction, "field 'cameraButton'", FloatingActionButton.class);

        // The strings are read once, from the resources of the inflated view's context.
        Resources res = view.getContext().getResources();
        target.emptyStarred = res.getString(R.string.empty_starred);
        target.emptyTranslator = res.getString(R.string.empty_translator);
        target.confirmDeleteMsg = res.getString(R.string.confirm_delete_message);
    }

    @Override
    public void unbind() {
        CameraFragment target = this.target;
        // A second unbind throws here because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // The three string fields are not cleared; only the view references are dropped.
        target.recyclerView = null;
        target.emptyTextView = null;
        target.controllerLayout = null;
        target.selectAllLayout = null;
        target.cancelLayout = null;
        target.removeLayout = null;
        target.cameraButton = null;
    }
}
