// Stands in for the ad SDK's AdNetworkController.
package com.renlenor;

public interface AdNetworkController {
    void onConnectionChanged();
}
