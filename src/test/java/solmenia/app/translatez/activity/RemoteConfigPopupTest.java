/*
 * Covers the remote app config and the in-house popup that MainActivity may open at start. The
 * shared server serves the config JSON at CONFIG_PATH and a popup image. A first start fetches the
 * config and downloads the image. A later start opens InHouseAdsActivity only if the entry is
 * enabled and not yet shown, a day has passed since the last popup, the user is not premium and
 * the listed app is not installed. After each test the served config is reset to an empty object.
 */
package solmenia.app.translatez.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import javax.imageio.ImageIO;

import solmenia.app.translatez.AppTestSupport;
import solmenia.app.translatez.R;
import solmenia.app.translatez.ads.PremiumState;
import solmenia.app.translatez.application.MainApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The remote config from the config stand-in and the in-house app popup. */
public class RemoteConfigPopupTest extends AppTestSupport {
    private static final String CONFIG_PATH = "/dictboxapp/appconfig_3.json";
    /**
     * Preference key that holds the date of the last shown popup. The tests set it through
     * MainApplication.putDate.
     */
    private static final String LAST_POPUP = "KEY_APP_LAST_APP_POPUP_DATE";

    @After
    public void forgetConfig() {
        // Resets the served config to an empty object, so the next test's start does not see this
        // test's app list.
        server.put(CONFIG_PATH, "{}".getBytes(StandardCharsets.UTF_8), "application/json");
    }

    /** Serves a config listing one app, and its popup image. */
    private static void serveConfig(String bundleId, String popupId, boolean enabled) throws Exception {
        // A 40 by 30 image is generated and served as a PNG under the popup id. Its width of 40 is
        // checked later on the bitmap the popup shows.
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        server.put("/popup/" + popupId + ".png", png.toByteArray(), "image/png");
        // Builds one app entry. For popupId "p1", imgurl is the server base URL plus
        // "/popup/p1.png" and targeturl ends in "/p1". popup-enabled is added only when enabled is
        // true.
        String app = "{\"title\":\"Dict\",\"bundleid\":\"" + bundleId + "\",\"imgurl\":\"" + server.getBaseUrl() + "/popup/"
                + popupId + ".png\",\"popupid\":\"" + popupId + "\",\"targeturl\":\"https://example.org/" + popupId + "\""
                + (enabled ? ",\"popup-enabled\":true}" : "}");
        // Wraps the entry in the db-more-apps array, the key the tests wait for in the fetched
        // config.
        server.put(CONFIG_PATH, ("{\"db-more-apps\":[" + app + "]}").getBytes(StandardCharsets.UTF_8), "application/json");
    }

    /** Starts MainActivity and returns the popup it opened, or null. */
    private static Intent start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Returns the next activity that MainActivity started, or null when it started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static File imageOf(String popupId) {
        return new File(MainApplication.getPopupImagePath(popupId));
    }

    private static void startAndWaitForImage(String popupId) {
        // The first start has no cached config or image, so it opens no popup. The test then waits
        // until the image file is non-empty and the fetched config holds db-more-apps.
        assertNull(start());
        waitFor(() -> imageOf(popupId).length() > 0 && MainApplication.getRemoteConfig().has("db-more-apps"));
    }

    @Test
    public void enabledPopupShowsItsImageOnceAndNotAgainTheSameDay() throws Exception {
        serveConfig("com.example.dict", "p1", true);
        startAndWaitForImage("p1");

        Intent popup = start();
        assertEquals(InHouseAdsActivity.class.getName(), popup.getComponent().getClassName());
        InHouseAdsActivity screen = Robolectric.buildActivity(InHouseAdsActivity.class, popup).setup().get();
        ImageView image = screen.findViewById(R.id.popup_image_view);
        assertEquals(40, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        // A third start on the same day opens nothing, because showing the popup recorded its
        // date.
        assertNull(start());
    }

    @Test
    public void popupWaitsADayAndOneAlreadyShownNeverReturns() throws Exception {
        serveConfig("com.example.dict", "p2", true);
        // A last-popup date of now blocks the popup even once the image is ready.
        MainApplication.putDate(new Date(), LAST_POPUP);
        startAndWaitForImage("p2");
        assertNull(start());

        // Moving the date back two days (2 × 86 400 000 ms) lets the popup open, carrying the
        // target URL in targeturl.
        MainApplication.putDate(new Date(System.currentTimeMillis() - 2 * 86400000L), LAST_POPUP);
        Intent popup = start();
        assertEquals("https://example.org/p2", popup.getStringExtra("targeturl"));

        // With the date moved back again, the popup still stays away, since p2 has now been shown
        // once.
        MainApplication.putDate(new Date(System.currentTimeMillis() - 2 * 86400000L), LAST_POPUP);
        assertNull(start());
    }

    @Test
    public void noEnabledPopupPremiumOrAnInstalledAppShowNothing() throws Exception {
        serveConfig("com.example.dict", "p3", false);
        assertNull(start());
        waitFor(() -> MainApplication.getRemoteConfig().has("db-more-apps"));
        assertNull(start());
        // A disabled entry gets no image download.
        assertFalse(imageOf("p3").exists());

        serveConfig("com.example.installed", "p4", true);
        startAndWaitForImage("p4");
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        // Installing the listed package suppresses the popup. After removal, premium suppresses it
        // too, and only the non-premium start opens it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        assertNull(start());

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.example.installed");
        PremiumState.getInstance().setPremium(true);
        assertNull(start());
        PremiumState.getInstance().setPremium(false);
        assertNotNull(start());
    }

    @Test
    public void tappingThePopupImageOpensTheTargetAndBackCloses() throws Exception {
        serveConfig("com.example.dict", "p5", true);
        startAndWaitForImage("p5");
        Intent popup = start();

        InHouseAdsActivity screen = Robolectric.buildActivity(InHouseAdsActivity.class, popup).setup().get();
        // Tapping the image opens the target URL with ACTION_VIEW and finishes the popup.
        screen.findViewById(R.id.popup_image_view).performClick();
        Intent target = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, target.getAction());
        assertEquals("https://example.org/p5", target.getDataString());
        assertTrue(screen.isFinishing());

        // A second popup is built from the same intent to check that the back button also finishes
        // it.
        InHouseAdsActivity again = Robolectric.buildActivity(InHouseAdsActivity.class, popup).setup().get();
        again.findViewById(R.id.back_button).performClick();
        assertTrue(again.isFinishing());
    }
}
