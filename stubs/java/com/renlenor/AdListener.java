// Stands in for the ad SDK's AdListener.
package com.renlenor;

public interface AdListener {
    void onAdCached();

    void onAdFailed();

    void onAdClosed();

    void onAdClicked();

    void onAdLoaded();
}
