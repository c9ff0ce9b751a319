/*
 * Product identifier strings that Payments registers as entitlement offers.
 */
package com.bralevik.waverun.payments;

public interface ProductSku {
    String NO_ADS = "noads";
    String SONG_2 = "song01";
    String SONG_3 = "song02";
}
