package com.dorviria.Video.Call;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.dorviria.Video.Call.adManager.AdDataStorage;
import com.dorviria.Video.Call.adManager.AdNetworks;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the tests share: the app's raw sounds made playable, and a config as the loaders build it. */
public class TestSupport {
    /** Call before each test: sounds playable, the remote config pointed at a closed local port. */
    public static void setUp(String bannerMode, String interstitialMode) {
        for (int raw : new int[] {R.raw.ring, R.raw.ring_video, R.raw.hero_voice}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.dorviria.Video.Call/" + raw),
                    new ShadowMediaPlayer.MediaInfo());
        }
        Config.outAdDataUrl = "http://127.0.0.1:9/";
        Config.adsData = bannerMode == null ? null : new AdDataStorage("max_banner", "max_inter", "iron_key",
                "iron_banner", "iron_inter", bannerMode, interstitialMode);
    }

    /** The class name of the activity that this one started last. */
    public static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Runs the main looper, its clock moved on by the given time. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, for the given time at most. */
    public static boolean await(long millis, BooleanSupplier condition) throws InterruptedException {
        for (long i = 0; i < millis / 50 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }

    /** Whether the MAX interstitial that these ad networks hold is ready to show. */
    public static boolean maxInterstitialReady(AdNetworks adNetworks) throws ReflectiveOperationException {
        return ((MaxInterstitialAd) field(field(adNetworks, "interstitialAd"), "interstitialAdMax")).isReady();
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
