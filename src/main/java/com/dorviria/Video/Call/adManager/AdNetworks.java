/*
 * Routes banner and interstitial requests to BannerAd or InterstitialAd, picking the AppLovin MAX
 * calls when the mode in Config.adsData is "max" and the IronSource calls when it is "iron".
 * LoadAllAdsData starts the asynchronous fetch that fills Config.adsData. The create methods, and
 * the show methods that use a dialog, return at once while Config.adsData is null. Those show
 * methods share the static dialog: startAdProgress shows it, and a handler callback 2000 ms later
 * dismisses it and shows the ad. The Intent variants start the next screen when the ad closes.
 * When nothing is ready, some variants start a new load and others move on without an ad.
 */
package com.dorviria.Video.Call.adManager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorviria.Video.Call.Config;
import com.dorviria.Video.Call.R;
import com.dorviria.Video.Call.adType.BannerAd;
import com.dorviria.Video.Call.adType.InterstitialAd;

public class AdNetworks {
    /**
     * The screen that hosts the banner, the loading dialog and any started activity. It is also
     * handed to both ad helpers.
     */
    Activity activity;
    BannerAd bannerAd;
    InterstitialAd interstitialAd;
    /**
     * This is static, so only the latest progress dialog is kept. Each startAdProgress call
     * overwrites it, after dismissing the one that the same activity still shows, and later
     * dismiss calls act on the new one.
     */
    public static AlertDialog dialog;

    /**
     * The two helpers are built once per AdNetworks instance, and every later create and show call
     * goes through them.
     */
    public AdNetworks(Activity activity) {
        this.activity = activity;
        bannerAd = new BannerAd(activity);
        interstitialAd = new InterstitialAd(activity);
    }

    /**
     * The fetch is asynchronous, and Config.adsData changes only when the response parses. Calls
     * made right after this still see the previous value, which may be null.
     */
    public void LoadAllAdsData(){
        new GetOutAdData(activity).loadAllData();
    }

    //BannerAd
    public void createBannerAd(FrameLayout adLayout) {
        // Until the config has loaded there is no mode to choose by, so no banner is created and
        // the layout stays empty.
        if (Config.adsData == null) {
            return;
        }
        // The mode can match at most one of the two checks. For either network the banner is
        // created in the layout first and then shown.
        if (Config.adsData.getModeAdsBanner().equals("max")) {
            //.... max
            bannerAd.createMaxBanner(adLayout);
            bannerAd.showMaxBanner(true);
        }
        if (Config.adsData.getModeAdsBanner().equals("iron")) {
            //.... iron
            bannerAd.createIronBanner(adLayout);
            bannerAd.showIronBanner(true);
        }
    }
    /**
     * Lets callers hear about banner loading without knowing which network is active. The overload
     * below forwards each network's own callback to it.
     */
    public interface CallBacksBannerAd {
        void onAdLoaded();
        void onAdFailedToLoad();
    }

    /**
     * Uses the same choice as the overload above but relays load success or failure. Neither
     * callback fires when adsData is null or the mode matches neither network.
     */
    public void createBannerAd(FrameLayout adLayout, CallBacksBannerAd callBacksBannerAd) {
        if (Config.adsData == null) {
            return;
        }
        if (Config.adsData.getModeAdsBanner().equals("max")) {
            //.... max
            bannerAd.createMaxBanner(adLayout, new BannerAd.CallbackMAxBanner() {
                @Override
                public void onAdLoaded() {
                    callBacksBannerAd.onAdLoaded();
                }
                @Override
                public void onAdFailedToLoad() {
                    callBacksBannerAd.onAdFailedToLoad();
                }
            });
            bannerAd.showMaxBanner(true);
        }
        if (Config.adsData.getModeAdsBanner().equals("iron")) {
            //.... iron
            bannerAd.createIronBanner(adLayout, new BannerAd.CallbackIronBanner() {
                @Override
                public void onAdLoaded() {
                    callBacksBannerAd.onAdLoaded();
                }
                @Override
                public void onAdFailedToLoad() {
                    callBacksBannerAd.onAdFailedToLoad();
                } });
            bannerAd.showIronBanner(true);
        }
    }

    //for destroy iron...............
    public void onIronBannerDestroy() {
        // Runs whatever the banner mode is, so it is also reached when the banner came from MAX.
        bannerAd.onIronDestroy();
    }

    //InterstitialAd
    public void createInterstitialAd() {
        if(Config.adsData==null){
            return;
        }
        // Loads with empty listeners, so the caller learns nothing of the result. Use
        // isInterstitialAdReady or the callback overload to find out.
        if (Config.adsData.getModeAdsInterstitial().equals("max")){
            //.... max
            interstitialAd.createMaxInterstitial(new InterstitialAd.CallbackMaxInterstitial() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad() {
                } });
        }
        if (Config.adsData.getModeAdsInterstitial().equals("iron")){
            //.... iron
            interstitialAd.createIronInterstitial(new InterstitialAd.CallbackIronInterstitial() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad() {
                } });
        }
    }

    public interface CallBacksInterstitialAd {
        void onAdLoaded();
        void onAdFailedToLoad();
    }

    /**
     * Relays the load result of whichever network the mode picks. Nothing is reported when adsData
     * is null or the mode is unknown.
     */
    public void createInterstitialAd(CallBacksInterstitialAd callBacksInterstitialAd){
        if(Config.adsData == null){
            return;
        }
        if (Config.adsData.getModeAdsInterstitial().equals("max")){
            //.... max
            interstitialAd.createMaxInterstitial(new InterstitialAd.CallbackMaxInterstitial() {
                @Override
                public void onAdLoaded() {
                    callBacksInterstitialAd.onAdLoaded();
                }
                @Override
                public void onAdFailedToLoad() {
                    callBacksInterstitialAd.onAdFailedToLoad();
                } });
        }
        if (Config.adsData.getModeAdsInterstitial().equals("iron")){
            //.... iron
            interstitialAd.createIronInterstitial(new InterstitialAd.CallbackIronInterstitial() {
                @Override
                public void onAdLoaded() {
                    callBacksInterstitialAd.onAdLoaded();
                }
                @Override
                public void onAdFailedToLoad() {
                    callBacksInterstitialAd.onAdFailedToLoad();
                }   });
        }
    }

    public void showInterstitialAd() {
        // Shows the ad immediately with no dialog. Only the ready branch reads the mode.
        if (this.interstitialAd.isInterstitialReady()) {
            if (Config.adsData.getModeAdsInterstitial().equals("max")){
                //.... max
                interstitialAd.showMaxInterstitial();
            }
            if (Config.adsData.getModeAdsInterstitial().equals("iron")){
                //.... iron
                interstitialAd.showIronInterstitial();
            }
        }else{
            // When nothing is ready this call shows nothing; it only starts a load so that a later
            // call can succeed.
            createInterstitialAd();
        }
    }

    public void showInterstitialAd(boolean value) {
        // With false the call does nothing, so callers can switch the ad off with a flag.
        if(!value){
            return;
        }
        if(Config.adsData==null){
            return;
        }
        // The dialog opens before the readiness check, so each branch must close it: the ready
        // branch after the delay, the other at once.
        startAdProgress(activity);
        if (this.interstitialAd.isInterstitialReady()) {
            // new Handler() binds to the calling thread's looper, so this must run on a thread
            // with a looper, normally the main thread.
            new Handler().postDelayed(() -> {
                // A screen destroyed during the wait has lost the dialog's window; nothing follows.
                if (activity.isDestroyed())
                    return;
                dialog.dismiss();
                // The mode is read again after the 2000 ms wait, so the value current at that
                // moment picks the network.
                if (Config.adsData.getModeAdsInterstitial().equals("max")){
                    //.... max
                    interstitialAd.showMaxInterstitial();
                }
                if (Config.adsData.getModeAdsInterstitial().equals("iron")){
                    //.... iron
                    interstitialAd.showIronInterstitial();
                }
            },2000);
        }else{
            // With no ad ready, the user sees the dialog only briefly, and a load starts for the
            // next call.
            dialog.dismiss();
            createInterstitialAd();
        }
    }

    /**
     * With no ad ready, the intent starts right away. Otherwise it starts only from the ad-closed
     * callback, so the next screen opens after the user leaves the ad.
     */
    public void showInterstitialAd(Intent intent) {
        if(Config.adsData == null){
            return;
        }
        startAdProgress(activity);
        if (this.interstitialAd.isInterstitialReady()) {
            new Handler().postDelayed(() -> {
                // If the screen was destroyed during the wait, neither the ad nor the intent runs.
                if (activity.isDestroyed())
                    return;
                dialog.dismiss();
                if (Config.adsData.getModeAdsInterstitial().equals("max")) {
                    //.... max
                    interstitialAd.showMaxInterstitial(new InterstitialAd.CallBackOnAdClosed() {
                        @Override
                        public void onAdClosed() {
                            activity.startActivity(intent);
                        }
                    });
                }
                if (Config.adsData.getModeAdsInterstitial().equals("iron")) {
                    //.... iron
                    interstitialAd.showIronInterstitial(new InterstitialAd.CallBackOnAdClosed() {
                        @Override
                        public void onAdClosed() {
                            activity.startActivity(intent);
                        }
                    });
                }
            }, 2000);

        } else {
            // Unlike the no-argument variant, this branch starts no new load; the user simply
            // moves on.
            dialog.dismiss();
            activity.startActivity(intent);
        }
    }

    /**
     * Behaves like the Intent variant, except that finish() after startActivity removes this
     * screen when FinishActivity is true, so Back does not return to it.
     */
    public void showInterstitialAd(Intent intent, boolean FinishActivity) {
        if(Config.adsData == null){
            return;
        }
        startAdProgress(activity);
        if (this.interstitialAd.isInterstitialReady()) {
            new Handler().postDelayed(() -> {
                if (activity.isDestroyed())
                    return;
                dialog.dismiss();
                if (Config.adsData.getModeAdsInterstitial().equals("max")) {
                    //.... max
                    interstitialAd.showMaxInterstitial(new InterstitialAd.CallBackOnAdClosed() {
                        @Override
                        public void onAdClosed() {
                            activity.startActivity(intent);
                            if (FinishActivity) {
                                activity.finish();
                            }
                        }
                    });
                }
                if (Config.adsData.getModeAdsInterstitial().equals("iron")) {
                    //.... iron
                    interstitialAd.showIronInterstitial(new InterstitialAd.CallBackOnAdClosed() {
                        @Override
                        public void onAdClosed() {
                            activity.startActivity(intent);
                            if (FinishActivity) {
                                activity.finish();
                            }
                        }
                    });
                }
            }, 2000);

        } else {
            // Even with no ad, the move waits 50 ms on the handler. The dialog is dismissed inside
            // that callback, which is also guarded by the destroyed check.
            new Handler().postDelayed(() -> {
                if (activity.isDestroyed())
                    return;
                dialog.dismiss();
                activity.startActivity(intent);
                if (FinishActivity) {
                    activity.finish();
                }
            }, 50);

        }
    }

    public interface CallBackOnAdClosed {
        void onAdClosed();
    }

    /**
     * Shows the ad with no loading dialog and no delay. The caller's callback runs when the ad
     * closes or fails to show, never when nothing was ready.
     */
    public void showInterstitialAd(CallBackOnAdClosed adListenerCallback){
        if (this.interstitialAd.isInterstitialReady()) {
            if (Config.adsData.getModeAdsInterstitial().equals("max")){
                //.... max
                interstitialAd.showMaxInterstitial(new InterstitialAd.CallBackOnAdClosed() {
                    @Override
                    public void onAdClosed() {
                        adListenerCallback.onAdClosed();
                    }
                });
            }
            if (Config.adsData.getModeAdsInterstitial().equals("iron")){
                //.... iron
                interstitialAd.showIronInterstitial(new InterstitialAd.CallBackOnAdClosed() {
                    @Override
                    public void onAdClosed() {
                        adListenerCallback.onAdClosed();
                    }
                });
            }
        }else{
            // Check isInterstitialAdReady first when the next step depends on the callback, since
            // this branch only starts a load.
            createInterstitialAd();
        }
    }

    /**
     * Lets callers choose a show variant in advance, for example skipping any ad flow when nothing
     * is ready.
     */
    public boolean isInterstitialAdReady() {
        return this.interstitialAd.isInterstitialReady();
    }

    /**
     * Builds and shows the loading dialog and stores it in the static field, which the show
     * methods later dismiss.
     */
    public static void startAdProgress(Activity context) {
        // A second show before the first dialog closes, such as a double tap, replaces the field,
        // so the dialog it held closes here.
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == context)
            dialog.dismiss();
        LinearLayout linLayout = new LinearLayout(context);
        linLayout.setOrientation(LinearLayout.HORIZONTAL);
        linLayout.setPadding(30, 30, 30, 30);
        linLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams linLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linLayoutParam.gravity = Gravity.CENTER;
        linLayout.setLayoutParams(linLayoutParam);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setPadding(0, 0, 15, 0);
        progressBar.setLayoutParams(linLayoutParam);
        progressBar.setScaleX(0.6f);
        progressBar.setScaleY(0.6f);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);

        LinearLayout.LayoutParams layoutParamText = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamText.gravity = Gravity.CENTER;
        TextView tvText = new TextView(context);
        tvText.setText("Wait.. AD is loading !");
        tvText.setTextColor(Color.BLACK);
        tvText.setTextSize(22);
        tvText.setLayoutParams(layoutParamText);

        linLayout.addView(progressBar);
        linLayout.addView(tvText);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(context.getLayoutInflater().inflate(R.layout.dialog_progress_ad, null));
        // Back cannot close the dialog; only the dismiss calls in the show methods do.
        builder.setCancelable(false);
        dialog = builder.create();
        // Recording the owner lets the next call tell whether the dialog still showing belongs to
        // the same activity.
        dialog.setOwnerActivity(context);
        Window window = dialog.getWindow();
        // A transparent window background leaves the inflated layout as the only visible part of
        // the dialog.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    //NativeAd
    public interface CallBacksNativeAd {
        void onAdLoaded();
        void onAdFailedToLoad();
    }
}
