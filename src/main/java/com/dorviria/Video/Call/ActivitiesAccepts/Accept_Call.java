/*
 * Shows an in-call screen. On creation it loads a banner and an interstitial ad, starts a looping
 * voice clip through playVoice, starts the elapsed-time chronometer and fills in the caller
 * picture, name and number from resources. The shared hero_song field holds the current player:
 * the buttons, onBackPressed and onDestroy stop or release it, and the last two set it to null so
 * later paths skip it. Ending the call returns to MainActivity, adding a call opens Chat_Room, and
 * sharing sends a plain-text invite to an app that can take it.
 */
package com.dorviria.Video.Call.ActivitiesAccepts;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ironsource.mediationsdk.IronSource;
import com.dorviria.Video.Call.Activities.Chat_Room;
import com.dorviria.Video.Call.Activities.MainActivity;
import com.dorviria.Video.Call.R;
import com.dorviria.Video.Call.adManager.AdNetworks;

import java.util.List;

public class Accept_Call extends AppCompatActivity {
    ImageView add_call, finish_call, send_app, vibr, mute, img_hero;
    Chronometer second_cal;
    /**
     * Current voice player, replaced by playVoice on every completion and set to null once
     * onBackPressed or onDestroy releases it.
     */
    MediaPlayer hero_song;
    TextView nam_hero2, num_hero2;
    AdNetworks adNetworks;
    FrameLayout frameLayoutBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accept_call);
        adNetworks=new AdNetworks(this);
        frameLayoutBanner = findViewById(R.id.bannerContainer);
        adNetworks.createBannerAd(frameLayoutBanner);
        adNetworks.createInterstitialAd();
        // playVoice touches only hero_song, so starting the voice before the views are bound does
        // not depend on them.
        playVoice();
        add_call = findViewById(R.id.add_call);
        send_app = findViewById(R.id.send_app);
        vibr = findViewById(R.id.add_vib);
        mute = findViewById(R.id.muet);
        img_hero = findViewById(R.id.img_hero_2);
        nam_hero2 = findViewById(R.id.name_hero_2);
        num_hero2 = findViewById(R.id.num_hero_2);
        second_cal = findViewById(R.id.second_cal);
        second_cal.start();
        img_hero.setBackgroundResource(R.drawable.img_chat);
        nam_hero2.setText(getString(R.string.Chat_name));
        num_hero2.setText(getString(R.string.NumberPhone));
        finish_call = findViewById(R.id.finish_call);
        finish_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MainActivity is started before onBackPressed finishes this screen and releases
                // the voice. The interstitial and the chronometer stop follow on the finishing
                // activity.
                Intent end_call = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(end_call);
                onBackPressed();
                adNetworks.showInterstitialAd();
                second_cal.stop();
            }
        });
        add_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The player is stopped but not released, and this screen is not finished, so the
                // release is left to onDestroy.
                hero_song.stop();
                Intent hero = new Intent(getApplicationContext(), Chat_Room.class);
                startActivity(hero);
                second_cal.stop();
                adNetworks.showInterstitialAd();
            }
        });
        mute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A stopped player does not reach completion, so the completion listener does not
                // start a new clip after mute.
                hero_song.stop();

            }
        });
        send_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share text joins the app name with an install link built from this package
                // name.
                Intent shareInvite = new Intent();
                shareInvite.setAction(Intent.ACTION_SEND);
                shareInvite.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " ** Install from this link : https://play.google.com/store/apps/details?id=" + getPackageName());
                shareInvite.setType("text/plain");
                // The check comes first because startActivity throws ActivityNotFoundException
                // when no activity handles the intent.
                if (isAvailable(shareInvite)) {
                    startActivity(shareInvite);
                } else {
                    Toast.makeText(Accept_Call.this, "There is no app availalbe for this task", Toast.LENGTH_SHORT).show();
                }


            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // IronSource is given each resume of this screen, paired with the pause call in onPause.
        IronSource.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The banner is destroyed whichever path closed the screen.
        adNetworks.onIronBannerDestroy();
        // A screen closed without back, such as on rotation, releases its voice here.
        if (hero_song != null) {
            hero_song.release();
            hero_song = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // A second End, once the voice is released, has nothing more to stop.
        if (hero_song == null)
            return;
        hero_song.stop();
        hero_song.release();
        hero_song = null;
    }

    /**
     * Each completion releases the finished player and calls playVoice again, which creates a new
     * MediaPlayer from the raw clip, so the clip repeats until it is stopped. Exceptions from
     * prepare are only printed, and start still runs.
     */
    public void playVoice() {
        hero_song = MediaPlayer.create(getBaseContext(), R.raw.hero_voice);

        try {
            hero_song.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
        hero_song.start();
        hero_song.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // The finished player is released before playVoice builds the next one, and
                // hero_song then points at the new player.
                mediaPlayer.release();
                playVoice();
            }
        });
    }

    /**
     * Returns true when at least one activity matches under MATCH_DEFAULT_ONLY. For example, one
     * matching share target gives a list of size 1 and true, while an empty list gives false.
     */
    public boolean isAvailable(Intent intent) {
        final PackageManager mgr = getPackageManager();
        List<ResolveInfo> list =
                mgr.queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }
}
