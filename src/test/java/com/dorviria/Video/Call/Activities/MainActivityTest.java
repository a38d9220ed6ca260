/*
 * Starts whichever activity the launcher intent names, so this also checks that MainActivity is
 * the app's launcher entry. The remote config is unreachable, so the values seen afterwards are
 * the bundled ones. Click order matters. Video is tapped before any interstitial has loaded and
 * must open at once. Voice is tapped after 200 ms, once an ad has loaded, and must wait behind the
 * dialog.
 */
package com.dorviria.Video.Call.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import com.dorviria.Video.Call.ActvitiesWaiting.Waiting_Call;
import com.dorviria.Video.Call.ActvitiesWaiting.Waiting_video;
import com.dorviria.Video.Call.Config;
import com.dorviria.Video.Call.R;
import com.dorviria.Video.Call.TestSupport;
import com.dorviria.Video.Call.adManager.AdNetworks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's start, as the launcher opens it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() {
        // Null modes leave Config.adsData null, so any value read after start can only have come
        // from the loaders that onCreate runs.
        TestSupport.setUp(null, null);
    }

    @Test
    public void startLoadsConfigShowsBannerAndOpensBothCallsThroughTheAd() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity main = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // max is the bundled banner mode, which also appears in the bundled values checked by
        // AdDataLoadersTest.
        assertEquals("max", Config.adsData.getModeAdsBanner());

        main.findViewById(R.id.video_call).performClick();
        assertEquals(Waiting_video.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The 200 ms lets the banner attach and the interstitial finish loading before voice is
        // tapped.
        TestSupport.idle(200);
        assertEquals(1, ((FrameLayout) main.findViewById(R.id.bannerContainer)).getChildCount());
        main.findViewById(R.id.voice_call).performClick();
        // With an ad ready, the tap shows the shared progress dialog and starts nothing yet;
        // Waiting_Call is recorded only after 2500 ms have passed.
        assertTrue(AdNetworks.dialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        TestSupport.idle(2500);
        assertEquals(Waiting_Call.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
