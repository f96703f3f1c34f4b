/*
 * Tracks translation models by base language code in two lists, installed and pending, and
 * persists both after every change. downloadModel marks a code as pending and saves before it asks
 * OfflineTranslationEngine. The engine's completion moves the code to installed through
 * onDownloaded. Every save also fires RefreshRegistry, so the listeners see each step.
 */
package solmenia.app.translatez.ads;

import org.json.JSONArray;

import java.util.ArrayList;

import solmenia.app.translatez.application.MainApplication;
import solmenia.app.translatez.listeners.RefreshRegistry;
import standin.OfflineTranslationEngine;

/**
 * The on-device translation models: the codes installed and being downloaded (kept in the app's
 * preferences), download and delete through the engine, and offline translation. English is built
 * in, so it always counts as installed.
 */
public class TranslationModelManager {
    private static final String KEY_INSTALLED = "installed_models";
    private static final String KEY_PENDING = "pending_models";

    private static TranslationModelManager instance;

    /**
     * Public and mutable. Codes added through this class pass through baseCode first, so they hold
     * base forms such as "en".
     */
    public ArrayList<String> installedModels = new ArrayList<>();
    public ArrayList<String> pendingModels = new ArrayList<>();

    public interface TranslationCallback {
        void onSuccess(String result);

        void onFailure(Exception e);
    }

    /**
     * Needs MainApplication's preferences to be loaded. Downloads still pending at the last run
     * start again.
     */
    private TranslationModelManager() {
        read(KEY_INSTALLED, installedModels);
        read(KEY_PENDING, pendingModels);
        if (!installedModels.contains("en")) {
            // This is added in memory only; it reaches preferences at the next save.
            installedModels.add("en");
        }
        // The loop runs over a copy, so a completion that removes from pendingModels during the
        // loop cannot disturb it.
        for (String code : new ArrayList<>(pendingModels)) {
            downloadModel(code);
        }
    }

    public static TranslationModelManager getInstance() {
        synchronized (TranslationModelManager.class) {
            if (instance == null) {
                instance = new TranslationModelManager();
            }
            return instance;
        }
    }

    /**
     * Both codes are cut at '-' ("zh-CN" becomes "zh"). The callback runs before this returns.
     */
    public void translateText(String text, String fromCode, String toCode, TranslationCallback callback) {
        String from = baseCode(fromCode);
        String to = baseCode(toCode);
        // With installed ["en", "fr"], "en-US" to "fr" succeeds, while "en" to "de" fails with
        // "Model not downloaded".
        if (installedModels.contains(from) && installedModels.contains(to)) {
            callback.onSuccess(OfflineTranslationEngine.getInstance().translate(text, from, to));
        } else {
            callback.onFailure(new Exception("Model not downloaded"));
        }
    }

    public void downloadModel(String code) {
        String model = baseCode(code);
        // A repeated request adds no second entry, but it still saves and calls the engine again.
        if (!pendingModels.contains(model)) {
            pendingModels.add(model);
        }
        // Saving before the engine call means that a download cut off when the app closes is found
        // pending and restarted on the next run.
        save();
        OfflineTranslationEngine.getInstance().download(model, () -> onDownloaded(model));
    }

    /**
     * Downloads at once; no network condition is checked here.
     */
    public void downloadModelConditioned(String code) {
        downloadModel(code);
    }

    public void deleteModel(String code) {
        String model = baseCode(code);
        // The check uses the base code, so "en-GB" is refused as well.
        if (model.equals("en")) {
            return;
        }
        OfflineTranslationEngine.getInstance().delete(model);
        // Only installed changes; a code that is also pending stays in that list.
        installedModels.remove(model);
        save();
    }

    private void onDownloaded(String model) {
        pendingModels.remove(model);
        if (!installedModels.contains(model)) {
            installedModels.add(model);
        }
        save();
    }

    /**
     * Stores both lists and tells the listeners (the language list) that a model changed.
     */
    private void save() {
        MainApplication.putValue(KEY_INSTALLED, new JSONArray(installedModels));
        MainApplication.putValue(KEY_PENDING, new JSONArray(pendingModels));
        MainApplication.savePreferences();
        RefreshRegistry.getInstance().refresh();
    }

    private static void read(String key, ArrayList<String> codes) {
        JSONArray array = MainApplication.getPreferences().optJSONArray(key);
        // A missing key gives null and leaves the list as it was.
        for (int i = 0; array != null && i < array.length(); i++) {
            codes.add(array.optString(i));
        }
    }

    private static String baseCode(String code) {
        // The split is at the first '-', so "pt-BR" gives "pt"; a code without '-' comes back
        // unchanged, and a null code throws.
        return code.contains("-") ? code.substring(0, code.indexOf("-")) : code;
    }
}
