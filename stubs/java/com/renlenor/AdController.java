// Stands in for the ad SDK's AdController: with no ad network the ad counts as loaded at once.
package com.renlenor;

import android.content.Context;

import org.json.JSONObject;

public class AdController {
    private final AdListener listener;

    public AdController(Context context, String adId, AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        listener.onAdLoaded();
    }

    public boolean onBackPressed() {
        return true;
    }

    public void setResults(JSONObject results) {
    }

    public void adInitialized() {
    }

    public void reEngagementInitialized() {
    }
}
