/*
 * Wraps the global PurchaseSystem. After initialize, it keeps a reference to the active purchase
 * manager. purchase and purchaseRestore forward to the static PurchaseSystem only when that
 * reference is set; otherwise they just log a debug message. initialize must run first, because
 * mgr starts out null.
 */
package com.bralevik.waverun.payments;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.bralevik.waverun.Platform;
import com.bralevik.waverun.WaveRun;

public class PaymentPlatformResolver {

    /**
     * Null until initialize finds a manager; the purchase methods use it only as an availability
     * check.
     */
    protected PurchaseManager mgr;

    /**
     * An explicit manager is registered and installed. With null, an already registered manager is
     * adopted and installed instead. If none exists, mgr stays null and nothing is installed.
     */
    private void initialize(PurchaseManager mgr, PurchaseObserver purchaseObserver, PurchaseManagerConfig purchaseManagerConfig) {
        this.mgr = mgr;
        if (mgr != null) {
            PurchaseSystem.setManager(mgr);
            PurchaseSystem.install(purchaseObserver, purchaseManagerConfig);
        } else if (PurchaseSystem.hasManager()) {
            this.mgr = PurchaseSystem.getManager();
            PurchaseSystem.install(purchaseObserver, purchaseManagerConfig);
        }
    }

    /**
     * Installs the already registered purchase manager, if any, with the offers for the given platform.
     */
    public void initialize(WaveRun waveRun, Platform platform) {
        PurchaseManagerConfig config = Payments.buildConfig(platform);
        initialize(null, waveRun.purchaseObserver, config);
    }

    public void purchase(String product) {
        if(mgr != null){
            PurchaseSystem.purchase(product);
            Gdx.app.debug("gdx-pay", "PurchaseSystem.purchase");
        } else {
            Gdx.app.debug("ERROR", "gdx-pay: purchase(): purchaseManager == null");

        }

    }

    public void purchaseRestore() {
        if(mgr != null){
            PurchaseSystem.purchaseRestore();
        } else {
            Gdx.app.debug("ERROR", "gdx-pay: purchaseRestore(): purchaseManager == null");

        }

    }

    public PurchaseManager getPurchaseManager() {
        return mgr;
    }
}
