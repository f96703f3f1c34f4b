/*
 * Runnable that tells the language adapter its whole data set changed, so every visible row is
 * bound again.
 */
package solmenia.app.translatez.activity;

class LanguageNotifyRunnable implements Runnable {
    final LanguageActivity activity;

    LanguageNotifyRunnable(LanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adapter.notifyDataSetChanged();
    }
}
