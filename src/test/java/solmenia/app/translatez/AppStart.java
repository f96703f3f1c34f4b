package solmenia.app.translatez;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.androidnetworking.AndroidNetworking;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

import standin.Redirect;
import standin.TranslationServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, its host here: starts the stand-in server on this machine,
 * hands the app's networking the redirect to it, lets Android create MainApplication and launch
 * the manifest's launcher activity, and writes what the main screen shows under target/.
 * Run by the README's start command (`mvn -q test-compile exec:exec`); not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * Sets the graphics mode before JUnitCore starts the Robolectric runner, so the runner can
     * pick it up for the test. On other architectures the default mode stays, and no PNG is
     * written.
     */
    public static void main(String[] args) {
        if ("amd64".equals(System.getProperty("os.arch"))) {
            // Only x86_64 has Robolectric's native graphics library, which can draw the screen.
            System.setProperty("robolectric.graphicsMode", "NATIVE");
        }
        Result result = JUnitCore.runClasses(AppStart.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // Exit code 1 on any failure lets the start command see it; the traces have already gone
        // to stderr.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        TranslationServer server = new TranslationServer();
        server.start();
        System.setProperty("translatez.config.base", server.getBaseUrl());
        Application app = RuntimeEnvironment.getApplication();
        AndroidNetworking.initialize(app, Redirect.client(server.getBaseUrl()));

        // The activity class comes from the manifest's launcher entry rather than being named
        // here, so the written screen is whatever the manifest launches.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Idling runs the work that creation posted, so the texts reflect the settled screen
        // rather than the first frame.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        new File("target").mkdirs();
        try (PrintWriter out = new PrintWriter("target/main-screen.txt", "UTF-8")) {
            writeTexts(root, out);
        }
        // Reads the graphics mode actually in effect for this test, so a bitmap is drawn only
        // where native drawing is available.
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream png = new FileOutputStream("target/main-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
        }
        System.out.println("Main screen of " + launcher.getSimpleName() + " written to target/main-screen.txt");
        server.stop();
    }

    /**
     * Writes one line per TextView with non-empty text, in depth-first child order. Returning on a
     * view that is not shown prunes its whole subtree.
     */
    private static void writeTexts(View view, PrintWriter out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                writeTexts(group.getChildAt(i), out);
            }
        }
    }
}
