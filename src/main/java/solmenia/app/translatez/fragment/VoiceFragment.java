/*
 * Runs the voice translation screen, where either the from or the to text view can hold the input
 * and the other view gets the translation. inputIsTo records which side is the input, and
 * translateText, the result handlers, star handling and speech all read it to pick source and
 * target. Input arrives through speech, or through an editor opened by tapping a text view, whose
 * Done handler sets inputIsTo and calls showText. translateText goes online when connected and
 * otherwise uses installed on-device models. A successful result updates the output view, star,
 * spoken output and history.
 */
package solmenia.app.translatez.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.wang.avi.AVLoadingIndicatorView;

import solmenia.app.translatez.R;
import solmenia.app.translatez.enums.LanguageSide;
import solmenia.app.translatez.enums.TranslationMode;
import solmenia.app.translatez.ads.TranslationModelManager;
import solmenia.app.translatez.ads.TranslationRepository;
import solmenia.app.translatez.application.MainApplication;
import solmenia.app.translatez.model.FavoriteItem;
import solmenia.app.translatez.model.Language;
import solmenia.app.translatez.utils.ClipboardUtils;
import solmenia.app.translatez.utils.ConnectivityReceiver;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoiceFragment extends BaseTranslateFragment {

    // Views below are bound by VoiceFragment_ViewBinding.
    AVLoadingIndicatorView fromLoadingView;

    ImageButton copyFromButton;

    ImageButton shareFromButton;

    ImageView micToButton;

    // true when the input text sits on the "to" side and is translated into the "from" language
    boolean inputIsTo = false;
    /**
     * Id of the text view that opened the editor; the editor's Done handler compares it with
     * to_txt to set inputIsTo.
     */
    int lastClickedId = 0;
    /**
     * Texts of both views, captured when the editor opens, so that back or hideInputView can
     * restore them and drop the edits.
     */
    String savedFromText = "";
    String savedToText = "";

    /**
     * Tag for online requests, so that a new request can cancel any pending one from this screen.
     */
    private String apiTag = "TranslateVoiceApi";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Before inflating, the window is set to resize when the soft keyboard opens and is taken
        // out of full-screen mode.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        View view = inflater.inflate(R.layout.fragment_voice, container, false);
        // ButterKnife fills the fields through VoiceFragment_ViewBinding, which also binds the
        // base class's views, so no view field may be used before this.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The most recent voice record, if there is one, overrides the languages chosen in
        // onCreate and restores both texts.
        FavoriteItem item = TranslationRepository.getInstance().findLatestRecordByType(TranslationMode.voice.toString());
        if(item != null){
            fromLanguage = item.getFromLanguage();
            toLanguage = item.getToLanguage();
            fromTextView.setText(item.getFromText());
            toTextView.setText(item.getToText());
        }


        // The views are refreshed after the texts are set, so button visibility and the star match
        // them, and listeners are attached only once the views are bound.
        refreshViews();
        setClickListeners();
        bindInputListeners();
    }

    @Override
    public void setLanguage(Language lang, LanguageSide side){
        if (languageFromTextView == null || languageToTextView == null) {// for case setLanguage is called before view is created
            return;
        }
        // The side that changed gets its gravity updated from its language's text direction.
        super.setLanguage(lang, side);
        if(side == LanguageSide.FROM)
            updateFromGravity();
        else
            updateToGravity();

        // The input side keeps its text and the output side is cleared, then the input is
        // translated into the new pair. For example, with inputIsTo false and the from view
        // holding "Hello", choosing a new to language empties the to view and sends "Hello" again.
        String inputText = fromTextView.getText().toString().trim();
        if(inputIsTo){
            inputText = toTextView.getText().toString().trim();
            fromTextView.setText(null);
        }
        else
            toTextView.setText(null);

        // Empty input only clears the output, and no request starts.
        if(inputText.length() > 0)
            translateText(inputText, apiTag);
    }

    /**
     * Starts an asynchronous translation in the direction set by inputIsTo. Empty input returns at
     * once, and being offline without both models shows the unsupported message. Results come back
     * through VoiceTranslateResponseListener or OfflineVoiceTranslateListener.
     */
    protected void translateText(final String input, String tag) {
        if (input.equals(""))
            return;

        // installedModels is matched against base codes: a region suffix is cut from the to code
        // before the lookup, so "zh-TW" becomes "zh".
        ArrayList<String> availableModel = MainApplication.getInstance().modelManager.installedModels;
        String toLang = toLanguage.getCode();
        String fromLang = fromLanguage.getCode();
        if(toLang.contains("-"))
            toLang = toLang.substring(0, toLang.indexOf("-"));

        // Offline translation needs both codes listed in installedModels.
        boolean translateOffline = availableModel.contains(toLang) && availableModel.contains(fromLang);
        // A connection always wins: the request goes online even when both models are installed,
        // and models are used only without a connection.
        if (!ConnectivityReceiver.isConnected() && !translateOffline) {
            showUnsupportedMessage();
            return;
        }

        // The output side, which is from when the input is on the to side, shows its spinner and
        // hides copy, speak and share until the result arrives.
        if(inputIsTo) {
            fromLoadingView.setVisibility(View.VISIBLE);
            fromTextView.setHint(null);
            copyFromButton.setVisibility(View.GONE);
            speakFromButton.setVisibility(View.GONE);
            shareFromButton.setVisibility(View.GONE);
        }
        else {
            loadingIndicatorView.setVisibility(View.VISIBLE);
            toTextView.setHint(null);
            copyToButton.setVisibility(View.GONE);
            speakToButton.setVisibility(View.GONE);
            shareToButton.setVisibility(View.GONE);
        }

        if (ConnectivityReceiver.isConnected()) {
            // Any pending request with the same tag is cancelled before the new one is issued.
            AndroidNetworking.cancel(tag);

            try {
                String baseURL = "https://clients4.google.com/translate_a/t?&client=dict-chrome-ex&sl=%s&tl=%s&tbb=1&q=%s";
                // Source and target swap with inputIsTo. The full codes are used here rather than
                // the suffix-cut to code, and the input is URL-encoded as UTF-8.
                String urlStr = String.format(baseURL, (inputIsTo ? toLanguage.getCode() : fromLanguage.getCode()), (inputIsTo ? fromLanguage.getCode() : toLanguage.getCode()), URLEncoder.encode(input, "UTF-8"));

                ANRequest.GetRequestBuilder loader = AndroidNetworking.get(urlStr);
                loader.addHeaders("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10.9; rv:25.0) Gecko/20100101 Firefox/25.0");
                loader.setTag(tag);
                loader.setPriority(Priority.HIGH);
                // The listener keeps the original input so the result handler can store it in
                // history and star state.
                loader.build().getAsJSONObject(new VoiceTranslateResponseListener(this, input));
            } catch (Exception e) {
                // Exceptions from encoding or building the request are only printed.
                e.printStackTrace();
            }
        } else {
            // The offline path uses the base codes computed above, swapped by inputIsTo in the
            // same way as the online URL.
            String sourceLang = inputIsTo ? toLang : fromLang;
            String targetLang = inputIsTo ? fromLang : toLang;

            TranslationModelManager.getInstance().translateText(input, sourceLang, targetLang, new OfflineVoiceTranslateListener(this, input));
        }

    }

    /**
     * Writes text into the input side chosen by inputIsTo, clears the other side, refreshes both
     * sides' buttons, and translates when translate is true.
     */
    public void showText(String text, boolean translate) {
        if (fromTextView != null && toTextView != null) { // for the case this is called before view is created
            if(inputIsTo) {
                fromTextView.setText(null);
                toTextView.setText(text);
            }
            else {
                fromTextView.setText(text);
                toTextView.setText(null);
            }
            updateToUi();
            updateFromUi();

            if(translate)
                translateText(text, apiTag);
        }
    }

    /**
     * Sets the input side before showText runs, so the text lands in the right view, and always
     * translates.
     */
    public void showTextAndFlag(String text, boolean inputIsTo) {
        this.inputIsTo = inputIsTo;
        showText(text, true);
    }

    /**
     * Speaks the output side's trimmed text in the output language. It is skipped when no listener
     * is attached or that language's speech code is empty.
     */
    protected void speakTranslation() {
        if (listener != null) {

            String toText = inputIsTo ? fromTextView.getText().toString().trim() : toTextView.getText().toString().trim();
            Language lang = inputIsTo ? fromLanguage : toLanguage;

            if (lang.getSpeechCode().length() > 0) {
                listener.speakText(toText, lang);
            }

        }
    }

    /**
     * Refreshes the to side: copy, share and speak show only when the to view has text, the
     * language name and hint are reset, the main spinner is hidden and gravity follows the to
     * language.
     */
    public void updateToUi() {

        // Any non-empty text counts, so whitespace alone still shows the buttons.
        boolean haveData = !toTextView.getText().toString().equals("");

        copyToButton.setVisibility(haveData ? View.VISIBLE : View.GONE);
        shareToButton.setVisibility(haveData ? View.VISIBLE : View.GONE);
        speakToButton.setVisibility(haveData ? View.VISIBLE : View.GONE);


        languageToTextView.setText(toLanguage.getName());

        toTextView.setHint(getString(R.string.voice_input_hint));
        loadingIndicatorView.setVisibility(View.GONE);

        updateToGravity();
    }

    /**
     * Mirror of updateToUi for the from side, which hides fromLoadingView instead of the main
     * spinner.
     */
    protected void updateFromUi() {

        boolean haveData = !fromTextView.getText().toString().equals("");

        copyFromButton.setVisibility(haveData ? View.VISIBLE : View.GONE);
        speakFromButton.setVisibility(haveData ? View.VISIBLE : View.GONE);
        shareFromButton.setVisibility(haveData ? View.VISIBLE : View.GONE);

        languageFromTextView.setText(fromLanguage.getName());

        fromTextView.setHint(getString(R.string.voice_input_hint));

        fromLoadingView.setVisibility(View.GONE);

        updateFromGravity();
    }

    /**
     * Languages whose direction is "left" align left, and any other value aligns right.
     */
    private void updateFromGravity(){
        if(fromLanguage.getDirection().equals("left"))
            fromTextView.setGravity(Gravity.TOP | Gravity.LEFT);
        else
            fromTextView.setGravity(Gravity.TOP | Gravity.RIGHT);
    }

    private void updateToGravity(){
        if(toLanguage.getDirection().equals("left"))
            toTextView.setGravity(Gravity.TOP | Gravity.LEFT);
        else
            toTextView.setGravity(Gravity.TOP | Gravity.RIGHT);
    }

    /**
     * Refreshes both sides first, then the star for the pair now shown.
     */
    private void refreshViews(){
        updateFromUi();
        updateToUi();
        updateCurrentStarState();
    }

    /**
     * Handles an online result or error after hiding both spinners. On success the trans fields of
     * all sentences are trimmed and joined by newlines, then written into the output side. For
     * example, [{trans:"Hi "},{orig:"x"},{trans:"there"}] gives "Hi\nthere". Star, speech, history
     * and an analytics event follow.
     */
    void handleTranslateResult(String srcText, JSONObject result, ANError error, String type) {

        loadingIndicatorView.setVisibility(View.GONE);
        fromLoadingView.setVisibility(View.GONE);

        if (error != null) {
            // On error only the input side's views are refreshed, and the error detail is toasted.
            if(inputIsTo) updateToUi(); else updateFromUi();
            Toast.makeText(getContext(), error.getErrorDetail(), Toast.LENGTH_SHORT).show();
            MainApplication.trackEvent("voice_translate_failed", 1f);
        } else {
            // A missing sentences array or a malformed entry ends in the catch, where it is only
            // printed, and the output side stays as it was.
            try {
                JSONArray sentences = result.getJSONArray("sentences");
                StringBuilder trans = new StringBuilder();

                for (int i = 0; i < sentences.length(); ++i) {
                    JSONObject sentence = sentences.getJSONObject(i);
                    if (sentence.has("trans")) {
                        trans.append(sentence.getString("trans").trim());
                        trans.append("\n");
                    }
                }

                // Trimming drops the newline added after the last sentence.
                String transText = trans.toString().trim();

                if(inputIsTo)
                    fromTextView.setText(transText);
                else
                    toTextView.setText(transText);

                if(inputIsTo)
                    updateFromUi();
                else
                    updateToUi();

                updateStarState(srcText, transText, inputIsTo);
                speakTranslation();
                // type is the translation mode string that the response listener passes in.
                addHistory(srcText, transText.trim(), type, inputIsTo);

                MainApplication.trackEvent("voice_translated", 1f);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Opens the editor for the tapped text view. Both texts are saved first, so they can be
     * restored later. The editor is prefilled with the tapped side's text, hinted with its
     * language name, given a caret at the end and aligned by its direction. Navigation stays
     * hidden until the editor closes.
     */
    private void startInput(View view){
        lastClickedId = view.getId();

        savedFromText = fromTextView.getText().toString();
        savedToText = toTextView.getText().toString();

        boolean showInputForToText = view.getId() == R.id.to_txt;
        inputEditText.setText(showInputForToText ? savedToText : savedFromText);
        inputEditText.setHint((showInputForToText ? toLanguage : fromLanguage).getName());
        inputEditText.setSelection(inputEditText.getText().toString().length());
        updateInputGravity(showInputForToText ? toLanguage : fromLanguage);
        inputLayout.setVisibility(View.VISIBLE);
        inputEditText.requestFocus();
        showKeyboard(inputEditText);
        listener.setNavigationVisible(false);
    }

    private void updateInputGravity(Language lang){
        if(lang.getDirection().equals("left"))
            inputEditText.setGravity(Gravity.TOP | Gravity.LEFT);
        else
            inputEditText.setGravity(Gravity.TOP | Gravity.RIGHT);
    }

    /**
     * Every click is routed to this fragment's onClick, which runs the base class handler first.
     */
    private void setClickListeners(){
        micFromButton.setOnClickListener(this);
        languageFromLayout.setOnClickListener(this);
        copyFromButton.setOnClickListener(this);
        shareFromButton.setOnClickListener(this);
        speakFromButton.setOnClickListener(this);
        languageToLayout.setOnClickListener(this);
        micToButton.setOnClickListener(this);
        copyToButton.setOnClickListener(this);
        shareToButton.setOnClickListener(this);
        speakToButton.setOnClickListener(this);
        clearInputButton.setOnClickListener(this);

        fromTextView.setOnClickListener(this);
        toTextView.setOnClickListener(this);
    }

    private void bindInputListeners(){
        // Done and back go to VoiceEditorActionListener, and text changes go to
        // VoiceInputTextWatcher.
        inputEditText.setOnEditorActionListener(new VoiceEditorActionListener(this));
        inputEditText.addTextChangedListener(new VoiceInputTextWatcher(this));
    }

    /**
     * The clear button shows only while the editor holds text.
     */
    final void updateClearButton(){
        boolean haveData = !inputEditText.getText().toString().equals("");
        clearInputButton.setVisibility(haveData ? View.VISIBLE : View.GONE);
    }

    /**
     * fromText and fromLang always go to the from side, whatever inputIsTo is.
     */
    public void restoreTranslation(String fromText, String toText, Language fromLang, Language toLang) {
        // Ignored before the views are bound. Otherwise both texts and languages are set, then
        // buttons, gravity and star are refreshed.
        if(fromTextView == null || toTextView == null) return;

        fromTextView.setText(fromText);
        toTextView.setText(toText);
        fromLanguage = fromLang;
        toLanguage = toLang;
        refreshViews();
    }

    /**
     * Refreshes the star for the pair on screen, ordered so that the input comes first. With
     * inputIsTo true, the to view's text is passed as the source.
     */
    public void updateCurrentStarState(){
        if(fromTextView == null) return;
        if(toTextView == null) return;

        String fromText = inputIsTo ? toTextView.getText().toString().trim() : fromTextView.getText().toString().trim();
        String toText = inputIsTo ? fromTextView.getText().toString().trim()  : toTextView.getText().toString().trim();

        updateStarState(fromText, toText, inputIsTo);
    }

    /**
     * Same input-to-output ordering as updateCurrentStarState, but toggles the star instead of only refreshing
     * it.
     */
    public void toggleCurrentStar(){
        if(toTextView == null) return;
        if(fromTextView == null) return;

        String fromText = inputIsTo ? toTextView.getText().toString().trim() : fromTextView.getText().toString().trim();
        String toText = inputIsTo ? fromTextView.getText().toString().trim()  : toTextView.getText().toString().trim();

        toggleStar(fromText, toText, inputIsTo);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before the views exist: it sets the mode and takes the latest language for each
        // side.
        super.onCreate(savedInstanceState);
        translationMode = TranslationMode.voice;
        fromLanguage = TranslationRepository.getInstance().findLatestLanguage(LanguageSide.FROM);
        toLanguage = TranslationRepository.getInstance().findLatestLanguage(LanguageSide.TO);
        // A from language of "auto" is replaced by index 1 of the recent from languages, or by
        // English when the list has fewer than two entries. If both sides then end up English, the
        // to side becomes Spanish. This fallback runs only inside the auto branch.
        if(fromLanguage.getCode().equals("auto")){
            ArrayList<Language> recentFromLanguage = TranslationRepository.getInstance().getRecentLanguages(LanguageSide.FROM);
            if(recentFromLanguage.size() > 1)
                fromLanguage = recentFromLanguage.get(1);
            else
                fromLanguage = TranslationRepository.getInstance().findLanguageByKey("en");

            if(toLanguage.getCode().equals("en") && fromLanguage.getCode().equals("en")) {
                toLanguage = TranslationRepository.getInstance().findLanguageByKey("es");
            }
        }
    }

    @Override
    public void hideInputView(){
        // After the base handling, an open editor is closed and both views get back the texts
        // saved when it opened, so unsaved edits are dropped.
        super.hideInputView();
        if(inputLayout.getVisibility() == View.VISIBLE) {
            inputEditText.clearFocus();
            inputLayout.setVisibility(View.GONE);
            fromTextView.setText(savedFromText);
            toTextView.setText(savedToText);
        }
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, and ids not listed below fall through with no action here.
        super.onClick(v);

        switch (v.getId()){
            case R.id.clear_btn:
                inputEditText.setText(null);
                updateClearButton();
                break;
            // Tapping either text view opens the editor for that side.
            case R.id.from_txt:
            case R.id.to_txt:
                startInput(v);
                break;
            // Each speak button sends its own side's raw, untrimmed text with that side's
            // language.
            case R.id.speak_btn:
                {
                    if (listener != null) {
                        listener.speakText(fromTextView.getText().toString(), fromLanguage);
                   }
                break;
                }
            case R.id.speak_to_btn:
                {
                    if (listener != null) {
                        listener.speakText(toTextView.getText().toString(), toLanguage);
                    }
                break;
                }
            // The from copy keeps the text as shown, while the to copy trims it.
            case R.id.copy_button_from:
                ClipboardUtils.copyToClipboard(getContext(), fromTextView.getText().toString());
                break;
            case R.id.copy_btn:
                ClipboardUtils.copyToClipboard(getContext(), toTextView.getText().toString().trim());
                break;
            // Speech input is requested in the from language with false, and in the to language
            // with true.
            case R.id.mic_from_btn:
                if (listener != null) {
                    listener.startVoiceInput(fromLanguage, false);
                }
                break;
            case R.id.to_mic_button:
                if (listener != null) {
                    listener.startVoiceInput(toLanguage, true);
                }
                break;
            // Both share buttons send their side's trimmed text, and only when a listener is
            // attached.
            case R.id.share_button_from:
                if (listener != null) {
                    listener.shareText(fromTextView.getText().toString().trim());
                }
                break;
            case R.id.share_btn:
                if (listener != null) {
                    listener.shareText(toTextView.getText().toString().trim());
                }
                break;
        }
    }

}
