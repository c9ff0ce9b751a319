// Stands in for the ad SDK's AdRequest: there is no ad server, so a request gets no results.
package com.renlenor;

import android.content.Context;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class AdRequest {
    public AdRequest(Context context, String placement, String requestType) {
    }

    public void setSubId(String subId) {
    }

    public void setTokens(List<NameValuePair> tokens) {
    }

    public JSONObject makeLBRequest() {
        return null;
    }
}
