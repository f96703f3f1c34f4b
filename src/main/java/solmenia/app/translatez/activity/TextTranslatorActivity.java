/*
 * Text-to-text translation screen for a saved DetectedTextItem whose id arrives in the intent.
 * onCreate loads the item from TranslationRepository and fills the source and target spinners from
 * the repository's languages, preselecting those that match the item's language names. It then
 * shows the item's original and translated text and wires the buttons and spinner listeners.
 * requestTranslation sends the source text with the two language codes as a GET request, and
 * handleTranslationResponse writes the joined sentences into the target view. The copy, share and
 * full-view buttons act on either text, and full view opens TextActivity.
 */
package solmenia.app.translatez.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.wang.avi.AVLoadingIndicatorView;

import solmenia.app.translatez.R;
import solmenia.app.translatez.ads.TranslationRepository;
import solmenia.app.translatez.application.MainApplication;
import solmenia.app.translatez.model.DetectedTextItem;
import solmenia.app.translatez.model.Language;
import solmenia.app.translatez.model.TextBlock2;
import solmenia.app.translatez.enums.LanguageMode;
import solmenia.app.translatez.utils.ClipboardUtils;
import solmenia.app.translatez.utils.ConnectivityReceiver;
import solmenia.app.translatez.utils.TextViewUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TextTranslatorActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Languages offered as sources, in repository order; spinner indexes map to positions in this
     * list.
     */
    ArrayList<Language> fromLanguages;

    MaterialSpinner fromLanguageSpinner;

    TextView fromTextView;

    ImageButton copyFromButton;

    ImageButton shareFromButton;

    ImageButton viewFromButton;

    MaterialSpinner toLanguageSpinner;

    TextView toTextView;

    ImageButton copyToButton;

    ImageButton shareToButton;

    ImageButton viewToButton;

    AVLoadingIndicatorView loadingIndicatorView;

    Toolbar toolbar;

    /**
     * Codes sent in the translation URL. They are set only when a spinner item's name matches the
     * item's language, so they stay null if nothing matches.
     */
    String fromLanguageCode;
    String toLanguageCode;

    ArrayList<Language> toLanguages;

    /**
     * Null when the intent id finds no item. Language setup is then skipped and both text views
     * end up empty.
     */
    private DetectedTextItem translation;

    private void loadFromLanguages() {
        fromLanguages = new ArrayList<Language>();

        // Sources are languages in Detect or Both mode and targets use Translate or Both, so a
        // Both language appears in both spinners.
        Integer[] types = {
                LanguageMode.Detect.getValue(),
                LanguageMode.Both.getValue()
        };

        fromLanguages.addAll(
                TranslationRepository.getInstance().getItemsByTypes(types)
        );
    }

    private void loadToLanguages() {
        toLanguages = new ArrayList<Language>();

        Integer[] types = {
                LanguageMode.Translate.getValue(),
                LanguageMode.Both.getValue()
        };

        toLanguages.addAll(
                TranslationRepository.getInstance().getItemsByTypes(types)
        );
    }

    private void loadTranslation() {
        String id = getIntent().getStringExtra("detect_object_id_extra");
        translation = TranslationRepository.getInstance().findItemById(id);
    }

    private void setupFromLanguage() {
        loadFromLanguages();
        // sourceLang must not be null, and names are compared case-insensitively. With a source of
        // "english" and a list of Arabic then English, index becomes 1 and the English code is
        // kept. The last match wins on duplicates, and no match leaves index 0.
        String sourceLang = translation.getSourceLanguage();

        int index = 0;
        List<String> nameList = new ArrayList<String>();

        for (int i = 0; i < fromLanguages.size(); i++) {
            Language language = fromLanguages.get(i);
            nameList.add(language.getName());

            if (language.getName().toLowerCase().equals(sourceLang.toLowerCase())) {
                fromLanguageCode = language.getCode();
                index = i;
            }
        }

        fromLanguageSpinner.setItems(nameList);
        fromLanguageSpinner.setSelectedIndex(index);
    }

    private void setupLanguages() {
        // Both setup methods dereference translation, so they only run once an item has been
        // found.
        if (translation != null) {
            setupFromLanguage();
            setupToLanguage();
        }
    }

    private void setupToLanguage() {
        loadToLanguages();
        // Uses the same matching as setupFromLanguage, against the target name and the target
        // list.
        String targetLang = translation.getTargetLanguage();

        int index = 0;
        List<String> nameList = new ArrayList<String>();

        for (int i = 0; i < toLanguages.size(); i++) {
            Language language = toLanguages.get(i);
            nameList.add(language.getName());

            if (language.getName().toLowerCase().equals(targetLang.toLowerCase())) {
                toLanguageCode = language.getCode();
                index = i;
            }
        }

        toLanguageSpinner.setItems(nameList);
        toLanguageSpinner.setSelectedIndex(index);
    }

    private void setupButtons() {
        copyFromButton.setOnClickListener(this);
        shareFromButton.setOnClickListener(this);
        viewFromButton.setOnClickListener(this);

        copyToButton.setOnClickListener(this);
        shareToButton.setOnClickListener(this);
        viewToButton.setOnClickListener(this);

        setupSpinnerListeners();
    }

    private void setupSpinnerListeners() {
        fromLanguageSpinner.setOnItemSelectedListener(new TextFromSpinnerListener(this));
        toLanguageSpinner.setOnItemSelectedListener(new TextToSpinnerListener(this));
    }

    private void updateButtonVisibility() {
        // Only the target copy and share buttons depend on the text; the view buttons stay
        // visible. This method also hides the loading indicator, so callers that end a request use
        // it for both jobs.
        boolean hasText = toTextView.getText().toString().trim().length() > 0;

        copyToButton.setVisibility(hasText ? View.VISIBLE : View.GONE);
        shareToButton.setVisibility(hasText ? View.VISIBLE : View.GONE);

        loadingIndicatorView.setVisibility(View.GONE);
    }

    private void showTexts() {
        StringBuilder fromBuilder = new StringBuilder();
        StringBuilder toBuilder = new StringBuilder();

        String originText = "";

        if (translation != null) {
            // Stored full text is preferred for the source side; the blocks always supply the
            // translated side.
            originText = translation.getText();

            for (TextBlock2 block : translation.getTextBlocks()) {
                fromBuilder.append(block.getText());
                fromBuilder.append("\n");

                toBuilder.append(block.getTranslation());
                toBuilder.append("\n");
            }
        }

        // Null or empty stored text falls back to the block texts, one per line. Blocks Hola/Hello
        // and Adiós/Bye give Hola and Adiós on two lines, and Hello and Bye on two lines, with the
        // final newline trimmed.
        if (originText == null || originText.length() <= 0) {
            originText = fromBuilder.toString().trim();
        }

        fromTextView.setText(originText);
        toTextView.setText(toBuilder.toString().trim());

        TextViewUtils.makeSelectable(fromTextView);
        TextViewUtils.makeSelectable(toTextView);

        updateButtonVisibility();
    }

    final void requestTranslation() {
        String text = fromTextView.getText().toString().trim();
        // The old translation is cleared before the connectivity check, so an offline attempt also
        // hides the target copy and share buttons.
        toTextView.setText(null);

        if (!ConnectivityReceiver.isConnected()) {
            updateButtonVisibility();

            Resources res = getResources();
            String errorMessage = res.getString(R.string.network_available_warning);

            Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
            return;
        }

        loadingIndicatorView.setVisibility(View.VISIBLE);

        // A fixed tag groups every request from this screen for the cancel below.
        final String tag = "TextTranslator";

        // Drops any request still pending under this tag
        AndroidNetworking.cancel(tag);

        try {
            // UTF-8 URL encoding lets any text, including spaces, ampersands and non-Latin
            // scripts, travel in the q parameter.
            String encodedText = URLEncoder.encode(text, "UTF-8");

            // sl and tl carry fromLanguageCode and toLanguageCode as they stand when the request
            // is made.
            String urlString = String.format(
                    "https://clients4.google.com/translate_a/t?&client=dict-chrome-ex&sl=%s&tl=%s&tbb=1&q=%s",
                    fromLanguageCode, toLanguageCode, encodedText);

            com.androidnetworking.common.ANRequest.GetRequestBuilder request = AndroidNetworking.get(urlString);

            request.addHeaders("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10.9; rv:25.0) Gecko/20100101 Firefox/25.0");

            request.setTag(tag);
            request.setPriority(Priority.HIGH);

            // The reply is parsed as JSON and passed to TextTranslateRequestListener, which holds
            // this activity.
            request.build().getAsJSONObject(new TextTranslateRequestListener(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openFullView(String text, String title) {
        Intent intent = new Intent(this, TextActivity.class);
        intent.putExtra("text_result_extra", text);
        intent.putExtra("text_title_extra", title);
        startActivity(intent);
    }

    void handleTranslationResponse(JSONObject response, ANError anError) {
        // The indicator is hidden first, so it clears on both the error and the success path.
        loadingIndicatorView.setVisibility(View.GONE);

        if (anError != null) {
            updateButtonVisibility();
            Toast.makeText(this, anError.getErrorDetail(), Toast.LENGTH_SHORT).show();
        } else {
            try {
                // Only sentence objects with a trans field contribute; each value is trimmed and
                // put on its own line. For trans values "Hello. " and "Bye", plus one object
                // without trans, the result is Hello. and Bye on two lines.
                JSONArray sentArr = response.getJSONArray("sentences");
                StringBuilder resultBuilder = new StringBuilder();

                for (int i = 0; i < sentArr.length(); i++) {
                    JSONObject obj = sentArr.getJSONObject(i);
                    if (obj.has("trans")) {
                        resultBuilder.append(obj.getString("trans").trim());
                        resultBuilder.append("\n");
                    }
                }

                String resultText = resultBuilder.toString().trim();
                toTextView.setText(resultText);
                updateButtonVisibility();

            } catch (Exception e) {
                // A reply without a sentences array is only logged, so the target view stays as
                // cleared by the request.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_view_from: {
                // Full views pass the text and a fixed title to TextActivity through the extras it
                // reads in loadExtras.
                openFullView(fromTextView.getText().toString(), "Scanned Text");
                MainApplication.trackEvent("full_view_from", 1f);
                break;
            }
            case R.id.button_view_to: {
                openFullView(toTextView.getText().toString(), "Translated Text");
                MainApplication.trackEvent("full_view_to", 1f);
                break;
            }
            case R.id.button_copy_from: {
                // Copy and share here send the untrimmed view text, while TextActivity's menu
                // trims it.
                ClipboardUtils.copyToClipboard(
                        getApplicationContext(),
                        fromTextView.getText().toString()
                );
                MainApplication.trackEvent("copy_from", 1f);
                break;
            }
            case R.id.button_copy_to: {
                ClipboardUtils.copyToClipboard(
                        getApplicationContext(),
                        toTextView.getText().toString()
                );
                MainApplication.trackEvent("copy_to", 1f);
                break;
            }
            case R.id.button_share_from: {
                shareText(fromTextView.getText().toString());
                MainApplication.trackEvent("share_from", 1f);
                break;
            }
            case R.id.button_share_to: {
                shareText(toTextView.getText().toString());
                MainApplication.trackEvent("share_to", 1f);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_translator);

        // bind must come before any use of the bound views, including the spinners and text views
        // used below.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.text_2_text));

        // loadTranslation must come first because setupLanguages and showTexts read translation.
        // Button and spinner listeners are attached only after the spinners hold their items.
        loadTranslation();
        setupLanguages();
        showTexts();
        setupButtons();

        loadAdsIfNeeded();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // Up behaves like Back here, while TextActivity calls finish directly.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

}
