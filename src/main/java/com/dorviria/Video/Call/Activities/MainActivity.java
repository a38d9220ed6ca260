/*
 * onCreate sets up ads in a fixed order: the bundled config, then one AdNetworks instance that
 * requests the remote config, the banner and the interstitial, then the two buttons. Both buttons
 * share that instance and pass it only a fresh Intent, so the decision of when the next screen
 * opens stays inside AdNetworks. IronSource follows resume and pause, and destroy tears down the
 * IronSource banner through the same instance.
 */
package com.dorviria.Video.Call.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ironsource.mediationsdk.IronSource;
import com.dorviria.Video.Call.ActvitiesWaiting.Waiting_Call;
import com.dorviria.Video.Call.ActvitiesWaiting.Waiting_video;
import com.dorviria.Video.Call.R;
import com.dorviria.Video.Call.adManager.AdNetworks;
import com.dorviria.Video.Call.adManager.GetLocalAdData;

/**
 * The app's start. The bundled ad config is read at once, then the remote one replaces it when it
 * arrives. Each button opens an incoming-call screen through the interstitial.
 */
public class MainActivity extends AppCompatActivity {
    Button voice_call, video_call;
    AdNetworks adNetworks;
    FrameLayout frameLayoutBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // This sets Config.adsData synchronously (AdDataLoadersTest reads it right after the
        // call), so the banner and interstitial requests below see the bundled modes even before
        // the remote config arrives.
        new GetLocalAdData(this).loadAllData();
        adNetworks = new AdNetworks(this);
        // The remote load finishes later. On success it replaces Config.adsData. A parse error
        // shows a toast and keeps the old object. An unreachable server changes nothing and shows
        // nothing.
        adNetworks.LoadAllAdsData();
        frameLayoutBanner = findViewById(R.id.bannerContainer);
        adNetworks.createBannerAd(frameLayoutBanner);
        // Loading begins at start, so by the time a button is tapped an ad may be ready.
        // MainActivityTest sees a tap right after start open its screen at once, and a tap after
        // 200 ms wait behind the dialog.
        adNetworks.createInterstitialAd();
        voice_call = findViewById(R.id.voice_call);
        voice_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent is not started here; AdNetworks starts it after the ad's progress
                // dialog when an ad is ready, or at once when none is.
                adNetworks.showInterstitialAd(new Intent(MainActivity.this, Waiting_Call.class));
            }
        });
        video_call = findViewById(R.id.video_call);
        video_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adNetworks.showInterstitialAd(new Intent(MainActivity.this, Waiting_video.class));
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
