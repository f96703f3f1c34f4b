/*
 * Subclasses inherit connect, which runs before each test, and clearSingletons, which runs after
 * it. The server is created once and kept in a static field, so all tests in the JVM share it. The
 * base URL property and the networking client are set again for every test because each test gets
 * a fresh application. Tests drive work from other threads through waitFor, which idles the main
 * looper between polls.
 */
package solmenia.app.translatez;

import android.content.DialogInterface;
import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.anjlab.android.iab.v3.BillingProcessor;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import solmenia.app.translatez.ads.AdManager;
import solmenia.app.translatez.ads.NativeAdDialog;
import solmenia.app.translatez.ads.TranslationModelManager;
import solmenia.app.translatez.listeners.ChangeRegistry;
import solmenia.app.translatez.listeners.FlagRegistry;
import solmenia.app.translatez.listeners.RefreshRegistry;
import standin.Redirect;
import standin.TranslationServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the translation stand-in server with the app's networking redirected to it,
 * waiting on the main looper, and the app's singletons cleared after each test (Robolectric gives
 * every test a new MainApplication, but static fields live on).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    protected static TranslationServer server;

    @Before
    public void connect() throws Exception {
        // The field is null only for the first test in this JVM; later tests reuse the running
        // server.
        if (server == null) {
            server = new TranslationServer();
            server.start();
        }
        System.setProperty("translatez.config.base", server.getBaseUrl());
        // Redone every test because the application object passed here is new each time.
        AndroidNetworking.initialize(RuntimeEnvironment.getApplication(), Redirect.client(server.getBaseUrl()));
    }

    @After
    public void clearSingletons() throws Exception {
        for (Class<?> type : new Class<?>[]{AdManager.class, NativeAdDialog.class, TranslationModelManager.class,
                ChangeRegistry.class, FlagRegistry.class, RefreshRegistry.class}) {
            // Each listed class must declare a static field named exactly instance; otherwise
            // getDeclaredField throws and the test fails in teardown.
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            // A null target is accepted because the field is static.
            field.set(null, null);
        }
        BillingProcessor.resetForTest();
    }

    /** Answers the app's latest confirm dialog (NativeAdDialog) and runs what the answer posts. */
    public static void answerLatestDialog(boolean confirm) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(confirm ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (work from other threads posts to it). */
    public static void waitFor(BooleanSupplier condition) {
        // Gives the condition 10 seconds of wall-clock time. Each round idles the looper, checks
        // the condition, then sleeps 20 ms so background threads can post.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked only after the condition, so a condition that first holds at
            // the deadline still passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
