/*
 * Drives the incoming voice call screen through call_song, accept_call, refuse_call and the caller
 * views. Within 1.5 s the ring is expected to be replaced by a new playing player, and it must
 * reach END on accept, refuse, Back and destroy. Accept waits behind the interstitial when one has
 * loaded and opens Accept_Call at once when none has; refuse and Back go home. Repeated taps start
 * each screen at most once.
 */
package com.dorviria.Video.Call.ActvitiesWaiting;

import static com.dorviria.Video.Call.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.dorviria.Video.Call.Activities.MainActivity;
import com.dorviria.Video.Call.ActivitiesAccepts.Accept_Call;
import com.dorviria.Video.Call.R;
import com.dorviria.Video.Call.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The incoming voice call. */
@RunWith(RobolectricTestRunner.class)
public class Waiting_CallTest {
    @Before
    public void setUp() {
        TestSupport.setUp("max", "max");
    }

    @Test
    public void ringLoopsAndAcceptOpensTheCallAfterTheAd() {
        Waiting_Call call = Robolectric.setupActivity(Waiting_Call.class);
        assertEquals(R.drawable.img_chat, shadowOf(call.hero.getBackground()).getCreatedFromResId());
        assertEquals(call.getString(R.string.Chat_name), call.heroName.getText().toString());
        assertEquals(call.getString(R.string.NumberPhone), call.HeroNum.getText().toString());
        MediaPlayer ring = call.call_song;
        assertTrue(ring.isPlaying());
        // After 1.5 s the first ring has been followed by a new playing player, and the banner has
        // attached.
        TestSupport.idle(1500);
        assertNotSame(ring, call.call_song);
        assertTrue(call.call_song.isPlaying());
        assertEquals(1, call.frameLayoutBanner.getChildCount());

        ring = call.call_song;
        // With an ad loaded, accept releases the ring at once but starts nothing until the ad's
        // delay; 500 ms later Accept_Call is started and this screen finishes.
        call.accept_call.performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ring).getState());
        assertNull(shadowOf(call).getNextStartedActivity());
        TestSupport.idle(500);
        assertEquals(Accept_Call.class.getName(), next(call));
        assertTrue(call.isFinishing());
    }

    @Test
    public void acceptWithNoAdOpensTheCallAtOnceAndRefuseOrBackGoHome() {
        // No looper time has passed since start, so no interstitial is ready and accept opens
        // Accept_Call immediately.
        Waiting_Call call = Robolectric.setupActivity(Waiting_Call.class);
        call.accept_call.performClick();
        assertEquals(Accept_Call.class.getName(), next(call));

        call = Robolectric.setupActivity(Waiting_Call.class);
        MediaPlayer ring = call.call_song;
        // Refuse releases the ring and goes home without waiting.
        call.refuse_call.performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ring).getState());
        assertEquals(MainActivity.class.getName(), next(call));

        call = Robolectric.setupActivity(Waiting_Call.class);
        ring = call.call_song;
        // Back releases the ring like refuse, goes home and also finishes the screen.
        call.onBackPressed();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ring).getState());
        assertEquals(MainActivity.class.getName(), next(call));
        assertTrue(call.isFinishing());
    }

    @Test
    public void laterTapsAreIgnoredAndLeavingUnansweredReleasesTheRing() {
        Waiting_Call call = Robolectric.setupActivity(Waiting_Call.class);
        // The 200 ms lets the interstitial load, so the first accept waits behind the ad while the
        // other taps arrive.
        TestSupport.idle(200);
        call.accept_call.performClick();
        call.accept_call.performClick();
        call.refuse_call.performClick();
        call.onBackPressed();
        TestSupport.idle(500);
        // Starts are read in order: one Accept_Call, then one MainActivity, then nothing else.
        assertEquals(Accept_Call.class.getName(), next(call));
        assertEquals(MainActivity.class.getName(), next(call));
        assertNull(shadowOf(call).getNextStartedActivity());

        // Even without any tap, destroying the screen must release the ring.
        ActivityController<Waiting_Call> screen = Robolectric.buildActivity(Waiting_Call.class).setup();
        MediaPlayer ring = screen.get().call_song;
        screen.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ring).getState());
    }
}
