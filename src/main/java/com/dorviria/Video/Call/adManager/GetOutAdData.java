/*
 * Runs the same fetch as the Drive loader but from Config.outAdDataUrl; this is the loader that
 * AdNetworks.LoadAllAdsData starts. One uncached GET runs on a Volley queue made for this call. On
 * success the nested JSON is read into a new AdDataStorage and assigned to Config.adsData, which
 * the AdNetworks methods then read. A network error is dropped, and a parse error is shown as a
 * long Toast. In both cases Config.adsData stays as it was.
 */
package com.dorviria.Video.Call.adManager;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dorviria.Video.Call.Config;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOutAdData {
        Context context;

        public GetOutAdData(Context context) {
            this.context = context;
        }

        /**
         * Creates a new request queue on each call and stops it once the request ends. The
         * response arrives asynchronously, and Config.adsData is replaced only if every key parses.
         */
        public void loadAllData() {
            //create request que
            RequestQueue que = Volley.newRequestQueue(context);
            // The expected shape is "Ads Controller", holding "Ad Units" (with "Applovin" and
            // "IronSource") and "Ads Config" with the banner and interstitial mode strings. The
            // assignment comes after every lookup, so one missing key keeps the old config.
            final StringRequest request = new StringRequest(Request.Method.GET, Config.outAdDataUrl,new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // The queue served this one request; stopping it ends its threads.
                    que.stop();
                    try {
                        JSONObject jso = new JSONObject(response);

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
                        // handle error
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The Toast includes the JSON exception message and stays up
                                // longer than the Drive loader's.
                                Toast.makeText(context, "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Failure is silent. Callers see only that Config.adsData stays null or keeps
                    // an earlier value, and while it is null the AdNetworks create methods return
                    // early.
                    que.stop();
                    //That's ok
                }
            }) {
                // These empty params add nothing to a GET request.
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    return new HashMap<>();
                }
            };
            // Caching is off, so each load asks the server again and picks up a changed config.
            request.setShouldCache(false);

            que.add(request);
        }

    // Volley already delivers on the main thread, so the runnable runs at once.
    private void runOnUiThread(Runnable runnable) {
        runnable.run();
    }
}
