/*
 * Loads and shows full-screen interstitial ads from AppLovin MAX or ironSource, using unit IDs and
 * keys from Config.adsData. A create method must run before the matching show method: it sets a
 * listener that records readiness in isInterstitialReady, reports load results and starts the
 * first load. The MAX listener reloads after a failed load and after the ad is hidden, while the
 * ironSource listener reloads after a close. The show overloads that take CallBackOnAdClosed
 * install a new listener that tells the caller when the ad is gone, so the calling flow can
 * continue.
 */
package com.dorviria.Video.Call.adType;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.dorviria.Video.Call.Config;

public class InterstitialAd {

    private final Activity activity;

    private MaxInterstitialAd interstitialAdMax;

    /**
     * Both networks share this flag: the listener that fired last decides it, true after a load
     * and false after a failure, and showing an ad does not reset it.
     */
    private boolean isInterstitialReady=false;


    public InterstitialAd(Activity activity) {
        this.activity = activity;
    }


    public void createMaxInterstitial(CallbackMaxInterstitial callbackInterstitial){

        // Each call makes a new ad object and replaces the one held in the field.
        interstitialAdMax = new MaxInterstitialAd(Config.adsData.getApplovinMaxInterUnitId(), activity);
        interstitialAdMax.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
               // The caller hears of the load before the flag is set, so isInterstitialReady()
               // still returns the old value inside that callback.
               callbackInterstitial.onAdLoaded();
                isInterstitialReady=true;
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                isInterstitialReady=false;
                callbackInterstitial.onAdFailedToLoad();
                // A failed load at once starts another, so onAdFailedToLoad can fire again for
                // each later failure.
                interstitialAdMax.loadAd();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // Loading again after the ad is hidden keeps an ad ready for the next show.
                interstitialAdMax.loadAd();
            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

            }
        });
        interstitialAdMax.loadAd();
    }

    public void showMaxInterstitial(){
        // Shows only when an ad has loaded; otherwise it returns without showing or reloading.
        if (interstitialAdMax.isReady()) {
            interstitialAdMax.showAd();
        }
    }

    public void showMaxInterstitial(CallBackOnAdClosed callBackOnAdClosed) {

        if (interstitialAdMax == null)
            return;
        // This listener replaces the one from createMaxInterstitial, so from now on a hidden ad
        // calls onAdClosed instead of starting the next load.
        interstitialAdMax.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
               isInterstitialReady=true;
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                isInterstitialReady=false;
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // Both hiding and a failed display lead to onAdClosed, so the caller continues in
                // either case.
                callBackOnAdClosed.onAdClosed();
            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                callBackOnAdClosed.onAdClosed();
            }
        });
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If no ad is ready, nothing is shown and onAdClosed is called at once, so the
                // caller goes on.
                if (interstitialAdMax.isReady()) {
                    interstitialAdMax.showAd();
                } else {
                    callBackOnAdClosed.onAdClosed();
                }
            }
        });


    }



    public void createIronInterstitial(CallbackIronInterstitial callbackIronInterstitial) {


        IronSource.init(activity,
                Config.adsData.getIronSourceAppKey(), IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.isInterstitialPlacementCapped(Config.adsData.getIronSourceInter());

        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {

                // Unlike the MAX listener, this one sets the flag before the caller hears of the
                // load.
                isInterstitialReady=true;
                callbackIronInterstitial.onAdLoaded();
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError error) {
                isInterstitialReady=false;
                callbackIronInterstitial.onAdFailedToLoad();
            }

            @Override
            public void onInterstitialAdOpened() {

            }

            @Override
            public void onInterstitialAdShowSucceeded() {

            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError error) {

            }

            @Override
            public void onInterstitialAdClicked() {

            }

            @Override
            public void onInterstitialAdClosed() {
                // A closed ad starts the next load through requestNewInterstitial.
                requestNewInterstitial();
            }
        });
        IronSource.loadInterstitial();
        requestNewInterstitial();
    }


    private void requestNewInterstitial() {
        IronSource.loadInterstitial();
    }


    public void showIronInterstitial(){
        // Shows with the placement from Config.adsData without checking readiness first.
        IronSource.showInterstitial(Config.adsData.getIronSourceInter());
    }

    public void showIronInterstitial(CallBackOnAdClosed callBackOnAdClosed) {

        // A close or a failed show calls back, so the caller goes on either way.
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
                isInterstitialReady=true;
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError error) {
                isInterstitialReady=false;
            }

            @Override
            public void onInterstitialAdOpened() {

            }

            @Override
            public void onInterstitialAdShowSucceeded() {

            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError error) {
                callBackOnAdClosed.onAdClosed();
            }

            @Override
            public void onInterstitialAdClicked() {

            }

            @Override
            public void onInterstitialAdClosed() {
                callBackOnAdClosed.onAdClosed();
            }
        });
        // The listener above has to be in place before this call, so that its close and
        // show-failure events reach callBackOnAdClosed.
        IronSource.showInterstitial(Config.adsData.getIronSourceInter());
    }


    /**
     * Returns the shared flag, which reflects the last load event from either network rather than
     * asking the SDK directly.
     */
    public boolean isInterstitialReady() {
        return isInterstitialReady;
    }


    public interface CallbackMaxInterstitial{
        void onAdLoaded();
        void onAdFailedToLoad();
    }

    public interface CallbackIronInterstitial{
        void onAdLoaded();
        void onAdFailedToLoad();
    }

    /**
     * The show overloads use this to signal that the app may go on, whether the ad was closed or
     * could not be shown.
     */
    public interface CallBackOnAdClosed {
        void onAdClosed();
    }


}
