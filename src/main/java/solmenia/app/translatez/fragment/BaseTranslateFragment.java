/*
 * Shared base for the translation screens: it holds the current source and target Language pair,
 * the bound views and a host OnFragmentListener taken in onAttach and dropped in onDetach.
 * Language changes arrive through setLanguage, which also updates the matching label, or through
 * swapLanguages, which writes both sides to TranslationRepository. History records and starred
 * translations are keyed by the text pair, both language codes and translationMode, and a reverse
 * flag makes the target language act as the source for that call. Star state goes back to the host
 * through onStarStateChanged. The view fields are filled by BaseTranslateFragment_ViewBinding, so
 * view-touching methods need that binding to have run.
 */
package solmenia.app.translatez.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.wang.avi.AVLoadingIndicatorView;

import solmenia.app.translatez.R;
import solmenia.app.translatez.application.MainApplication;
import solmenia.app.translatez.ads.NativeAdDialog;
import solmenia.app.translatez.ads.TranslationRepository;
import solmenia.app.translatez.ads.PremiumState;
import solmenia.app.translatez.enums.LanguageSide;
import solmenia.app.translatez.enums.TranslationMode;
import solmenia.app.translatez.interfaces.OnFragmentListener;
import solmenia.app.translatez.model.FavoriteItem;
import solmenia.app.translatez.model.Language;
import solmenia.app.translatez.model.LanguageChangedEvent;
import solmenia.app.translatez.model.StarredTranslation;
import solmenia.app.translatez.view.ActionEditText;

public class BaseTranslateFragment extends Fragment implements View.OnClickListener {

    /**
     * This view field and the ones below are package-private so the binding class can assign them
     * directly; they are null before binding and again after unbind.
     */
    TextView fromTextView;

    ImageView micFromButton;

    LinearLayout languageFromLayout;

    TextView languageFromTextView;

    ImageButton speakFromButton;

    LinearLayout languageToLayout;

    TextView languageToTextView;

    TextView toTextView;

    ImageButton copyToButton;

    ImageButton shareToButton;

    ImageButton speakToButton;

    AVLoadingIndicatorView loadingIndicatorView;

    RelativeLayout inputLayout;

    ActionEditText inputEditText;

    ImageButton clearInputButton;

    /**
     * Null outside the attach-to-detach window, which is why every call on it is guarded.
     */
    protected OnFragmentListener listener;

    /**
     * Never assigned in this class; updateStarState and toggleStar call toString() on it as the
     * type key, so a subclass must set it before either runs.
     */
    protected TranslationMode translationMode;

    /**
     * The current pair; most methods below dereference these without a null check.
     */
    protected Language fromLanguage;
    protected Language toLanguage;

    /**
     * Hides the soft keyboard using the window token of whichever view has focus; does nothing
     * when detached or when no view is focused.
     */
    void hideKeyboard() {
        if (getActivity() != null && getActivity().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Only the in-memory pair and the stored choice change; the two language labels are not
     * updated here.
     */
    void swapLanguages() {
        // Swap languages
        Language language = fromLanguage;
        fromLanguage = toLanguage;
        toLanguage = language;
        // this.fromLanguage already holds the swapped value, so the FROM record stores the new
        // source. Both languages must be non-null.
        LanguageChangedEvent fromEvent = new LanguageChangedEvent(this.fromLanguage.getId(), LanguageSide.FROM.toString());
        LanguageChangedEvent toEvent = new LanguageChangedEvent(this.toLanguage.getId(), LanguageSide.TO.toString());
        TranslationRepository.getInstance().saveLanguage(fromEvent);
        TranslationRepository.getInstance().saveLanguage(toEvent);
    }

    /**
     * With PremiumState enabled it shows a toast; otherwise it asks through a confirm dialog whose
     * answer goes to BaseFragmentCallback.
     */
    void showUnsupportedMessage() {
        if (PremiumState.getInstance().isEnabled()) {
            if (fromLanguage.isOfflineSupported() && toLanguage.isOfflineSupported()) {
                Toast.makeText(getContext(), getString(R.string.offline_closest_both_message), Toast.LENGTH_SHORT).show();
            } else {
                // Names the side that lacks offline support: from supported and to not gives
                // toLanguage; when neither is supported, fromLanguage is named.
                Language language = (fromLanguage.isOfflineSupported())
                        ? toLanguage
                        : fromLanguage;
                Toast.makeText(getContext(), getString(R.string.offline_closest_message, language.getName()), Toast.LENGTH_SHORT).show();
            }
        } else {
            NativeAdDialog.getInstance().showConfirmDialog(getContext(), getString(R.string.language_not_supported_title), getString(R.string.language_not_supported_message),
                    "Yes", new BaseFragmentCallback(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host activity that does not implement OnFragmentListener fails here at attach time,
        // not later at the first callback.
        if (context instanceof OnFragmentListener)
            listener = (OnFragmentListener) context;
        else
            throw new RuntimeException(context.toString() + " must implement OnFragmentListener");
    }

    /**
     * Any side other than FROM is treated as TO; language must be non-null and the labels must
     * already be bound.
     */
    public void setLanguage(Language language, LanguageSide side) {
        if (side == LanguageSide.FROM) {
            fromLanguage = language;
            languageFromTextView.setText(language.getName());
        } else {
            toLanguage = language;
            languageToTextView.setText(language.getName());
        }
    }

    void addHistory(String from, String to, String type, boolean reverse) {
        // reverse swaps the language roles but keeps the text order: with English→French and
        // reverse true, the record stores French as the language of from.
        Language fromLang = (!reverse) ? fromLanguage : toLanguage;
        Language toLang = (!reverse) ? toLanguage : fromLanguage;
        FavoriteItem item = new FavoriteItem(from, to, fromLang, toLang, type);
        TranslationRepository.getInstance().saveRecord(item);
    }


    void updateStarState(String from, String to, boolean reverse) {
        // Starring is allowed only when both texts are non-empty; a null text throws here.
        boolean enableStar = !from.equals("") && !to.equals("");
        boolean isStar = false;
        if (enableStar) {
            Language fromLang = (!reverse) ? fromLanguage : toLanguage;
            Language toLang = (!reverse) ? toLanguage : fromLanguage;
            // Starred means a StarredTranslation already exists for these texts, language codes
            // and mode.
            isStar = TranslationRepository.getInstance().findTranslation(from, to, fromLang.getCode(), toLang.getCode(), translationMode.toString()) != null;
        }

        if (listener != null)
            listener.onStarStateChanged(enableStar, isStar);
    }

    /**
     * Flips the star for the same key updateStarState uses: a missing record is created, an
     * existing one deleted.
     */
    void toggleStar(String from, String to, boolean reverse) {
        boolean enableStar = !from.equals("") && !to.equals("");
        boolean isStar = false;
        if (enableStar) {
            Language fromLang = (!reverse) ? fromLanguage : toLanguage;
            Language toLang = (!reverse) ? toLanguage : fromLanguage;
            StarredTranslation translation = TranslationRepository.getInstance().findTranslation(from, to,
                    fromLang.getCode(), toLang.getCode(), translationMode.toString());
            // No existing record means this call adds the star.
            isStar = translation == null;
            if (isStar) {
                StarredTranslation newTranslation = new StarredTranslation(from, to, fromLang, toLang, translationMode.toString());
                TranslationRepository.getInstance().saveTranslation(newTranslation);
                // Tracked only when a star is added, not when one is removed.
                MainApplication.trackEvent("starred_translation", 1f);
            } else {
                TranslationRepository.getInstance().deleteTranslation(translation);
            }
        }
        if (listener != null)
            listener.onStarStateChanged(true, isStar);
    }

    void showKeyboard(View v) {
        // getContext() must be non-null, so this works only while attached.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Closes the input panel (host back key); the base hides the keyboard, VoiceFragment also
     * restores the texts.
     */
    public void hideInputView() {
        hideKeyboard();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Lets late callbacks fall through the null checks instead of reaching a host that is
        // gone.
        listener = null;
    }

    @Override
    public void onClick(View v) {
        // The from_lang and to_lang ids belong to the two language layouts; the host gets the
        // current language id and side, and any other id is ignored.
        switch (v.getId()) {
            case R.id.from_lang:
                if (listener != null) listener.onLanguageClick(fromLanguage.getId(), LanguageSide.FROM);
                break;
            case R.id.to_lang:
                if (listener != null) listener.onLanguageClick(toLanguage.getId(), LanguageSide.TO);
                break;
            default:
        }
    }
}
