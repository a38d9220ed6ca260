/*
 * Builds its screen entirely from resources and ignores the intent that started it. A single
 * AdNetworks instance is created first and given the banner container, and only then are the
 * picture and name views filled. IronSource is told of each resume and pause. On destroy, that
 * same instance removes the IronSource banner, so adNetworks must already be set by onCreate
 * before any of these callbacks run.
 */
package com.dorviria.Video.Call.Activities;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ironsource.mediationsdk.IronSource;
import com.dorviria.Video.Call.R;
import com.dorviria.Video.Call.adManager.AdNetworks;

/**
 * Screen opened by Add call in Accept_Call: the caller's picture and name over a banner.
 */
public class Chat_Room extends AppCompatActivity {
    ImageView img_hero;
    TextView nam_hero;
    AdNetworks adNetworks;
    FrameLayout frameLayoutBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_room);
        adNetworks = new AdNetworks(this);
        frameLayoutBanner = findViewById(R.id.bannerContainer);
        // The banner attaches asynchronously. Chat_RoomTest finds exactly one child in the
        // container only after the looper has run 200 ms in max mode.
        adNetworks.createBannerAd(frameLayoutBanner);
        img_hero = findViewById(R.id.img_hero_1);
        nam_hero = findViewById(R.id.name_hero_1);
        img_hero.setBackgroundResource(R.drawable.img_chat);
        nam_hero.setText(getString(R.string.Chat_name));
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
        // This relies on the instance made in onCreate; the IronSource banner view is removed from
        // the container here.
        adNetworks.onIronBannerDestroy();
    }
}
