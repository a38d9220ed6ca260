// Stand-in for AppLovin MAX, which no registry here serves: a full-screen ad. A load succeeds for
// a non-empty unit id and fails for an empty one; a shown ad reports displayed, then hidden, and
// is no longer ready. Each result reaches the listener on the main looper after a short delay.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {
    static final long DELAY_MS = 100;
    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MaxAd ad = new MaxAd() { };
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.postDelayed(() -> {
            ready = adUnitId != null && !adUnitId.isEmpty();
            if (ready) {
                listener.onAdLoaded(ad);
            } else {
                listener.onAdLoadFailed(adUnitId, new MaxError() { });
            }
        }, DELAY_MS);
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        handler.postDelayed(() -> {
            listener.onAdDisplayed(ad);
            listener.onAdHidden(ad);
        }, DELAY_MS);
    }
}
