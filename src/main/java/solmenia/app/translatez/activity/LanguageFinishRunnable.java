/*
 * Deferred step that closes LanguageActivity with whatever selectedLanguage holds when run
 * executes, not when it was posted.
 */
package solmenia.app.translatez.activity;

class LanguageFinishRunnable implements Runnable {
    final LanguageActivity activity;

    LanguageFinishRunnable(LanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finishWithLanguage(activity.selectedLanguage);
    }
}
