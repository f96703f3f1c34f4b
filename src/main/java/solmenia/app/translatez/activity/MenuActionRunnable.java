/*
 * Carries out one navigation-drawer action as a Runnable. The constructor captures the activity,
 * the chosen menu id and the item, and run() switches on that id to call the matching MainActivity
 * or AppLinkUtils method. The dictionary, clear-history, clear-starred and camera-translate
 * branches also uncheck the item; the other branches leave its checked state alone.
 */
package solmenia.app.translatez.activity;

import android.view.MenuItem;

import solmenia.app.translatez.R;
import solmenia.app.translatez.ads.PremiumState;
import solmenia.app.translatez.utils.AppLinkUtils;

/** Menu action runnable */
class MenuActionRunnable implements Runnable {
    final MainActivity activity;
    final int actionId;
    final MenuItem menuItem;

    MenuActionRunnable(final MainActivity activity,
                       final int actionId,
                       final MenuItem menuItem) {
        this.activity = activity;
        this.actionId = actionId;
        this.menuItem = menuItem;
    }

    @Override
    public void run() {
        switch (actionId) {
            case R.id.nav_dict_sharp -> {
                activity.launchDictSharp();
                menuItem.setChecked(false);
            }
            case R.id.nav_photo_translate -> {
                // The premium state is read when run() executes, not when the runnable is built,
                // so a change in between decides which branch runs.
                if (PremiumState.getInstance().isEnabled()) {
                    activity.startTranslate(null, null, 0, true);
                } else {
                    activity.startCameraTranslate(false);
                }
            }
            case R.id.nav_share -> AppLinkUtils.shareApp(activity);
            case R.id.nav_clear_history -> {
                menuItem.setChecked(false);
                activity.clearHistory();
            }
            case R.id.nav_settings -> activity.showSettingsSheet();
            case R.id.nav_rate -> AppLinkUtils.rateApp(activity);
            case R.id.nav_contact -> AppLinkUtils.contactSupport(activity);
            case R.id.nav_clear_starred -> {
                activity.clearStarred();
                menuItem.setChecked(false);
            }
            case R.id.nav_camera_translate -> {
                menuItem.setChecked(false);
                activity.startCameraTranslate(false);
            }
            // Any other id does nothing.
            default -> {}
        }
    }
}
