/*
 * Runs the config loaders against a local HTTP server on a free loopback port; both the remote and
 * drive URLs point at it, and it returns whatever the served field holds. The remote loaders
 * finish asynchronously, so the tests poll with TestSupport.await. Valid JSON replaces
 * Config.adsData with all seven values. Invalid JSON or a missing key shows a toast and keeps the
 * same object. An unreachable server leaves both the toast and the config untouched.
 */
package com.dorviria.Video.Call.adManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dorviria.Video.Call.Activities.MainActivity;
import com.dorviria.Video.Call.Config;
import com.dorviria.Video.Call.TestSupport;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** The remote, drive and bundled ad config. */
@RunWith(RobolectricTestRunner.class)
public class AdDataLoadersTest {
    /**
     * A valid config in the shape the loaders read: unit ids grouped by network under Ad Units,
     * and the two modes under Ads Config. Its banner mode differs from its interstitial mode, so
     * swapped fields would show in assertValues.
     */
    static final String VALID = "{\"Ads Controller\": {\"Ad Units\": {"
            + "\"Applovin\": {\"max_banner_id\": \"b1\", \"max_interstitial_id\": \"i1\"},"
            + "\"IronSource\": {\"iron_app_key\": \"k1\", \"iron_banner_id\": \"b2\", \"iron_interstitial_id\": \"i2\"}},"
            + "\"Ads Config\": {\"mode_ads_banner\": \"iron\", \"mode_ads_interstitial\": \"max\"}}}";
    private HttpServer server;
    /**
     * Volatile because the server's handler thread reads it while the test thread writes it.
     */
    private volatile String served;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp(null, null);
        // Port 0 lets the system choose a free port; the chosen one is then written into both
        // config URLs.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = served.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Both loaders share one URL, so a test picks the loader it runs and sets served to choose
        // the reply.
        Config.outAdDataUrl = Config.driveAdDataUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/ads.json";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Compares the seven values in a fixed order: MAX banner and interstitial ids, then the
     * IronSource app key, banner and interstitial, then the banner mode and the interstitial mode.
     */
    static void assertValues(String... expected) {
        AdDataStorage data = Config.adsData;
        assertEquals(Arrays.asList(expected), Arrays.asList(data.getApplovinMaxBannerUnitId(), data.getApplovinMaxInterUnitId(),
                data.getIronSourceAppKey(), data.getIronSourceBanner(), data.getIronSourceInter(),
                data.getModeAdsBanner(), data.getModeAdsInterstitial()));
    }

    @Test
    public void startReplacesTheBundledConfigWithTheRemoteOne() throws Exception {
        served = VALID;
        Robolectric.setupActivity(MainActivity.class);
        // Waits on the app key because the bundled config is already present right after start,
        // and the key is what tells the remote values apart.
        assertTrue(TestSupport.await(10000, () -> Config.adsData.getIronSourceAppKey().equals("k1")));
        assertValues("b1", "i1", "k1", "b2", "i2", "iron", "max");
    }

    @Test
    public void remoteErrorsKeepTheOldConfig() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        new GetLocalAdData(activity).loadAllData();
        AdDataStorage old = Config.adsData;
        // Two bad bodies are tried: text that is not JSON, and valid JSON missing the interstitial
        // mode key. Each must give a parsing-error toast and leave the same object in place.
        for (String bad : new String[] {"not json", VALID.replace(", \"mode_ads_interstitial\": \"max\"", "")}) {
            served = bad;
            new AdNetworks(activity).LoadAllAdsData();
            assertTrue(TestSupport.await(10000, () -> ShadowToast.getTextOfLatestToast() != null));
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Json parsing error: "));
            assertSame(old, Config.adsData);
            // Reset so the next await waits for a new toast rather than seeing the old one.
            ShadowToast.reset();
        }
        // With the server stopped, the load fails silently: no toast within a second and the same
        // config object.
        server.stop(0);
        new AdNetworks(activity).LoadAllAdsData();
        assertFalse(TestSupport.await(1000, () -> ShadowToast.getTextOfLatestToast() != null));
        assertSame(old, Config.adsData);
    }

    @Test
    public void driveConfigReplacesOrToastsTheException() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        served = VALID;
        new GetDriveAdData(activity).loadAllData();
        assertTrue(TestSupport.await(10000, () -> Config.adsData != null));
        assertValues("b1", "i1", "k1", "b2", "i2", "iron", "max");

        AdDataStorage old = Config.adsData;
        // A JSON array where an object is expected makes the drive loader toast the exception's
        // own text, which begins with its class name.
        served = "[]";
        new GetDriveAdData(activity).loadAllData();
        assertTrue(TestSupport.await(10000, () -> ShadowToast.getTextOfLatestToast() != null));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("org.json.JSONException"));
        assertSame(old, Config.adsData);
    }

    @Test
    public void bundledConfigIsSetAtOnce() {
        // Nothing is set yet because setUp passed null modes; the bundled loader fills the config
        // before returning, with no wait.
        assertNull(Config.adsData);
        new GetLocalAdData(Robolectric.setupActivity(Activity.class)).loadAllData();
        assertValues("local_max_banner", "local_max_interstitial", "local_iron_app_key", "DefaultBanner",
                "DefaultInterstitial", "max", "max");
    }
}
