package com.dorviria.Video.Call;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorviria.Video.Call.adManager.AdDataStorage;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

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

    /** Runs the main looper, its clock moved on by the given time. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }
}
