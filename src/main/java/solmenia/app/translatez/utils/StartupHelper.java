/*
 * Seeds the language table once. If any stored language has one of the three modes, init returns;
 * otherwise it parses the bundled JSON array and saves all entries in one call.
 */
package solmenia.app.translatez.utils;

import android.content.Context;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import solmenia.app.translatez.ads.TranslationRepository;
import solmenia.app.translatez.enums.LanguageMode;
import solmenia.app.translatez.model.Language;

/**
 * First-start work: stores the languages shipped in assets/languages.json when none are stored.
 * Needs the Realm configuration to be set.
 */
public class StartupHelper {
    public static void init(Context context) {
        TranslationRepository repository = TranslationRepository.getInstance();
        Integer[] allTypes = new Integer[]{LanguageMode.Translate.getValue(), LanguageMode.Detect.getValue(), LanguageMode.Both.getValue()};
        if (!repository.getItemsByTypes(allTypes).isEmpty()) {
            return;
        }

        try (InputStream in = context.getAssets().open("languages.json")) {
            JSONArray array = new JSONArray(IOUtils.toString(in, StandardCharsets.UTF_8));
            ArrayList<Language> languages = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // id, key, name and type are required and throw when missing; flagCode and
                // speechCode default to an empty string, offline to false and direction to "left".
                languages.add(new Language(item.getString("id"), item.getString("key"), item.getString("name"),
                        item.optString("flagCode"), item.getInt("type"), item.optBoolean("offline"),
                        item.optString("direction", "left"), item.optString("speechCode")));
            }
            // Saving happens only after every entry has parsed, so one bad entry stores none and
            // the next start tries again.
            repository.saveLanguages(languages);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
