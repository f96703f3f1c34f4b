/*
 * Shows a confirm dialog in one of two forms, chosen at each call by whether AdManager exists and
 * can show a native ad. In both forms, small listener classes report the user's choice to the
 * DialogCallback; they receive this helper, the AlertDialog where needed, and the callback. The
 * same back-key and cancel listeners are attached in either form. The singleton keeps no
 * per-dialog state, so one instance serves every screen.
 */
package solmenia.app.translatez.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import solmenia.app.translatez.R;

/**
 * The app's confirm dialog (delete, download, remove, upgrade, exit): a title, a message, AdManager's
 * native ad when one can be shown, and confirm / cancel buttons. Back confirms (BackKeyListener).
 */
public class NativeAdDialog {
    private static NativeAdDialog instance;

    public interface DialogCallback {
        void onConfirm();

        void onCancel();
    }

    public static NativeAdDialog getInstance() {
        // Creation happens under a class lock, so concurrent first calls still share one instance.
        synchronized (NativeAdDialog.class) {
            if (instance == null) {
                instance = new NativeAdDialog();
            }
            return instance;
        }
    }

    /**
     * With a native ad to show, the dialog is the app's own view (title, message, the ad, confirm /
     * cancel); without one it is a plain dialog with the builder's buttons. A null title shows none.
     */
    public void showConfirmDialog(Context context, String title, String message, String positiveText, DialogCallback callback) {
        AdManager adManager = AdManager.getInstance();
        // The ad check comes before anything is inflated, so a missing AdManager or an ad that
        // cannot be shown always falls back to the stock AlertDialog.
        if (adManager == null || !adManager.canShowNative(false)) {
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(positiveText, new DismissClickListener(this, callback))
                    .setNegativeButton(android.R.string.cancel, new CancelClickListener(this, callback))
                    .create();
            dialog.setOnKeyListener(new BackKeyListener(this, dialog, callback));
            dialog.setOnCancelListener(new DialogCancelListener(this, dialog, callback));
            dialog.show();
            return;
        }

        // Inflated with a null root, so the layout root's own layout parameters are not applied at
        // inflation.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_native_ad, null);
        AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();

        TextView titleView = view.findViewById(R.id.dialog_title);
        titleView.setText(title);
        // A null title hides the title view in this form.
        titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        ((TextView) view.findViewById(R.id.dialog_message)).setText(message);
        // getNativeAd() is used without a null check; the precondition is canShowNative having
        // returned true just above.
        showNativeAd(context, adManager.getNativeAd(), view.findViewById(R.id.native_ad_container));

        Button positiveButton = view.findViewById(R.id.dialog_positive);
        positiveButton.setText(positiveText);
        positiveButton.setOnClickListener(new PositiveClickListener(this, dialog, callback));
        view.findViewById(R.id.dialog_negative).setOnClickListener(new NegativeClickListener(this, dialog, callback));
        dialog.setOnKeyListener(new BackKeyListener(this, dialog, callback));
        dialog.setOnCancelListener(new DialogCancelListener(this, dialog, callback));

        dialog.show();
    }

    private void showNativeAd(Context context, UnifiedNativeAd nativeAd, ViewGroup container) {
        // The ad view is built in code with only a headline asset. setNativeAd is called after
        // setHeadlineView because the SDK binds the ad to the asset views registered at that call.
        UnifiedNativeAdView adView = new UnifiedNativeAdView(context);
        TextView headlineView = new TextView(context);
        headlineView.setText(nativeAd.getHeadline());
        adView.addView(headlineView);
        adView.setHeadlineView(headlineView);
        adView.setNativeAd(nativeAd);
        // Each call adds one child; the container starts empty because the layout is inflated
        // fresh for every dialog.
        container.addView(adView);
    }
}
