/*
 * Callbacks that the text, voice and camera pages use to reach their host for ads, stars,
 * languages, input mode, navigation, sharing, speech and voice input.
 */
package solmenia.app.translatez.interfaces;

import solmenia.app.translatez.enums.LanguageSide;
import solmenia.app.translatez.model.Language;

/**
 * Host of the text, voice and camera pages.
 */
public interface OnFragmentListener {
    void onAdDialogCompleted();

    void onStarStateChanged(boolean enabled, boolean starred);

    /**
     * The id and side together tell the host which language slot was tapped.
     */
    void onLanguageClick(String languageId, LanguageSide side);

    void onInputModeChanged(boolean visible);

    void setNavigationVisible(boolean visible);

    void onCameraClick();

    void shareText(String text);

    void speakText(String text, Language language);

    void startVoiceInput(Language language, boolean toSide);

    void showDetectedText(String itemId);
}
