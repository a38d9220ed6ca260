/*
 * Shows an incoming video-call screen with FLAG_SECURE set, plays a looping ring, and loads a
 * banner and an interstitial whose load result is kept in isLoaded. Accepting releases the ring at
 * once, then opens Accept_Video either after the interstitial closes or directly. Refusing shows
 * the interstitial first when one has loaded and releases the ring only in the close callback.
 * There, a null call_song means back has already handled it. Back and onDestroy release any ring
 * left in call_song.
 */
package com.dorviria.Video.Call.ActvitiesWaiting;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.ironsource.mediationsdk.IronSource;
import com.dorviria.Video.Call.Activities.MainActivity;
import com.dorviria.Video.Call.ActivitiesAccepts.Accept_Video;
import com.dorviria.Video.Call.R;
import com.dorviria.Video.Call.adManager.AdNetworks;

public class Waiting_video extends AppCompatActivity {
    ImageView accept_video, refuse_video;
    /**
     * Current ring player, reassigned on every loop by playRing and set to null once released.
     * Each button and back tests it for null before using it.
     */
    MediaPlayer call_song;
    AdNetworks adNetworks;
    FrameLayout frameLayoutBanner;
    /**
     * Set true only by a successful interstitial load and reset on failure. Both buttons read it
     * to choose between waiting on the ad and navigating at once.
     */
    boolean isLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video__call);
        // FLAG_SECURE makes the system block screenshots of this window and show it blank in
        // recents and on non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        adNetworks = new AdNetworks(this);
        frameLayoutBanner = findViewById(R.id.bannerContainer);
        adNetworks.createBannerAd(frameLayoutBanner);
        adNetworks.createInterstitialAd(new AdNetworks.CallBacksInterstitialAd() {
            @Override
            public void onAdLoaded() {
                isLoaded = true;
            }

            @Override
            public void onAdFailedToLoad() {
                isLoaded = false;
            }
        });
        // The ring starts before the buttons are bound, so call_song is already set when any tap
        // arrives.
        playRing();
        accept_video = findViewById(R.id.video_accpt);
        refuse_video = findViewById(R.id.video_refus);
        accept_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A later tap, once the ring is released, does nothing.
                if (call_song == null)
                    return;
                // Accepting releases the ring before the ad shows, so it does not play under the
                // interstitial.
                call_song.stop();
                call_song.release();
                call_song = null;
                if (isLoaded) {
                    adNetworks.showInterstitialAd(new AdNetworks.CallBackOnAdClosed() {
                        @Override
                        public void onAdClosed() {
                            // Accept_Video opens only once the interstitial closes.
                            Intent ac_ca = new Intent(getApplicationContext(), Accept_Video.class);
                            startActivity(ac_ca);
                            finish();

                        }
                    });
                } else {
                    // With no loaded ad, Accept_Video opens at once.
                    Intent ac_ca = new Intent(getApplicationContext(), Accept_Video.class);
                    startActivity(ac_ca);
                    finish();

                }

            }
        });
        refuse_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (call_song == null)
                    return;
                // Unlike accepting, refusing leaves the ring playing while the ad shows. It is
                // stopped only when the ad closes.
                if (isLoaded) {
                    adNetworks.showInterstitialAd(new AdNetworks.CallBackOnAdClosed() {
                        @Override
                        public void onAdClosed() {
                            // Back under the ad has already gone home and released the ring.
                            if (call_song == null)
                                return;
                            Intent video_main = new Intent(getApplicationContext(), MainActivity.class);
                            startActivity(video_main);
                            call_song.stop();
                            call_song.release();
                            call_song = null;
                            finish();
                        }
                    });
                } else {
                    // With no loaded ad, MainActivity is started and the ring released at once.
                    Intent video_main = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(video_main);
                    call_song.stop();
                    call_song.release();
                    call_song = null;
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back always starts MainActivity, then finishes. The ring is released only if neither
        // button has already released it.
        startActivity(new Intent(this, MainActivity.class));
        finish();
        if (call_song == null)
            return;
        call_song.stop();
        call_song.release();
        call_song = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        IronSource.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Each completion releases the finished player and builds a new one from the video ring clip,
     * so it loops. Exceptions from prepare are only printed, and start still runs.
     */
    public void playRing() {
        call_song = MediaPlayer.create(getBaseContext(), R.raw.ring_video);
        call_song.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // The finished player is released before the next is built, so the completion path
                // keeps one ring player alive at a time.
                mediaPlayer.release();
                playRing();
            }
        });
        try {
            call_song.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
        call_song.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The banner is destroyed on every destroy, whatever closed the screen.
        adNetworks.onIronBannerDestroy();
        // A screen closed without an answer, such as on rotation, releases its ring here.
        if (call_song != null) {
            call_song.release();
            call_song = null;
        }
    }
}
