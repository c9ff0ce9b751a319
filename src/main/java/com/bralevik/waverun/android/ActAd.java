/*
 * Shows a full-screen ad in its own activity. launch starts it only when a connected network
 * exists, and onCreate reads the ad id from saved state or the intent extras, then asks the ad
 * controller to load it. The back key is swallowed until canCloseAd turns true, which happens when
 * the ad reports loaded or after a fixed delay, whichever comes first; after that the controller
 * decides whether back closes the activity. The ad id is written back into saved state so a
 * recreated activity loads the same ad.
 */
package com.bralevik.waverun.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.renlenor.AdController;
import com.renlenor.AdListener;

public class ActAd extends Activity implements AdListener {
    /**
     * Key used both for the launching intent and for the saved-instance bundle, so onCreate can
     * read the id from either source with one lookup.
     */
    static final String AD_ID_KEY = "AD_ID";

    AdController ad;
    String adId;
    /**
     * Reset to false on every onCreate, so a recreated activity waits again before back can close
     * it.
     */
    private boolean canCloseAd;

    public static void launch(Context context, String adId) {
        if (isNetworkAvailable(context)) {
            Intent intent = new Intent(context, ActAd.class);
            intent.putExtra(AD_ID_KEY, adId);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ad);

        canCloseAd = false;
        adId = null;
        // Saved state takes priority over extras; after recreation it holds the id written by
        // onSaveInstanceState, which may be null if none was given.
        Bundle params = (savedInstanceState != null ? savedInstanceState : getIntent().getExtras());

        if (params.containsKey(AD_ID_KEY)) {
            adId = params.getString(AD_ID_KEY);
        }

        ad = new AdController(this, adId, this);
        ad.loadAd();

        // the ad becomes closable after this delay even if it never loads
        int delay = 8000;
        // The Handler binds to the looper of the thread running onCreate, so run() fires there
        // about 8 seconds later, even if the activity has already finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                canCloseAd = true;
            }
        }, delay);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(AD_ID_KEY, adId);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false reports the key as unhandled and skips the superclass, so back does
            // nothing while the ad is not yet closable.
            if (!canCloseAd) {
                return false;
            } else if (ad.onBackPressed()) {
                closeMe();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    public void closeMe() {
        finish();
    }

    @Override
    public void onAdCached() {
    }

    @Override
    public void onAdFailed() {
    }

    @Override
    public void onAdClosed() {        
		closeMe();
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdLoaded() {
    	canCloseAd = true;
    }

	/**
	 * Looks only at the active network and returns false when there is none or it is not
	 * connected, in which case launch starts nothing.
	 */
	public static boolean isNetworkAvailable(Context context) {
	    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); 
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo(); 
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

}
