// Stands in for gdx-pay's Android billing: nothing is owned unless a test marks it owned.
package com.badlogic.gdx.pay.android;

import android.util.Log;

import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.pay.Transaction;

import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

public class IAP implements PurchaseManager {
    private static final String TAG = "IAPStandIn";
    private static final Set<String> owned = new LinkedHashSet<>();
    private PurchaseObserver observer;

    public static void setup() {
        Log.i(TAG, "setup");
        PurchaseSystem.setManager(new IAP());
    }

    public static void setOwned(String... ids) {
        owned.clear();
        owned.addAll(Arrays.asList(ids));
    }

    private static Transaction purchased(String id) {
        Transaction t = new Transaction();
        t.setIdentifier(id);
        t.setStoreName(PurchaseManagerConfig.STORE_NAME_ANDROID_GOOGLE);
        t.setPurchaseTime(new Date());
        return t;
    }

    @Override
    public String storeName() {
        return PurchaseManagerConfig.STORE_NAME_ANDROID_GOOGLE;
    }

    /**
     * Ignores config and autoFetchInformation and reports the install at once, where gdx-pay's
     * Android manager connects to the store first.
     */
    @Override
    public void install(PurchaseObserver observer, PurchaseManagerConfig config, boolean autoFetchInformation) {
        Log.i(TAG, "install");
        this.observer = observer;
        observer.handleInstall();
    }

    @Override
    public boolean installed() {
        return observer != null;
    }

    @Override
    public void dispose() {
        Log.i(TAG, "dispose");
        observer = null;
    }

    @Override
    public void purchase(String id) {
        Log.i(TAG, "purchase " + id + (owned.contains(id) ? " owned" : " unpaid"));
        if (owned.contains(id)) {
            observer.handlePurchase(purchased(id));
        } else {
            observer.handlePurchaseCanceled();
        }
    }

    @Override
    public void purchaseRestore() {
        Log.i(TAG, "purchaseRestore " + owned);
        observer.handleRestore(owned.stream().map(IAP::purchased).toArray(Transaction[]::new));
    }

    /**
     * Always gives UNAVAILABLE, whereas a store-backed manager returns the product details it
     * fetched.
     */
    @Override
    public Information getInformation(String id) {
        return Information.UNAVAILABLE;
    }
}
