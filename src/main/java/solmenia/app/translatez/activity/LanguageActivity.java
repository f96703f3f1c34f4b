/*
 * Language picker with two modes, chosen by the intent. Offline mode lists downloaded or pending
 * translation models above the rest and lets the user download or remove them. Online mode lists
 * recent languages above those valid for the chosen side and returns the pick to the caller.
 * onCreate reads the extras, builds the two lists, and hands them to a sectioned LanguageAdapter
 * whose events come back through LanguageAdapterListener. The activity is registered with
 * RefreshRegistry while it lives, so onRefresh can reload the offline lists.
 */
package solmenia.app.translatez.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import solmenia.app.translatez.R;
import solmenia.app.translatez.adapter.LanguageAdapter;
import solmenia.app.translatez.application.MainApplication;
import solmenia.app.translatez.enums.LanguageMode;
import solmenia.app.translatez.enums.LanguageSide;
import solmenia.app.translatez.listeners.RefreshRegistry;
import solmenia.app.translatez.interfaces.RefreshListener;
import solmenia.app.translatez.ads.NativeAdDialog;
import solmenia.app.translatez.ads.PremiumState;
import solmenia.app.translatez.ads.TranslationModelManager;
import solmenia.app.translatez.ads.TranslationRepository;
import solmenia.app.translatez.model.Language;

import java.util.ArrayList;

public class LanguageActivity extends BaseActivity implements RefreshListener {
    /**
     * Top section of the list: recent languages in online mode, downloaded or pending models in
     * offline mode.
     */
    private ArrayList<Language> selectedLanguages = new ArrayList<>();
    private ArrayList<Language> availableLanguages = new ArrayList<>();

    RelativeLayout toolbarLayout;

    TextView titleTextView;

    RecyclerView recyclerView;

    String recentLanguage;

    String allLanguages;

    String allLanguagesAvailable;

    String downloadedLanguages;

    String downloadMsg;

    String deleteFileMsg;

    String downloadTranslateOffline;

    String upgradeOfflineMsg;

    /**
     * The default true is kept only when the intent has no extras at all.
     */
    boolean offlineMode = true;

    private LanguageSide languageType;
    Language selectedLanguage = null;
    private String languageId;
    /**
     * The caller's tab. Values 0, 1 and 2 choose the toolbar colours, and the tab also decides
     * whether auto is offered or removed.
     */
    private int fromTabIndex;

    LanguageAdapter adapter;

    /**
     * Offline mode walks the list from the end, so removing index i never shifts an entry not yet
     * visited, and add(0, …) keeps the original order. Example: [A, B, C] with A and C installed
     * gives selected [A, C] and available [B]. Uninstalled codes containing zh- are left out of
     * both lists. The offline lists are cleared and refilled in place because onRefresh calls this
     * and then only notifies the existing adapter.
     */
    final void loadLanguages() {

        if (offlineMode) {
            ArrayList<Language> offlineLanguages = TranslationRepository.getInstance()
                    .getOfflineItems();

            selectedLanguages.clear();

            for (int i = offlineLanguages.size() - 1; i >= 0; i--) {

                Language lang = offlineLanguages.get(i);

                boolean installed = MainApplication.getAppContext().modelManager.installedModels.contains(lang.getCode());

                boolean pending = MainApplication.getAppContext().modelManager.pendingModels.contains(lang.getCode());

                if (installed || pending) {
                    selectedLanguages.add(0, lang);
                    offlineLanguages.remove(i);
                } else {
                    if (lang.getCode().contains("zh-")) {
                        offlineLanguages.remove(i);
                    }
                }
            }

            availableLanguages.clear();
            availableLanguages.addAll(offlineLanguages);
        } else {
            // Online mode replaces the lists instead. It runs only from onCreate, before the
            // adapter is built.
            selectedLanguages = TranslationRepository.getInstance().getRecentLanguages(languageType);

            // For the target side, or when opened from tab 1, the first auto entry is removed from
            // the recents.
            if (fromTabIndex == 1 || languageType == LanguageSide.TO) {
                for (int i = 0; i < selectedLanguages.size(); i++) {
                    if (selectedLanguages.get(i).getCode().equals("auto")) {
                        selectedLanguages.remove(i);
                        break;
                    }
                }
            }

            // Example: the DETECT side turns [Translate, Both] into [Detect, Both].
            Integer[] modeTypes = new Integer[]{LanguageMode.Translate.getValue(), LanguageMode.Both.getValue()};

            if (languageType == LanguageSide.DETECT)
                modeTypes[0] = LanguageMode.Detect.getValue();

            availableLanguages = TranslationRepository.getInstance().getItemsByTypes(modeTypes);

            // auto is prepended only for the source side when opened from tab 0.
            if (fromTabIndex == 0 && languageType == LanguageSide.FROM) {
                Language lang = TranslationRepository.getInstance().findLanguageByKey("auto");
                if (lang != null) {
                    availableLanguages.add(0, lang);
                }
            }
        }
    }

    /**
     * Runs after binding because it writes titleTextView. A missing offline flag reads as false,
     * so an intent with extras but no flag opens online mode. In offline mode, languageType,
     * languageId and fromTabIndex keep their defaults.
     */
    private void readIntentExtras() {
        if (getIntent().getExtras() != null) {
            offlineMode = getIntent().getExtras().getBoolean("offline_mode_extra");

            if (!this.offlineMode) {
                languageType = (LanguageSide) getIntent().getExtras().getSerializable("type_language_extra");
                languageId = getIntent().getExtras().getString("language_id_extra");
                fromTabIndex = getIntent().getIntExtra("from_tab_index_extra", 0);

                titleTextView.setText(languageType == LanguageSide.TO ? "Translate to" : "Translate from");
            } else {
                titleTextView.setText("Offline Mode");
            }
        }
    }

    /**
     * Tabs 0, 1 and 2 each set the toolbar colour and, on Lollipop and later, a darker status bar.
     * Any other index keeps the theme's colours. In offline mode fromTabIndex stays 0.
     */
    private void applyToolbarColor() {
        switch (fromTabIndex) {
            case 0:
                toolbarLayout.setBackgroundColor(androidx.core.content.res.ResourcesCompat.getColor(getResources(), R.color.color_tab_text, getTheme()));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    getWindow().setStatusBarColor(getResources().getColor(R.color.color_tab_text_dark));
                }
                break;
            case 1:
                toolbarLayout.setBackgroundColor(androidx.core.content.res.ResourcesCompat.getColor(getResources(), R.color.color_tab_voice, getTheme()));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    getWindow().setStatusBarColor(getResources().getColor(R.color.color_tab_voice_dark));
                }
                break;
            case 2:
                toolbarLayout.setBackgroundColor(androidx.core.content.res.ResourcesCompat.getColor(getResources(), R.color.color_tab_camera, getTheme()));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    getWindow().setStatusBarColor(getResources().getColor(R.color.color_tab_camera_dark));
                }
                break;
            default:
                break;
        }
    }

    private void setupRecyclerView() {
        // The header order matches the list order passed next, with the top section first.
        String[] sectionHeaders = new String[]{offlineMode ? downloadedLanguages : recentLanguage, offlineMode ? allLanguagesAvailable : allLanguages};
        adapter = new LanguageAdapter(getApplicationContext(), selectedLanguages, availableLanguages, sectionHeaders, offlineMode);
        adapter.setSelectedCode(languageId);

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(adapter);

        adapter.setListener(new LanguageAdapterListener(this));
    }

    /**
     * A result is set only for a non-null language whose id differs from the one the caller passed
     * in. Backing out or re-picking the current language finishes with the activity's default
     * cancelled result.
     */
    void finishWithLanguage(Language lang) {
        if ((lang != null) && !lang.getId().equals(languageId)) {
            Intent intent = new Intent();
            intent.putExtra("language_id_extra", lang.getId());
            intent.putExtra("type_language_extra", languageType);

            setResult(Activity.RESULT_OK, intent);
        }
        finish();
        overridePendingTransition(R.anim.stay, R.anim.slide_down);
    }

    /**
     * Every tap is tracked first, then one of three dialogs opens. An installed model offers
     * removal. A non-premium user gets an upgrade prompt instead of a download. A premium user
     * confirms the download, whose action also receives the list position.
     */
    void handleStatusClick(Language language, int position) {
        MainApplication.trackEvent("Tap_Download_Language", 1.0f);

        TranslationModelManager manager = MainApplication.getAppContext().modelManager;

        if (manager.installedModels.contains(language.getCode())) {
            NativeAdDialog.getInstance().showConfirmDialog(this, language.getName(), deleteFileMsg, "Remove", new LanguageRemoveAction(this, manager, language));
        } else {
            if (!PremiumState.getInstance().isEnabled()) {
                NativeAdDialog.getInstance().showConfirmDialog(this, downloadTranslateOffline, upgradeOfflineMsg, "Continue", new LanguageUpgradeAction(this));
                return;
            }

            NativeAdDialog.getInstance().showConfirmDialog(this, language.getName(), downloadMsg, "Download", new LanguageDownloadCheckAction(this, language, manager, position));
        }
    }

    /**
     * Ignored in offline mode. It posts two runnables on this thread's looper, at 100 ms and 150
     * ms, so the first always runs before the second.
     */
    void selectLanguage(Language language) {
        if (!offlineMode) {
            selectedLanguage = language;
            new Handler().postDelayed(new LanguageNotifyRunnable(this), 100);
            new Handler().postDelayed(new LanguageFinishRunnable(this), 150);
        }
    }

    @Override
    public void onRefresh() {
        // Only the offline lists depend on model state, so online mode just redraws.
        if (offlineMode) {
            loadLanguages();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Back never returns a language.
        finishWithLanguage(null);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.done_button:
                // Returns selectedLanguage, which stays null until selectLanguage sets it, so
                // done before any pick changes nothing.
                finishWithLanguage(selectedLanguage);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        ButterKnife.bind(this);

        // Paired with removeListener in onDestroy.
        RefreshRegistry.getInstance().addListener(this);

        // The order matters. The extras set offlineMode, languageType and fromTabIndex, which
        // loadLanguages, setupRecyclerView and applyToolbarColor then read.
        readIntentExtras();
        loadLanguages();
        setupRecyclerView();
        applyToolbarColor();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RefreshRegistry.getInstance().removeListener(this);
    }
}
