/*
 * Plays a looping ring while showing the caller picture, name and number, and waits for the user
 * to accept or refuse. Both buttons and back release the ring held in call_song and set it to
 * null, so any later tap returns early. Accepting opens Accept_Call, through an interstitial when
 * isLoaded shows that one has loaded and directly otherwise. Refusing and back go to MainActivity.
 * onDestroy releases any ring still held and destroys the banner.
 */
package com.dorviria.Video.Call.ActvitiesWaiting;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ironsource.mediationsdk.IronSource;
import com.dorviria.Video.Call.Activities.MainActivity;
import com.dorviria.Video.Call.ActivitiesAccepts.Accept_Call;
import com.dorviria.Video.Call.R;
import com.dorviria.Video.Call.adManager.AdNetworks;

/**
 * Incoming voice-call screen. The ring loops until the call is accepted, refused or left with
 * back, or the screen is destroyed.
 */
public class Waiting_Call extends AppCompatActivity {
    ImageView accept_call, refuse_call, hero;
    MediaPlayer call_song;
    AdNetworks adNetworks;
    FrameLayout frameLayoutBanner;
    TextView HeroNum, heroName;
    /**
     * Written only by the interstitial load callbacks. It stays false until a load succeeds and
     * goes back to false on failure, so accepting waits on an ad only when one has loaded.
     */
    boolean isLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waiting_call);
        adNetworks = new AdNetworks(this);
        frameLayoutBanner = findViewById(R.id.bannerContainer);
        adNetworks.createBannerAd(frameLayoutBanner);
        // The callback form of createInterstitialAd is used so that the load result reaches
        // isLoaded.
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
        hero = findViewById(R.id.img_hero_1);
        heroName = findViewById(R.id.name_hero_1);
        HeroNum = findViewById(R.id.num_hero_1);
        hero.setBackgroundResource(R.drawable.img_chat);
        heroName.setText(getString(R.string.Chat_name));
        HeroNum.setText(getString(R.string.NumberPhone));
        // The ring starts after the caller details are filled in and before the buttons get
        // listeners.
        playRing();
        accept_call = findViewById(R.id.accept_call);
        accept_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A later tap, once the ring is released, does nothing.
                if (call_song == null)
                    return;
                // The ring is released before the ad or the next screen appears, so it plays under
                // neither.
                call_song.stop();
                call_song.release();
                call_song = null;
                if (isLoaded) {
                    adNetworks.showInterstitialAd(new AdNetworks.CallBackOnAdClosed() {
                        @Override
                        public void onAdClosed() {
                            // Opening waits for the ad to close, so Accept_Call appears only after
                            // the interstitial.
                            Intent ac_ca = new Intent(getApplicationContext(), Accept_Call.class);
                            startActivity(ac_ca);
                            finish();

                        }
                    });
                } else {
                    // With no loaded ad, Accept_Call opens at once.
                    Intent ac_ca = new Intent(getApplicationContext(), Accept_Call.class);
                    startActivity(ac_ca);
                    finish();

                }
            }
        });
        refuse_call = findViewById(R.id.video_refus);
        refuse_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (call_song == null)
                    return;
                call_song.stop();
                call_song.release();
                call_song = null;
                // Refusing shows no ad and goes straight to MainActivity.
                Intent call_main = new Intent(Waiting_Call.this, MainActivity.class);
                startActivity(call_main);
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adNetworks.onIronBannerDestroy();
        // A screen closed without an answer, such as on rotation, releases its ring here.
        if (call_song != null) {
            call_song.release();
            call_song = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back always starts MainActivity before finishing. The release below is skipped if a
        // button already released the ring.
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

    /**
     * The listener is set before start. Each completion releases the finished player and builds a
     * new one, so the ring repeats.
     */
    public void playRing() {
        // Exceptions from prepare are only printed, and start still runs.
        call_song = MediaPlayer.create(getBaseContext(), R.raw.ring);
        call_song.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // The finished player is released before the next is created, and call_song then
                // holds the new one that the buttons will stop.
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
}
