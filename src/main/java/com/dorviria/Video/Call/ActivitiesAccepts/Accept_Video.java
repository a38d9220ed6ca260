/*
 * Shows a fixed caller picture from resources and a banner built by its own AdNetworks instance,
 * then waits for End. IronSource is told of each resume and pause. On destroy the same instance
 * removes the IronSource banner; AdNetworksTest finds the container empty after destroy in iron
 * mode.
 */
package com.dorviria.Video.Call.ActivitiesAccepts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.ironsource.mediationsdk.IronSource;
import com.dorviria.Video.Call.Activities.MainActivity;
import com.dorviria.Video.Call.R;
import com.dorviria.Video.Call.adManager.AdNetworks;

/**
 * Screen shown after a video call is accepted: the caller's picture over a banner, and End, which
 * goes back to MainActivity.
 */
public class Accept_Video extends AppCompatActivity {
    ImageView finish_call, img_hero;
    AdNetworks adNetworks;
    FrameLayout frameLayoutBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accept_video);
        adNetworks = new AdNetworks(this);
        frameLayoutBanner = findViewById(R.id.bannerContainer);
        // This runs before the views are bound; the banner view appears in the container a little
        // later, after the looper runs.
        adNetworks.createBannerAd(frameLayoutBanner);
        img_hero = findViewById(R.id.img_hero_2);
        img_hero.setBackgroundResource(R.drawable.img_chat);
        finish_call = findViewById(R.id.finish_call);
        finish_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This starts MainActivity and then finishes this screen, so the ended call does
                // not remain underneath the start screen.
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                finish();
            }
        });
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
    public void onDestroy() {
        super.onDestroy();
        adNetworks.onIronBannerDestroy();
    }
}
