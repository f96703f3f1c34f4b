/*
 * Builds config URLs from an overridable base and downloads them as UTF-8 text over
 * HttpURLConnection.
 */
package solmenia.app.translatez.utils;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Remote config download. The server's base URL comes from the system property
 * "translatez.config.base" when it is set.
 */
public class AppInstallChecker {
    private static final String DEFAULT_BASE = "https://ztranslate.app";

    public static String buildUrl(String path) {
        // Plain concatenation: path must start with "/" because nothing is inserted between base
        // and path.
        return System.getProperty("translatez.config.base", DEFAULT_BASE) + path;
    }

    /**
     * Blocks until the whole body is read, so it must run off the main thread.
     */
    public static String downloadText(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // getInputStream throws IOException for an error status, so callers see failures as
        // exceptions; the stream is closed before the finally block disconnects.
        try (InputStream in = connection.getInputStream()) {
            return IOUtils.toString(in, StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
