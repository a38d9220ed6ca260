/*
 * Holds, without change after construction, the seven strings read from the ad configuration JSON:
 * two AppLovin MAX unit ids, the IronSource app key with its banner and interstitial ids, and two
 * mode strings. The loaders build one instance and assign it to Config.adsData. AdNetworks reads
 * the two modes and matches them against "max" or "iron" to pick the network for banners and for
 * interstitials.
 */
package com.dorviria.Video.Call.adManager;

public class AdDataStorage {
    private final String ApplovinMaxBannerUnitId, ApplovinMaxInterUnitId;
    private final String IronSourceAppKey, IronSourceBanner,IronSourceInter;
    private final String ModeAdsBanner,ModeAdsInterstitial;

    /**
     * Arguments are stored as given, with no checks. A mode string other than "max" or "iron"
     * makes AdNetworks create or show nothing for that ad type.
     */
    public AdDataStorage(String applovinMaxBannerUnitId, String applovinMaxInterUnitId, String ironSourceAppKey, String ironSourceBanner, String ironSourceInter,
                         String modeAdsBanner, String modeAdsInterstitial) {
        this.ApplovinMaxBannerUnitId = applovinMaxBannerUnitId;
        this.ApplovinMaxInterUnitId = applovinMaxInterUnitId;
        this.IronSourceAppKey = ironSourceAppKey;
        this.IronSourceBanner = ironSourceBanner;
        this.IronSourceInter = ironSourceInter;
        this.ModeAdsBanner = modeAdsBanner;
        this.ModeAdsInterstitial = modeAdsInterstitial;
    }


    public String getApplovinMaxBannerUnitId() {
        return ApplovinMaxBannerUnitId;
    }

    public String getApplovinMaxInterUnitId() {
        return ApplovinMaxInterUnitId;
    }

    public String getIronSourceAppKey() {
        return IronSourceAppKey;
    }

    public String getIronSourceBanner() {
        return IronSourceBanner;
    }

    public String getIronSourceInter() {
        return IronSourceInter;
    }

    public String getModeAdsBanner() {
        return ModeAdsBanner;
    }
    public String getModeAdsInterstitial() {
        return ModeAdsInterstitial;
    }

}
