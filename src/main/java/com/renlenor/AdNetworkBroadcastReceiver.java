/*
 * Forwards one kind of broadcast to the controller. onReceive compares the Intent's action with a
 * single decoded action string and, on a match, calls onConnectionChanged on the controller
 * supplied at construction.
 */
package com.renlenor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AdNetworkBroadcastReceiver extends BroadcastReceiver {

    private AdNetworkController controller;
    
    public AdNetworkBroadcastReceiver(AdNetworkController controller){
        this.controller = controller;        
    }
    
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(AdDefines.decode(""))) {
            controller.onConnectionChanged();
        }
    }

}
