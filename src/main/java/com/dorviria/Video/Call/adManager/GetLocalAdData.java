/*
 * Reads LocalAdsData.json from the app assets and parses it with the same key layout as the remote
 * loaders. If all seven values are found, it replaces Config.adsData. The work finishes before the
 * call returns, so Config.adsData can be used right after it. A parse failure shows a Toast and
 * leaves Config.adsData unchanged.
 */
package com.dorviria.Video.Call.adManager;

import android.app.Activity;
import android.widget.Toast;

import com.ibsamapps.zorautils.ZoraUtils;
import com.dorviria.Video.Call.Config;

import org.json.JSONException;
import org.json.JSONObject;

public class GetLocalAdData {
    Activity context;

        public GetLocalAdData(Activity context) {
            this.context = context;
        }

        public void loadAllData() {
            String jsonText = ZoraUtils.readJsonFromAssets(context, "LocalAdsData.json");

            try {
                // Any missing object or key throws here or below, before the assignment, so no
                // partly filled AdDataStorage is stored.
                JSONObject jso = new JSONObject(jsonText);
                JSONObject jsoAdController = jso.getJSONObject("Ads Controller");
                JSONObject jsoAdUnits = jsoAdController.getJSONObject("Ad Units");
                JSONObject jsoApplovin = jsoAdUnits.getJSONObject("Applovin");

                String strMaxBannerUnitId = jsoApplovin.getString("max_banner_id");
                String strMaxInterstitialUnitId = jsoApplovin.getString("max_interstitial_id");

                JSONObject jsoIronSource = jsoAdUnits.getJSONObject("IronSource");
                String strIronAppKey = jsoIronSource.getString("iron_app_key");
                String strIronBanner = jsoIronSource.getString("iron_banner_id");
                String strIronInterstitial = jsoIronSource.getString("iron_interstitial_id");

                JSONObject jsoAdsConfig = jsoAdController.getJSONObject("Ads Config");
                String strModeAdsBanner = jsoAdsConfig.getString("mode_ads_banner");
                String strModeAdsInterstitial = jsoAdsConfig.getString("mode_ads_interstitial");

                // store data in a model
                Config.adsData = new AdDataStorage(strMaxBannerUnitId, strMaxInterstitialUnitId, strIronAppKey, strIronBanner,
                        strIronInterstitial, strModeAdsBanner,strModeAdsInterstitial);
            } catch (JSONException e) {
                // Toast needs a looper on the calling thread, so call this from the main thread.
                Toast.makeText(context, "Json parsing error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
}
