/*
 * Drives the incoming video call screen. Its window carries FLAG_SECURE, and within 1.5 s its ring
 * is followed by a new player. Once an ad has loaded, accept and refuse both wait behind the
 * interstitial; with no ad, both go on at once, and Back releases the ring and goes home. After
 * the first choice, a later accept, refuse or Back adds no further start, and an unanswered screen
 * releases its ring on destroy.
 */
package com.dorviria.Video.Call.ActvitiesWaiting;

import static com.dorviria.Video.Call.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.WindowManager;

import com.dorviria.Video.Call.Activities.MainActivity;
import com.dorviria.Video.Call.ActivitiesAccepts.Accept_Video;
import com.dorviria.Video.Call.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The incoming video call. */
@RunWith(RobolectricTestRunner.class)
public class Waiting_videoTest {
    @Before
    public void setUp() {
        TestSupport.setUp("max", "max");
    }

    @Test
    public void secureRingLoopsAndAcceptOrRefuseGoOnAfterTheAd() {
        Waiting_video call = Robolectric.setupActivity(Waiting_video.class);
        // The flags field is a bit set; a nonzero AND with FLAG_SECURE means the flag is on.
        assertTrue((call.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        MediaPlayer ring = call.call_song;
        assertTrue(ring.isPlaying());
        // After 1.5 s the ring player has been replaced and the banner has attached.
        TestSupport.idle(1500);
        assertNotSame(ring, call.call_song);
        assertEquals(1, call.frameLayoutBanner.getChildCount());
        // With a loaded ad, accept starts nothing right away; 500 ms later Accept_Video has
        // started.
        call.accept_video.performClick();
        assertNull(shadowOf(call).getNextStartedActivity());
        TestSupport.idle(500);
        assertEquals(Accept_Video.class.getName(), next(call));

        call = Robolectric.setupActivity(Waiting_video.class);
        TestSupport.idle(200);
        // Refuse with an ad keeps the ring playing while the ad runs; afterwards call_song is null
        // and MainActivity has started.
        call.refuse_video.performClick();
        assertTrue(call.call_song.isPlaying());
        TestSupport.idle(500);
        assertNull(call.call_song);
        assertEquals(MainActivity.class.getName(), next(call));
    }

    @Test
    public void withNoAdAcceptAndRefuseGoOnAtOnceAndBackGoesHome() {
        // No looper time has passed, so no ad is ready and accept and refuse each go on at once.
        Waiting_video call = Robolectric.setupActivity(Waiting_video.class);
        call.accept_video.performClick();
        assertEquals(Accept_Video.class.getName(), next(call));

        call = Robolectric.setupActivity(Waiting_video.class);
        call.refuse_video.performClick();
        assertEquals(MainActivity.class.getName(), next(call));

        call = Robolectric.setupActivity(Waiting_video.class);
        MediaPlayer ring = call.call_song;
        // Back releases the ring to END and goes home.
        call.onBackPressed();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ring).getState());
        assertEquals(MainActivity.class.getName(), next(call));
    }

    @Test
    public void laterTapsAreIgnoredAndLeavingUnansweredReleasesTheRing() {
        Waiting_video call = Robolectric.setupActivity(Waiting_video.class);
        TestSupport.idle(200);
        call.accept_video.performClick();
        call.accept_video.performClick();
        // Neither a second accept nor a refuse after accept adds a start: only Accept_Video is
        // recorded.
        call.refuse_video.performClick();
        TestSupport.idle(500);
        assertEquals(Accept_Video.class.getName(), next(call));
        assertNull(shadowOf(call).getNextStartedActivity());

        call = Robolectric.setupActivity(Waiting_video.class);
        TestSupport.idle(200);
        call.refuse_video.performClick();
        // Back after refuse adds no second home start.
        call.onBackPressed();
        TestSupport.idle(500);
        assertEquals(MainActivity.class.getName(), next(call));
        assertNull(shadowOf(call).getNextStartedActivity());

        // Built through a controller so that destroy runs with no tap; the ring must still reach
        // END.
        ActivityController<Waiting_video> screen = Robolectric.buildActivity(Waiting_video.class).setup();
        MediaPlayer ring = screen.get().call_song;
        screen.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ring).getState());
    }
}
