/*
 * Connects SettingsBottomSheetDialog to its inflated layout. The constructor looks up
 * notification_switch, throwing if it is absent or not a Switch, and stores it in notiSwitch.
 * unbind clears both references, and a second call throws IllegalStateException.
 */
package solmenia.app.translatez.fragment;

import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solmenia.app.translatez.R;

public class SettingsBottomSheetDialog_ViewBinding implements Unbinder {
    private SettingsBottomSheetDialog target;

    public SettingsBottomSheetDialog_ViewBinding(SettingsBottomSheetDialog target, View source) {
        this.target = target;
        target.notiSwitch = Utils.findRequiredViewAsType(source, R.id.notification_switch, "field 'notiSwitch'", Switch.class);
    }

    @Override
    public void unbind() {
        SettingsBottomSheetDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.notiSwitch = null;
        }
    }
}
