package solmenia.app.translatez.activity;

class LanguageRefreshRunnable implements Runnable {
    final LanguageActivity activity;

    LanguageRefreshRunnable(LanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finishWithLanguage(activity.selectedLanguage);
    }
}
