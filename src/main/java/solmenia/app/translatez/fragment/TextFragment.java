/*
 * Runs the text translation screen on top of BaseTranslateFragment. It shows source and result
 * text and opens an input panel for typing. It translates online with an HTTP GET that returns
 * JSON sentences, or offline through TranslationModelManager when both language models are
 * installed. onCreate restores the last used languages, and onViewCreated restores the last text
 * record and wires the listeners. Language changes, paste, the swap button and setInputText call
 * translateText, and handleTranslateResult turns a JSON response or an error into the visible
 * result, star state and history. All online requests share requestTag, so a new request or a
 * clear cancels the pending one.
 */
package solmenia.app.translatez.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;

import solmenia.app.translatez.R;
import solmenia.app.translatez.application.MainApplication;
import solmenia.app.translatez.ads.TranslationModelManager;
import solmenia.app.translatez.ads.TranslationRepository;
import solmenia.app.translatez.enums.LanguageSide;
import solmenia.app.translatez.enums.TranslationMode;
import solmenia.app.translatez.model.FavoriteItem;
import solmenia.app.translatez.model.Language;
import solmenia.app.translatez.utils.ClipboardUtils;
import solmenia.app.translatez.utils.ConnectivityReceiver;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TextFragment extends BaseTranslateFragment {
    ImageButton cameraFromButton;

    ImageButton clearFromButton;

    ImageButton pasteFromButton;

    RelativeLayout toLayout;

    ImageButton switchButton;

    TextView toTextView;
    /**
     * Source code reported by the last auto-detect response, starting as en. The speak button uses
     * it when the source language is auto.
     */
    private String detectedLanguage = "en";
    /**
     * Copy of fromTextView's text, taken when the input panel opens.
     */
    String sourceText = "";

    /**
     * Tag shared by every online request here, so AndroidNetworking.cancel with it drops whichever
     * request is still pending.
     */
    private String requestTag = "TranslateTextApi";

    private void updateSwitchButton() {
        // Swapping is disabled whenever the source is auto-detect, and the colour filter follows
        // the same flag.
        boolean enabled = !this.fromLanguage.getCode().equals("auto");
        switchButton.setEnabled(enabled);
        switchButton.setColorFilter(ResourcesCompat.getColor(this.getResources(), enabled ? R.color.switch_enabled : R.color.switch_disabled, this.getActivity().getTheme()));
    }

    /**
     * Seeds the editor from the current source text, puts the cursor at its end and aligns it for
     * the language direction. It then shows the panel focused with the keyboard and calls
     * onInputModeChanged(false) on the listener.
     */
    private void enterInputMode() {
        this.sourceText = this.fromTextView.getText().toString();
        this.inputEditText.setText(this.sourceText);
        this.inputEditText.setHint(String.format("Enter text to translate (%s)", this.fromLanguage.getName()));
        this.inputEditText.setSelection(this.inputEditText.getText().toString().length());
        this.updateClearInputButton();
        this.updateInputGravity(this.fromLanguage);
        this.inputLayout.setVisibility(View.VISIBLE);
        this.inputEditText.requestFocus();
        this.showKeyboard(this.inputEditText);
        this.listener.onInputModeChanged(false);
    }

    private void setupInputListeners() {
        this.inputEditText.setOnEditorActionListener(new TextEditorActionListener(this));
        this.inputEditText.addTextChangedListener(new InputTextWatcher(this));
    }

    final void updateClearInputButton() {
        boolean hasText = !this.inputEditText.getText().toString().equals("");
        clearInputButton.setVisibility(hasText ? View.VISIBLE : View.GONE);
    }

    /**
     * Every listed view routes to onClick below, which lets BaseTranslateFragment handle the click
     * first and then switches on the view id.
     */
    private void setClickListeners() {
        this.languageFromLayout.setOnClickListener(this);
        this.languageToLayout.setOnClickListener(this);
        this.switchButton.setOnClickListener(this);
        this.pasteFromButton.setOnClickListener(this);
        this.clearFromButton.setOnClickListener(this);
        this.cameraFromButton.setOnClickListener(this);
        this.micFromButton.setOnClickListener(this);
        this.speakFromButton.setOnClickListener(this);
        this.shareToButton.setOnClickListener(this);
        this.copyToButton.setOnClickListener(this);
        this.speakToButton.setOnClickListener(this);
        this.clearInputButton.setOnClickListener(this);
        this.fromTextView.setOnClickListener(this);
    }

    private void updateFromGravity() {
        // Any direction value other than left aligns the text to the right.
        if(this.fromLanguage.getDirection().equals("left")) {
            fromTextView.setGravity(Gravity.LEFT | Gravity.TOP);

        } else {
            fromTextView.setGravity(Gravity.RIGHT | Gravity.TOP);
        }

    }

    private void updateInputGravity(Language language) {
        if(language.getDirection().equals("left")) {
            this.inputEditText.setGravity(Gravity.LEFT | Gravity.TOP);
        } else {
            this.inputEditText.setGravity(Gravity.RIGHT | Gravity.TOP);
        }

    }

    /**
     * On error this hides the result area, shows the error detail in a toast and counts a failure.
     * Otherwise it joins the trimmed trans field of each sentence, one per line. Example:
     * [{trans:" Hola "},{orig:"x"},{trans:"mundo"}] gives "Hola\nmundo", because entries without
     * trans are skipped. A JSON error is only printed and leaves the result views as they were.
     */
    void handleTranslateResult(String inputText, JSONObject response, ANError error, String type) {
        // Hidden first, so both the error path and the success path end without the spinner.
        this.loadingIndicatorView.setVisibility(View.GONE);
        if(error != null) {
            this.updateToViews(false);
            Toast.makeText(this.getContext(), error.getErrorDetail(), Toast.LENGTH_SHORT).show();
            MainApplication.trackEvent("text_translate_failed", 1.0f);
            return;
        }
        try {
            JSONArray sentences = response.getJSONArray("sentences");
            StringBuilder resultBuilder = new StringBuilder();
            for(int i = 0; i < sentences.length(); i++) {
                JSONObject item = sentences.getJSONObject(i);
                if(item.has("trans")) {
                    resultBuilder.append(item.getString("trans").trim());
                    resultBuilder.append("\n");
                }
            }

            String resultText = resultBuilder.toString().trim();
            this.toTextView.setText(resultText);
            // src is read only in auto mode. The code is kept for the speak button and, when the
            // repository knows it, shown in the source label with a Detected suffix.
            if(this.fromLanguage.getCode().equals("auto")) {
                this.detectedLanguage = response.getString("src");
                Language lang = TranslationRepository.getInstance().findLanguageByKey(this.detectedLanguage);
                if(lang != null) {
                    this.languageFromTextView.setText(String.format("%s - Detected", lang.getName()));
                }
            }

            this.updateToViews(true);
            // Star state and history use inputText, the text that was sent, rather than whatever
            // fromTextView holds now.
            this.updateStarState(inputText, resultText, false);
            this.addHistory(inputText, resultText.trim(), type, false);
            MainApplication.trackEvent("text_translated", 1.0f);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void updateFromViews(boolean translating) {
        // Paste shows only when the source is empty, the clipboard has text and no translation is
        // running. Example: an empty source, clipboard text and translating false give paste
        // VISIBLE and clear and speak GONE. Resetting the label to the plain name drops any
        // Detected suffix.
        boolean hasText = !this.fromTextView.getText().toString().equals("");
        boolean hasClipboardText = ClipboardUtils.hasText(this.getContext());
        this.pasteFromButton.setVisibility(!hasText && hasClipboardText && !translating ? View.VISIBLE : View.GONE);
        this.clearFromButton.setVisibility(hasText ? View.VISIBLE : View.GONE);
        this.speakFromButton.setVisibility(!hasText || translating ? View.GONE : View.VISIBLE);
        this.languageFromTextView.setText(this.fromLanguage.getName());
        this.updateFromGravity();
    }

    void updateToViews(boolean visible) {
        // visible controls only the result container. Copy, share and speak depend on whether the
        // result text is empty, and the loading indicator is always hidden here.
        this.toLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        boolean hasText = !this.toTextView.getText().toString().equals("");
        this.copyToButton.setVisibility(hasText ? View.VISIBLE : View.GONE);
        this.shareToButton.setVisibility(hasText ? View.VISIBLE : View.GONE);
        this.speakToButton.setVisibility(!hasText ? View.GONE : View.VISIBLE);
        this.loadingIndicatorView.setVisibility(View.GONE);
        this.languageToTextView.setText(this.toLanguage.getName());
    }

    /**
     * Redraws the source side as not translating, then the result side, then the star icon for the
     * current text pair.
     */
    private void refreshViews(boolean isVisible) {
        this.updateFromViews(false);
        this.updateToViews(isVisible);
        this.updateCurrentStarState();
    }

    public void updateCurrentStarState() {
        // The null checks skip calls made before the views are bound.
        if((this.toTextView != null) && (this.fromTextView != null)) {
            this.updateStarState(this.fromTextView.getText().toString().trim(), this.toTextView.getText().toString().trim(), false);
        }
    }

    public void toggleCurrentStar() {
        if((this.toTextView != null) && (this.fromTextView != null)) {
            this.toggleStar(this.fromTextView.getText().toString().trim(), this.toTextView.getText().toString().trim(), false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ADJUST_RESIZE shrinks the window when the keyboard appears, so the input panel stays
        // above it.
        this.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view = inflater.inflate(R.layout.fragment_text, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The latest text-mode record overrides the languages set in onCreate. Without a record
        // the result area stays hidden.
        FavoriteItem lastRecord = TranslationRepository.getInstance().findLatestRecordByType(TranslationMode.text.toString());
        if(lastRecord != null) {
            super.fromLanguage = lastRecord.getFromLanguage();
            super.toLanguage = lastRecord.getToLanguage();
            this.fromTextView.setText(lastRecord.getFromText());
            this.toTextView.setText(lastRecord.getToText());
        }

        this.refreshViews(lastRecord != null);
        this.setClickListeners();
        this.setupInputListeners();
        // Runs after the languages may have been replaced, so the swap button reflects the
        // restored source.
        this.updateSwitchButton();

    }

    @Override
    public void setLanguage(Language language, LanguageSide languageSide) {
        // Language picks that arrive before the views are bound are dropped entirely, including
        // the base class update.
        if((this.fromTextView == null) || (this.toTextView == null)) {
            return;
        }
        super.setLanguage(language, languageSide);
        String fromText = this.fromTextView.getText().toString().trim();
        // A non-empty source is translated again into the new pair. The old result is cleared
        // first so it is not shown under the new labels.
        if(!fromText.equals("")) {
            this.toTextView.setText(null);
            this.translateText(fromText, this.requestTag);
        }

        // Only a source change affects alignment and whether swapping is allowed.
        if(languageSide == LanguageSide.FROM) {
            this.updateFromGravity();
            this.updateSwitchButton();
        }

    }

    protected void translateText(String text, String tag) {
        // Only the exact empty string is skipped; whitespace-only text is still sent.
        if(text.equals("")) {
            return;
        }
        ArrayList<String> installedModels = MainApplication.getInstance().modelManager.installedModels;
        String toKey = super.toLanguage.getCode();
        String fromKey = super.fromLanguage.getCode();
        // Only the target code is cut at the first hyphen for the model lookup, so xx-YY becomes
        // xx. The source code is compared as it is.
        if(toKey.contains("-")) {
            toKey = toKey.substring(0, toKey.indexOf("-"));
        }
        // Offline translation is possible only when both codes are in the installed model list.
        boolean translateOffline = installedModels.contains(toKey) && installedModels.contains(fromKey);
        // Offline with an unsupported pair: the result is hidden and showUnsupportedMessage runs
        // instead of translating.
        if(!ConnectivityReceiver.isConnected() && !translateOffline) {
            this.updateToViews(false);
            this.showUnsupportedMessage();
            return;
        }

        // Shown before either path runs; handleTranslateResult and updateToViews hide it again.
        this.loadingIndicatorView.setVisibility(View.VISIBLE);
        // The online path is taken whenever the device is connected, even if both models are
        // installed.
        if(ConnectivityReceiver.isConnected()) {
            // Cancels any request still pending under the same tag, so an earlier, slower reply is
            // not delivered after this one.
            AndroidNetworking.cancel(tag);

            try {
                // The text is URL-encoded as UTF-8 for the q parameter. sl and tl take the full
                // language codes, hyphen included, unlike the offline lookup.
                String encodedText = URLEncoder.encode(text, "UTF-8");
                String urlString = String.format("https://clients4.google.com/translate_a/t?&client=dict-chrome-ex&sl=%s&tl=%s&tbb=1&q=%s", new Object[]{super.fromLanguage.getCode(), super.toLanguage.getCode(), encodedText});
                ANRequest.GetRequestBuilder request = AndroidNetworking.get(urlString);
                request.addHeaders("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10.9; rv:25.0) Gecko/20100101 Firefox/25.0");
                request.setTag(tag);
                request.setPriority(Priority.HIGH);
                // The listener receives the original text, so the result can be paired with what
                // was sent.
                request.build().getAsJSONObject(new TextTranslateResponseListener(this, text));
            } catch(Exception e) {
                e.printStackTrace();
            }
        } else {
            // Uses the shortened target key and the unchanged source key.
            TranslationModelManager.getInstance().translateText(text, fromKey, toKey, new OfflineTextTranslateListener(this, text));
        }
    }

    /**
     * Shows a given pair without any request. The languages are replaced before refreshViews, so
     * labels, alignment and the swap button match them.
     */
    public void setTranslation(String inputText, String outputText, Language fromLanguage, Language toLanguage) {
        if((this.fromTextView == null) || (this.toTextView == null)) {
            return;
        }
        this.fromTextView.setText(inputText);
        this.toTextView.setText(outputText);
        super.fromLanguage = fromLanguage;
        super.toLanguage = toLanguage;
        this.refreshViews(true);
        this.updateSwitchButton();
    }

    /**
     * Back from the activity closes an open input panel as the editor's back key does: a null event
     * takes TextEditorActionListener's discard branch.
     */
    @Override
    public void hideInputView() {
        super.hideInputView();
        new TextEditorActionListener(this).onEditorAction(inputEditText, EditorInfo.IME_NULL, null);
    }

    /**
     * Replaces the source and clears the result. The result area is shown only for non-empty text,
     * and the translate flag decides whether a request starts.
     */
    public void setInputText(String text, boolean translate) {
        if((this.fromTextView == null) || (this.toTextView == null)) {
            return;
        }
        this.fromTextView.setText(text);
        this.toTextView.setText(null);
        this.updateToViews(!text.equals(""));
        this.updateFromViews(false);
        if(translate) {
            this.translateText(text, this.requestTag);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Languages come from the repository's latest choice for each side, and onViewCreated may
        // replace them with those of the last record.
        super.translationMode = TranslationMode.text;
        super.fromLanguage = TranslationRepository.getInstance().findLatestLanguage(LanguageSide.FROM);
        super.toLanguage = TranslationRepository.getInstance().findLatestLanguage(LanguageSide.TO);
    }

    @Override
    public void onClick(View view) {
        // Base handling runs first for every click, then the id switch below.
        super.onClick(view);
        switch(view.getId()) {
            case R.id.camera_from_button:
                if(this.listener != null) {
                    this.listener.onCameraClick();
                }
                break;
            case R.id.clear_from_button:
                this.fromTextView.setText(null);
                this.toTextView.setText(null);
                this.refreshViews(false);
                // Cancelling the pending request keeps a late reply from refilling the views that
                // were just emptied.
                AndroidNetworking.cancel(this.requestTag);
                break;
            case R.id.clear_btn:
                this.inputEditText.setText(null);
                this.updateClearInputButton();
                break;
            case R.id.copy_btn:
                ClipboardUtils.copyToClipboard(this.getContext(), this.toTextView.getText().toString().trim());
                break;
            case R.id.mic_from_btn:
                if(this.listener != null) {
                    this.listener.startVoiceInput(this.fromLanguage, false);
                }
                break;
            case R.id.paste_from_button:
                // The keyboard is hidden, then the clipboard text replaces the source and is
                // translated.
                this.hideKeyboard();
                this.setInputText(ClipboardUtils.getText(this.getContext()), true);
                break;
            case R.id.share_btn:
                if(this.listener != null) {
                    this.listener.shareText(this.toTextView.getText().toString().trim());
                }
                break;
            case R.id.speak_btn:
                if(this.listener != null) {
                    // In auto mode the text is spoken in the last detected language. If the
                    // repository does not know that code, the auto language itself is passed.
                    Language detectedLang;
                    if(this.fromLanguage.getCode().equals("auto")) {
                        detectedLang = TranslationRepository.getInstance().findLanguageByKey(this.detectedLanguage);
                    } else {
                        detectedLang = this.fromLanguage;
                    }
                    if(detectedLang == null) {
                        detectedLang = this.fromLanguage;
                    }
                    this.listener.speakText(this.fromTextView.getText().toString(), detectedLang);
                }
                break;
            case R.id.speak_to_btn:
                if(this.listener != null) {
                    this.listener.speakText(this.toTextView.getText().toString(), this.toLanguage);
                }
                break;
            case R.id.switch_button:
                // After the swap the old result is cleared, and the new source is translated only
                // if it is non-empty.
                view.startAnimation(AnimationUtils.loadAnimation(this.getContext(), R.anim.rotate_swap));
                this.swapLanguages();
                this.toTextView.setText(null);
                this.updateFromViews(false);
                this.updateToViews(false);
                String text = this.fromTextView.getText().toString().trim();
                if(!text.equals("")) {
                    this.translateText(text, this.requestTag);
                }
                break;
            case R.id.from_txt:
                this.enterInputMode();
        }

    }
}
