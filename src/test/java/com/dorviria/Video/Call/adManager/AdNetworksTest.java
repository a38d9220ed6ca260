/*
 * Tests AdNetworks directly and through call screens, switching networks by rewriting
 * Config.adsData between runs. The mode strings choose the network. Only exactly max or iron
 * produces an ad; any other value, a different case, or null produces none. An empty unit id makes
 * the load report failure. The show path is checked for its progress dialog, which is held in a
 * static field and stays up for about 2 s (still showing at 1.9 s, gone by 2.3 s) before the ad
 * and any pending intent. A screen destroyed during that wait gets no ad and no start.
 */
package com.dorviria.Video.Call.adManager;

import static com.dorviria.Video.Call.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.dorviria.Video.Call.ActivitiesAccepts.Accept_Call;
import com.dorviria.Video.Call.ActivitiesAccepts.Accept_Video;
import com.dorviria.Video.Call.ActvitiesWaiting.Waiting_Call;
import com.dorviria.Video.Call.Config;
import com.dorviria.Video.Call.R;
import com.dorviria.Video.Call.TestSupport;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Banners and interstitials on both networks. */
@RunWith(RobolectricTestRunner.class)
public class AdNetworksTest {
    /**
     * Shared log of callback reports and loop markers; tests compare its whole contents in order.
     */
    private final List<String> reports = new ArrayList<>();

    /**
     * Adapts banner callbacks so that each one appends an entry to the given list.
     */
    private static AdNetworks.CallBacksBannerAd bannerReports(List<String> reports) {
        return new AdNetworks.CallBacksBannerAd() {
            public void onAdLoaded() { reports.add("loaded"); }
            public void onAdFailedToLoad() { reports.add("failed"); }
        };
    }

    private static AdNetworks.CallBacksInterstitialAd interstitialReports(List<String> reports) {
        return new AdNetworks.CallBacksInterstitialAd() {
            public void onAdLoaded() { reports.add("loaded"); }
            public void onAdFailedToLoad() { reports.add("failed"); }
        };
    }

    @Test
    public void ironBannerShowsOnACallScreenUntilItCloses() {
        // iron mode for both ad types, so Accept_Video builds an IronSource banner view.
        TestSupport.setUp("iron", "iron");
        ActivityController<Accept_Video> screen = Robolectric.buildActivity(Accept_Video.class).setup();
        FrameLayout container = screen.get().findViewById(R.id.bannerContainer);
        TestSupport.idle(500);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof IronSourceBannerLayout);
        // Destroying the screen removes the IronSource banner from its container.
        screen.destroy();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void bannerFollowsTheModeAndReportsItsLoad() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Modes are matched exactly: Max differs in case and null is absent, so both leave the
        // container empty.
        for (String mode : new String[] {"max", "iron", "Max", null}) {
            TestSupport.setUp(mode, "max");
            FrameLayout container = new FrameLayout(activity);
            AdNetworks ads = new AdNetworks(activity);
            ads.createBannerAd(container);
            TestSupport.idle(200);
            assertEquals(mode, "max".equals(mode) || "iron".equals(mode) ? 1 : 0, container.getChildCount());
            // Tears down any IronSource banner before the next mode's run.
            ads.onIronBannerDestroy();
        }
        // Each network is tried with a real unit id and then an empty one. The report list
        // interleaves each callback with a marker for the child count, so each network contributes
        // loaded and 1, then failed and 0.
        for (String mode : new String[] {"max", "iron"}) {
            for (String unit : new String[] {"unit", ""}) {
                Config.adsData = new AdDataStorage(unit, unit, unit, unit, unit, mode, mode);
                FrameLayout container = new FrameLayout(activity);
                new AdNetworks(activity).createBannerAd(container, bannerReports(reports));
                TestSupport.idle(200);
                reports.add(mode + " " + container.getChildCount());
            }
        }
        assertEquals(List.of("loaded", "max 1", "failed", "max 0", "loaded", "iron 1", "failed", "iron 0"), reports);
    }

    @Test
    public void bannerThatLoadsAgainStaysAttachedOnce() {
        // Reloading an attached banner must not add a second view; each mode runs once without
        // callbacks and once with them.
        Activity activity = Robolectric.setupActivity(Activity.class);
        for (String mode : new String[] {"max", "iron"}) {
            TestSupport.setUp(mode, mode);
            for (boolean reporting : new boolean[] {false, true}) {
                FrameLayout container = new FrameLayout(activity);
                AdNetworks ads = new AdNetworks(activity);
                if (reporting) {
                    ads.createBannerAd(container, bannerReports(reports));
                } else {
                    ads.createBannerAd(container);
                }
                TestSupport.idle(200);
                // A MAX refresh, or an ironSource show, loads the attached banner again.
                if (mode.equals("max")) {
                    ((MaxAdView) container.getChildAt(0)).loadAd();
                } else {
                    ads.bannerAd.showIronBanner(true);
                }
                TestSupport.idle(200);
                assertEquals(mode, 1, container.getChildCount());
            }
        }
        // Only the two reporting runs add entries, each reporting loaded for the first load and
        // again for the reload, which gives four.
        assertEquals(List.of("loaded", "loaded", "loaded", "loaded"), reports);
    }

    @Test
    public void ironInterstitialShowsBeforeTheCallOpens() {
        TestSupport.setUp("iron", "iron");
        // Through the real screen in iron mode: after 200 ms an ad is ready, so accept starts
        // nothing at once, and Accept_Call follows within another 200 ms.
        Waiting_Call call = Robolectric.setupActivity(Waiting_Call.class);
        TestSupport.idle(200);
        call.findViewById(R.id.accept_call).performClick();
        assertNull(shadowOf(call).getNextStartedActivity());
        TestSupport.idle(200);
        assertEquals(Accept_Call.class.getName(), next(call));
    }

    @Test
    public void interstitialLoadsOnTheNetworkTheModeNames() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // none and null name no network, so no interstitial becomes ready for them.
        for (String mode : new String[] {"max", "iron", "none", null}) {
            TestSupport.setUp(mode, mode);
            AdNetworks ads = new AdNetworks(activity);
            ads.createInterstitialAd();
            TestSupport.idle(200);
            assertEquals(mode, "max".equals(mode) || "iron".equals(mode), ads.isInterstitialAdReady());
        }
        for (String mode : new String[] {"max", "iron"}) {
            for (String unit : new String[] {"unit", ""}) {
                Config.adsData = new AdDataStorage(unit, unit, unit, unit, unit, mode, mode);
                AdNetworks ads = new AdNetworks(activity);
                List<String> reports = new ArrayList<>();
                // A real id reports loaded within 150 ms and leaves an ad ready; an empty id
                // reports failed and leaves none.
                ads.createInterstitialAd(interstitialReports(reports));
                TestSupport.idle(150);
                assertEquals(mode + unit, unit.isEmpty() ? "failed" : "loaded", reports.get(0));
                assertEquals(mode + unit, !unit.isEmpty(), ads.isInterstitialAdReady());
            }
        }
    }

    @Test
    public void showWithoutADialogShowsAReadyAdOrStartsALoad() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        for (String mode : new String[] {"max", "iron"}) {
            TestSupport.setUp(mode, mode);
            AdNetworks ads = new AdNetworks(activity);
            // Neither show finds a ready ad, yet one is ready 200 ms later, so a show with no ad
            // also starts a load.
            ads.showInterstitialAd(() -> reports.add("closed too soon"));
            ads.showInterstitialAd();
            TestSupport.idle(200);
            assertTrue(ads.isInterstitialAdReady());

            ads = new AdNetworks(activity);
            reports.clear();
            ads.createInterstitialAd(interstitialReports(reports));
            TestSupport.idle(200);
            // Counts the load reports made before the show, so later entries can be found by
            // offset.
            int loads = reports.size();
            ads.showInterstitialAd();
            TestSupport.idle(200);
            // A closed ad loads the next one.
            assertEquals(loads + 1, reports.size());
            // The reloaded ad is shown, and its close runs the callback, whose entry lands right
            // after the reload's report.
            ads.showInterstitialAd(() -> reports.add("closed"));
            TestSupport.idle(200);
            assertEquals("closed", reports.get(loads + 1));
            // The ad is gone now, so this show closes at once and the caller goes on.
            ads.showInterstitialAd(() -> reports.add("closed with no ad"));
            TestSupport.idle(200);
            assertEquals("closed with no ad", reports.get(loads + 2));
        }
    }

    @Test
    public void progressDialogPrecedesTheAdAndTheIntentFollowsIt() {
        TestSupport.setUp("max", "max");
        // Cleared because the dialog field is static and may still hold one from an earlier test.
        AdNetworks.dialog = null;
        Activity activity = Robolectric.setupActivity(Activity.class);
        AdNetworks ads = new AdNetworks(activity);
        // false asks for no dialog, so the field stays null.
        ads.showInterstitialAd(false);
        assertNull(AdNetworks.dialog);
        // With no ad loaded, a dialog is created but never shown.
        ads.showInterstitialAd(true);
        assertFalse(AdNetworks.dialog.isShowing());

        ads.createInterstitialAd(interstitialReports(reports));
        TestSupport.idle(200);
        // With an ad ready, the dialog is still up at 1.9 s and gone by 2.3 s. The second loaded
        // report is the reload that follows the ad's close.
        ads.showInterstitialAd(true);
        assertTrue(AdNetworks.dialog.isShowing());
        TestSupport.idle(1900);
        assertTrue(AdNetworks.dialog.isShowing());
        TestSupport.idle(400);
        assertFalse(AdNetworks.dialog.isShowing());
        assertEquals(List.of("loaded", "loaded"), reports);

        Intent intent = new Intent(activity, Accept_Call.class);
        // The intent waits behind the same delay, and false leaves the calling activity running
        // after it starts.
        ads.showInterstitialAd(intent, false);
        TestSupport.idle(1900);
        assertNull(shadowOf(activity).getNextStartedActivity());
        TestSupport.idle(400);
        assertEquals(Accept_Call.class.getName(), next(activity));
        assertFalse(activity.isFinishing());

        Activity other = Robolectric.setupActivity(Activity.class);
        // A fresh AdNetworks has no loaded ad, so the intent starts within 50 ms, and true
        // finishes the calling activity.
        new AdNetworks(other).showInterstitialAd(intent, true);
        assertNull(shadowOf(other).getNextStartedActivity());
        TestSupport.idle(50);
        assertEquals(Accept_Call.class.getName(), next(other));
        assertTrue(other.isFinishing());
    }

    @Test
    public void secondShowClosesTheFirstDialogAndADestroyedScreenGetsNoAd() throws Exception {
        TestSupport.setUp("max", "max");
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        AdNetworks ads = new AdNetworks(screen.get());
        ads.createInterstitialAd();
        TestSupport.idle(200);
        ads.showInterstitialAd(true);
        AlertDialog first = AdNetworks.dialog;
        // A second show replaces the static dialog and dismisses the first one.
        ads.showInterstitialAd(true);
        assertFalse(first.isShowing());
        TestSupport.idle(2500);
        assertFalse(AdNetworks.dialog.isShowing());

        // The screen is destroyed before the delay ends, so the intent is never started and the ad
        // is not shown; it stays ready.
        ads.showInterstitialAd(new Intent(screen.get(), Accept_Call.class));
        screen.destroy();
        TestSupport.idle(2500);
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
        assertTrue(TestSupport.maxInterstitialReady(ads));
    }
}
