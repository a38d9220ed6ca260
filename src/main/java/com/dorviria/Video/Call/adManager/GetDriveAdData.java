/*
 * Fetches the ad configuration JSON from Config.driveAdDataUrl with one uncached Volley GET, then
 * replaces Config.adsData with a new AdDataStorage, but only if every expected key parses. The
 * request runs asynchronously on a queue created for this call and stopped when a response or an
 * error arrives. A network error leaves Config.adsData as it was. A parse error shows a Toast with
 * the exception text.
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

public class GetDriveAdData {
    Context context;

    public GetDriveAdData(Context context) {
        this.context = context;
    }

    public void loadAllData() {
        //create request que
        RequestQueue que = Volley.newRequestQueue(context);
        // The expected shape is "Ads Controller", holding "Ad Units" (with "Applovin" and
        // "IronSource" objects) and "Ads Config" with the two mode strings. getJSONObject and
        // getString throw on any missing key, so a partial config never reaches Config.adsData.
        final StringRequest request = new StringRequest(Request.Method.GET, Config.driveAdDataUrl,new Response.Listener<String>() {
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

                    Config.adsData = new AdDataStorage(strMaxBannerUnitId, strMaxInterstitialUnitId, strIronAppKey, strIronBanner,
                            strIronInterstitial, strModeAdsBanner,strModeAdsInterstitial);

                } catch (JSONException je) {
                    // The Toast is shown directly because Volley delivers responses on the main
                    // thread.
                    Toast.makeText(context, "" + je, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                que.stop();
                //That's ok
            }
        }) {
            // A GET sends no body, so these empty params do not change the request.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return new HashMap<>();
            }
        };
        // With caching off, every call reaches the server, so a changed remote config is seen on
        // the next load.
        request.setShouldCache(false);
        que.add(request);
    }
}
