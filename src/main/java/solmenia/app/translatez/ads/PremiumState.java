/*
 * Singleton access to the premium flag, read fresh from preferences on each call.
 */
package solmenia.app.translatez.ads;

import solmenia.app.translatez.application.MainApplication;

/**
 * The premium flag, kept in the app's preferences so it survives a restart.
 */
public class PremiumState {
    private static PremiumState instance;

    private PremiumState() {
    }

    public static PremiumState getInstance() {
        synchronized (PremiumState.class) {
            if (instance == null) {
                instance = new PremiumState();
            }
            return instance;
        }
    }

    /**
     * Nothing is cached here, so a change made by setPremium shows at once; an absent key means
     * not premium.
     */
    public boolean isEnabled() {
        return MainApplication.getPreferences().optBoolean("premium", false);
    }

    public void setPremium(boolean premium) {
        // The key is written as a literal in both methods, so the two spellings must stay the
        // same.
        MainApplication.putValue("premium", premium);
        MainApplication.savePreferences();
    }
}
