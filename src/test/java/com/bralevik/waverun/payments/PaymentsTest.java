/*
 * buildConfig chooses offers and store parameters by platform. Android gets noads, song01 and
 * song02 with the Google Play key, and iOS gets only the two songs with the Apple key. Neither
 * config carries the other store's parameter.
 */
package com.bralevik.waverun.payments;

import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.bralevik.waverun.Platform;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class PaymentsTest {

    @Test
    public void offersAndStoreParamFollowThePlatform() {
        PurchaseManagerConfig android = Payments.buildConfig(Platform.ANDROID);
        // The count of 3 also rules out any offer beyond the three looked up below.
        assertEquals(3, android.getOfferCount());
        for (String sku : new String[]{"noads", "song01", "song02"}) {
            assertNotNull(sku, android.getOffer(sku));
        }
        assertEquals(Payments.GOOGLE_PUBLIC_KEY, android.getStoreParam("GooglePlay"));
        assertNull(android.getStoreParam("AppleiOS"));

        PurchaseManagerConfig ios = Payments.buildConfig(Platform.IOS);
        assertEquals(2, ios.getOfferCount());
        assertNull(ios.getOffer("noads"));
        assertNotNull(ios.getOffer("song01"));
        assertNotNull(ios.getOffer("song02"));
        assertEquals(Payments.APPLE_SKU_KEY, ios.getStoreParam("AppleiOS"));
        assertNull(ios.getStoreParam("GooglePlay"));
    }
}
