/*
 * Starts other apps through intents: a share chooser carrying the store link for this package, the
 * store page for rating, and an email draft to support.
 */
package solmenia.app.translatez.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * The drawer's share, rate and contact actions.
 */
public class AppLinkUtils {
    private static final String SUPPORT_EMAIL = "support@ztranslate.app";

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The link is built from the running package name, so it always matches the installed
        // build's id.
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, "Share app"));
    }

    /**
     * Without a store app, the store page opens in the browser.
     */
    public static void rateApp(Activity activity) {
        try {
            // The market: scheme opens the store app directly and throws ActivityNotFoundException
            // when no app handles it.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }

    public static void contactSupport(Activity activity) {
        // ACTION_SENDTO with a mailto uri offers only apps that handle email.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + SUPPORT_EMAIL));
        intent.putExtra(Intent.EXTRA_SUBJECT, "ZTranslate support");
        activity.startActivity(Intent.createChooser(intent, "Contact support"));
    }
}
