/*
 * Runs one ad request off the main thread. doInBackground builds an AdRequest from the placement,
 * the request type, and the subId and tokens set earlier, then stores the makeLBRequest result in
 * a field. onPostExecute, on the main thread, hands that result to the controller and picks an
 * initialization callback by request type. setSubId and setTokens must be called before execute,
 * because the background step reads them.
 */
package com.renlenor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class AdTask extends AsyncTask<String, Void, String> {
    private Context context;
    private AdController controller;
    private String placement;
    private String requestType;
    private String subId;
    private List<NameValuePair> tokens;
    private JSONObject results;
    
    public AdTask(AdController controller, Context context, String placement, String requestType) {
        super();
        this.context = context;
        this.controller = controller;
        this.placement = placement;
        this.requestType = requestType;
        AdLog.d("",AdJSInterface.decode("") + requestType);
    }

    @Override
    protected String doInBackground(String... params) {
        ConnectivityManager networkManager = (ConnectivityManager) context.getSystemService(AdJSInterface.decode(""));
        NetworkInfo networkInfo = networkManager.getActiveNetworkInfo();
        // With no active network no request is made and results stays null, but onPostExecute
        // still passes that null to the controller.
        if(networkInfo != null) {
            AdRequest rq = new AdRequest(context, placement, requestType);
            rq.setSubId(subId);
            rq.setTokens(tokens);
            results = rq.makeLBRequest();
        }
        // The returned value is not used; the result travels through the results field, which
        // AsyncTask lets onPostExecute read after this method finishes.
        return null;
    }
    
    @Override
    protected void onPostExecute(String result) {
        if(controller != null){
            controller.setResults(results);
            // Four request types lead to adInitialized and two others to reEngagementInitialized.
            // Any other type only delivers the results.
            if(requestType.equals(AdJSInterface.decode("")) ||
                    requestType.equals(AdJSInterface.decode("")) ||
                    requestType.equals(AdJSInterface.decode("")) ||
                    requestType.equals(AdJSInterface.decode(""))){
                controller.adInitialized();                
            }else if(requestType.equals(AdJSInterface.decode("")) ||
                    requestType.equals(AdJSInterface.decode(""))){
                controller.reEngagementInitialized();
            }
        }
    }

    @Override
    protected void onCancelled() {
        // After a cancel, AsyncTask calls this instead of onPostExecute, so the controller
        // receives neither results nor an initialization callback.
        AdLog.d("", AdJSInterface.decode(""));
        super.onCancelled();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public void setTokens(List<NameValuePair> tokens) {
        this.tokens = tokens;
    }
}
