/*
 * Assembles the gdx-pay configuration for a platform: the entitlement offers to register, plus the
 * store-specific key stored under the store's name.
 */
package com.bralevik.waverun.payments;

import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.bralevik.waverun.Platform;

public class Payments {
    // Apple shared secret
    public static final String APPLE_SKU_KEY = "APPLE_SHARED_SECRET_PLACEHOLDER";

    public static PurchaseManagerConfig buildConfig(Platform platform) {
        PurchaseManagerConfig pmc = new PurchaseManagerConfig();
        // iOS configs leave out the ad-removal entitlement; the two song entitlements are added
        // for every platform.
        if (platform != Platform.IOS) pmc.addOffer(new Offer().setType(OfferType.ENTITLEMENT).setIdentifier(ProductSku.NO_ADS));
        pmc.addOffer(new Offer().setType(OfferType.ENTITLEMENT).setIdentifier(ProductSku.SONG_2));
        pmc.addOffer(new Offer().setType(OfferType.ENTITLEMENT).setIdentifier(ProductSku.SONG_3));
        applyPlatformSpecificConfig(pmc, platform);
        return pmc;
    }

    // Google Play Base64-encoded RSA public key
    public static final String GOOGLE_PUBLIC_KEY = "GOOGLE_PLAY_PUBLIC_KEY_PLACEHOLDER";

    private static void applyPlatformSpecificConfig(PurchaseManagerConfig pmc, Platform platform) {
        // Only Android and iOS get a store parameter; any other platform value leaves the config
        // with offers alone.
        switch (platform) {
            case ANDROID:
                pmc.addStoreParam("GooglePlay", GOOGLE_PUBLIC_KEY);
                break;
            case IOS:
                pmc.addStoreParam("AppleiOS", APPLE_SKU_KEY);
                break;
        }
    }
}
