// Stand-in for the on-device translation engine behind TranslationModelManager: models "download"
// after a short delay on the main looper; translation uses TranslationRules. State is in memory, per process.
package standin;

import android.os.Handler;
import android.os.Looper;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class OfflineTranslationEngine {
    private static final OfflineTranslationEngine INSTANCE = new OfflineTranslationEngine();
    private static final long DOWNLOAD_MILLIS = 300;

    private final Set<String> downloaded = ConcurrentHashMap.newKeySet();

    private OfflineTranslationEngine() {
    }

    public static OfflineTranslationEngine getInstance() {
        return INSTANCE;
    }

    /** Marks the model downloaded after DOWNLOAD_MILLIS on the main looper, then runs done. */
    public void download(String code, Runnable done) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            downloaded.add(code);
            if (done != null) {
                done.run();
            }
        }, DOWNLOAD_MILLIS);
    }

    public void delete(String code) {
        downloaded.remove(code);
    }

    public boolean isDownloaded(String code) {
        return downloaded.contains(code);
    }

    public String translate(String text, String from, String to) {
        return TranslationRules.translate(text, from, to);
    }
}
