/*
 * Shows a settings bottom sheet with one switch that mirrors the quick-open preference.
 * onCreateView inflates the layout, binds the switch, sets it from PreferencesHelper and only then
 * registers this object as its listener. Each toggle writes the preference back and then shows or
 * cancels the NotificationHelper notification.
 */
package solmenia.app.translatez.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import solmenia.app.translatez.R;
import solmenia.app.translatez.ads.NotificationHelper;
import solmenia.app.translatez.ads.PreferencesHelper;

public class SettingsBottomSheetDialog extends BottomSheetDialogFragment implements CompoundButton.OnCheckedChangeListener {
    /**
     * Assigned by ButterKnife.bind through SettingsBottomSheetDialog_ViewBinding and null until
     * that runs.
     */
    Switch notiSwitch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_settings, container, false);
        ButterKnife.bind(this, view);
        this.notiSwitch.setChecked(PreferencesHelper.isQuickOpenApp());
        // Registering after setChecked keeps the initial state load from calling onCheckedChanged,
        // which would save the preference again and show or cancel the notification.
        this.notiSwitch.setOnCheckedChangeListener(this);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The preference is saved before the notification call, so the stored value matches the
        // switch even if that call throws.
        PreferencesHelper.setQuickOpenApp(isChecked);
        if(isChecked) {
            NotificationHelper.showNotification(this.getContext());
        } else {
            NotificationHelper.cancelNotification(this.getContext());
        }

    }
}
