package solmenia.app.translatez;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.androidnetworking.AndroidNetworking;

import java.util.function.BooleanSupplier;

import standin.Redirect;
import standin.TranslationServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: the translation stand-in server and waiting for the main looper. */
public final class AppTestSupport {
    private static TranslationServer server;

    private AppTestSupport() {
    }

    /** Starts the stand-in server once and hands the app's networking the redirect to it. */
    public static TranslationServer connect() throws java.io.IOException {
        if (server == null) {
            server = new TranslationServer();
            server.start();
        }
        System.setProperty("translatez.config.base", server.getBaseUrl());
        AndroidNetworking.initialize(RuntimeEnvironment.getApplication(), Redirect.client(server.getBaseUrl()));
        return server;
    }

    /** Runs the main looper until the condition holds (work from other threads posts to it). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
