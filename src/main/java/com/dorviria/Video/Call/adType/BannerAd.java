/*
 * Loads banner ads from two mediation SDKs, AppLovin MAX and ironSource, and places them in a
 * FrameLayout the caller supplies. Each create method builds a banner from the unit or key in
 * Config.adsData, sets a listener and starts a load. The listener adds the banner to the container
 * only after a load succeeds and only while the banner has no parent. The overloads that take a
 * callback also report success or failure to the caller. The ironSource banner is kept in a field,
 * so showIronBanner does nothing until createIronBanner has run.
 */
package com.dorviria.Video.Call.adType;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.dorviria.Video.Call.Config;
import com.dorviria.Video.Call.R;

/**
 * Keeps the Activity for resources, for colours and for posting work to the UI thread; one
 * instance holds at most one ironSource banner, because each createIronBanner call overwrites the
 * field.
 */
public class BannerAd {

    private final Activity activity;
    private final MaxAdView mAdViewMax = null;

    /**
     * Written by each createIronBanner call and read by its listener, by showIronBanner and by
     * onIronDestroy; a second create call replaces the earlier banner here.
     */
    private IronSourceBannerLayout banner = null;

    //constructor
    public BannerAd(Activity activity) {
        this.activity = activity;
    }


    //max banner ad

    public void createMaxBanner(FrameLayout frameLayout) {
        // A fresh MaxAdView is built on each call and not kept in a field. It joins the container
        // only after its first successful load, so on failure the container is left untouched.
        MaxAdView adView = new MaxAdView(Config.adsData.getApplovinMaxBannerUnitId(), activity);
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {

                // The height comes from the banner_height dimension in pixels and the width fills
                // the container; both are set again on each successful load.
                int height = activity.getResources().getDimensionPixelSize(R.dimen.banner_height);
                adView.setLayoutParams(new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, height));
                adView.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                // A refresh loads the attached banner again; it joins the container only once.
                if (adView.getParent() == null)
                    frameLayout.addView(adView);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {

            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {

            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

            }

            @Override
            public void onAdExpanded(MaxAd ad) {

            }

            @Override
            public void onAdCollapsed(MaxAd ad) {

            }
        });

        // Load the ad
        adView.loadAd();
    }

    /**
     * Works like the one-argument overload but also reports the outcome; callbackBanner must not
     * be null, since both load paths call it unconditionally.
     */
    public void createMaxBanner(FrameLayout frameLayout, BannerAd.CallbackMAxBanner callbackBanner) {
        MaxAdView adView = new MaxAdView(Config.adsData.getApplovinMaxBannerUnitId(), activity);
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {

                int height = activity.getResources().getDimensionPixelSize(R.dimen.banner_height);
                adView.setLayoutParams(new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, height));
                adView.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                if (adView.getParent() == null)
                    frameLayout.addView(adView);
                // This runs on each successful load of this view, so a later load of the same
                // banner reports onAdLoaded again.
                callbackBanner.onAdLoaded();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
               // No retry is made here, and the container is left unchanged; the caller decides
               // what to do next.
               callbackBanner.onAdFailedToLoad();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {

            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

            }

            @Override
            public void onAdExpanded(MaxAd ad) {

            }

            @Override
            public void onAdCollapsed(MaxAd ad) {

            }
        });
        adView.loadAd();
    }

    public void showMaxBanner(boolean show){
        if (mAdViewMax == null)
            return;
        // The checks and changes run on the UI thread because views may only be touched there, so
        // the method can be called from any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hiding uses INVISIBLE rather than GONE, so the banner keeps its space in the
                // layout while hidden.
                if (show) {
                    if (mAdViewMax.isEnabled())
                        mAdViewMax.setEnabled(true);
                    if (mAdViewMax.getVisibility() == View.INVISIBLE)
                        mAdViewMax.setVisibility(View.VISIBLE);
                } else {
                    if (mAdViewMax.isEnabled())
                        mAdViewMax.setEnabled(false);
                    if (mAdViewMax.getVisibility() != View.INVISIBLE)
                        mAdViewMax.setVisibility(View.INVISIBLE);
                }
            }
        });
    }


    public void createIronBanner(final FrameLayout bannerContainer){
        // The SDK is initialised for the banner unit on every call, before the banner is created
        // and loaded.
        IronSource.init(activity, Config.adsData.getIronSourceAppKey(), IronSource.AD_UNIT.BANNER);
        // With the SMART size, the SDK chooses the banner's dimensions.
        banner = IronSource.createBanner(activity, ISBannerSize.SMART);

        banner.setBannerListener(new BannerListener() {
            @Override
            public void onBannerAdLoaded() {
                // The banner is attached only once it has loaded, so a failed load leaves
                // bannerContainer empty. A later load, such as showIronBanner's, keeps it there.
                if (banner.getParent() == null)
                    bannerContainer.addView(banner);
            }

            @Override
            public void onBannerAdLoadFailed(IronSourceError error) {

            }

            @Override
            public void onBannerAdClicked() {

            }

            @Override
            public void onBannerAdScreenPresented() {

            }

            @Override
            public void onBannerAdScreenDismissed() {

            }

            @Override
            public void onBannerAdLeftApplication() {

            }
        });
        // The placement name from Config.adsData goes with the load, and the result comes back
        // through the listener set above.
        IronSource.loadBanner(banner, Config.adsData.getIronSourceBanner());
    }

    public void createIronBanner(final FrameLayout bannerContainer,BannerAd.CallbackIronBanner callbackBanner){
        IronSource.init(activity, Config.adsData.getIronSourceAppKey(), IronSource.AD_UNIT.BANNER);
        // This overwrites the field just as the one-argument overload does, so showIronBanner and
        // onIronDestroy afterwards act on this newest banner.
        banner = IronSource.createBanner(activity, ISBannerSize.SMART);

        banner.setBannerListener(new BannerListener() {
            @Override
            public void onBannerAdLoaded() {
                // The callback runs before the banner is added to bannerContainer, so the
                // container does not hold it yet during the first onAdLoaded.
                callbackBanner.onAdLoaded();
                if (banner.getParent() == null)
                    bannerContainer.addView(banner);
            }

            @Override
            public void onBannerAdLoadFailed(IronSourceError error) {
                // This listener stays on the banner, so failures of reloads started by
                // showIronBanner(true) are reported here too.
                callbackBanner.onAdFailedToLoad();
            }

            @Override
            public void onBannerAdClicked() {

            }

            @Override
            public void onBannerAdScreenPresented() {

            }

            @Override
            public void onBannerAdScreenDismissed() {

            }

            @Override
            public void onBannerAdLeftApplication() {

            }
        });
        IronSource.loadBanner(banner, Config.adsData.getIronSourceBanner());
    }

    public void showIronBanner(boolean show){
        if(banner==null)
            return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (show) {
                    // Each show request starts a fresh load of the same banner; on success the
                    // listener skips addView because the banner already has a parent.
                    IronSource.loadBanner(banner, Config.adsData.getIronSourceBanner());
                    if (!banner.isEnabled())
                        banner.setEnabled(true);
                    if (banner.getVisibility() == View.INVISIBLE)
                        banner.setVisibility(View.VISIBLE);

                } else {

                    // Hiding disables the banner and makes it invisible without removing it from
                    // the container, so a later show reuses the same view.
                    if (banner.isEnabled())
                        banner.setEnabled(false);
                    if (banner.getVisibility() != View.INVISIBLE)
                        banner.setVisibility(View.INVISIBLE);
                }
            }
        });
    }


    public void onIronDestroy() {
        // Hands the banner from the latest createIronBanner call to the SDK to destroy; the field
        // keeps its reference afterwards.
        IronSource.destroyBanner(banner);
    }


    /**
     * Outcome callbacks for the MAX overload; either one can fire more than once, since every
     * later load of the same view reports again.
     */
    public interface CallbackMAxBanner{
        void onAdLoaded();
        void onAdFailedToLoad();
    }
    /**
     * Outcome callbacks for the ironSource overload; onAdLoaded runs before the banner is
     * attached, and both can repeat when showIronBanner reloads.
     */
    public interface CallbackIronBanner{
        void onAdLoaded();
        void onAdFailedToLoad();
    }
}
