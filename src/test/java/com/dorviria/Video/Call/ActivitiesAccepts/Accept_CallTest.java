/*
 * Drives the voice call screen through its fields: hero_song, second_cal, adNetworks and the
 * buttons. Within 1.5 s the voice player is expected to be replaced by a different one that is
 * playing. Every way out must stop or release the current player: End and destroy release it to
 * END, while Add call and Mute stop it. With both modes max, an interstitial loads while the call
 * runs and End uses it.
 */
package com.dorviria.Video.Call.ActivitiesAccepts;

import static com.dorviria.Video.Call.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.view.View;

import com.dorviria.Video.Call.Activities.Chat_Room;
import com.dorviria.Video.Call.Activities.MainActivity;
import com.dorviria.Video.Call.R;
import com.dorviria.Video.Call.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The call in progress. */
@RunWith(RobolectricTestRunner.class)
public class Accept_CallTest {
    @Before
    public void setUp() {
        // Both modes are max, so ads go through the MAX path, which maxInterstitialReady can
        // inspect.
        TestSupport.setUp("max", "max");
    }

    @Test
    public void voiceLoopsTimerRunsAndEndGoesHomeWithTheAd() throws Exception {
        Accept_Call call = Robolectric.setupActivity(Accept_Call.class);
        assertEquals(call.getString(R.string.Chat_name), call.nam_hero2.getText().toString());
        assertEquals(call.getString(R.string.NumberPhone), call.num_hero2.getText().toString());
        MediaPlayer voice = call.hero_song;
        assertTrue(voice.isPlaying());
        // Robolectric leaves the window's visibility GONE; a shown window lets the timer tick.
        call.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        TestSupport.idle(1500);
        // A different, playing instance shows that the finished voice was followed by a new player
        // rather than the same one restarting.
        assertNotSame(voice, call.hero_song);
        assertTrue(call.hero_song.isPlaying());
        // After 1.5 s with the window shown, the timer reads one whole second, written as
        // two-digit minutes and seconds.
        assertEquals("00:01", call.second_cal.getText().toString());
        // The interstitial has loaded during the call, so End has a ready ad to use.
        assertTrue(TestSupport.maxInterstitialReady(call.adNetworks));

        voice = call.hero_song;
        // End starts MainActivity, finishes the call and releases the voice that was playing. The
        // loaded interstitial is no longer ready afterwards.
        call.finish_call.performClick();
        assertEquals(MainActivity.class.getName(), next(call));
        assertTrue(call.isFinishing());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(voice).getState());
        assertFalse(TestSupport.maxInterstitialReady(call.adNetworks));
    }

    @Test
    public void addCallAndMuteStopTheVoiceAndShareSendsTheLink() throws Exception {
        Accept_Call call = Robolectric.setupActivity(Accept_Call.class);
        // Add call only stops the voice (STOPPED, not END) and then opens Chat_Room.
        call.add_call.performClick();
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(call.hero_song).getState());
        assertEquals(Chat_Room.class.getName(), next(call));

        // A fresh screen is needed because Add call has already stopped the first voice.
        call = Robolectric.setupActivity(Accept_Call.class);
        call.mute.performClick();
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(call.hero_song).getState());

        // With no app handling ACTION_SEND, the share tap shows this toast and starts nothing; the
        // message is compared exactly.
        call.send_app.performClick();
        assertEquals("There is no app availalbe for this task", ShadowToast.getTextOfLatestToast());
        ComponentName sharer = new ComponentName("org.example.share", "org.example.share.Share");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        // One registered activity with an ACTION_SEND text/plain filter gives the share intent
        // somewhere to resolve, so the second tap starts it with the install text as EXTRA_TEXT.
        shadowOf(call.getPackageManager()).addActivityIfNotPresent(sharer);
        shadowOf(call.getPackageManager()).addIntentFilterForActivity(sharer, filter);
        call.send_app.performClick();
        Intent sent = shadowOf(call).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("Video Call ** Install from this link : https://play.google.com/store/apps/details?id=com.dorviria.Video.Call",
                sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aSecondEndIsIgnoredAndLeavingReleasesTheVoice() {
        Accept_Call call = Robolectric.setupActivity(Accept_Call.class);
        call.finish_call.performClick();
        // A second End after the first must not throw; the screen is still only finishing.
        call.finish_call.performClick();
        assertTrue(call.isFinishing());

        // Built through a controller so that destroy can run without End. The voice must still
        // reach END.
        ActivityController<Accept_Call> screen = Robolectric.buildActivity(Accept_Call.class).setup();
        MediaPlayer voice = screen.get().hero_song;
        screen.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(voice).getState());
    }
}
