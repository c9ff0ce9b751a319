/*
 * Checks that the after-death banner request opens an ad screen only while the device reports an
 * active network, and that back closes the screen again.
 */
package com.bralevik.waverun;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class AdTest extends GameTest {

    @Test
    public void adScreenShowsOnlyWithANetworkAndClosesOnBackOnceLoaded() throws Exception {
        ConnectivityManager connectivity = device.launcher.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The original network info is kept so it can be put back. With no active network, the
        // first request must leave no ad screen.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        device.launcher.requestBannerAfterPlayerDies(true, null);
        device.frames(1);
        assertNull(device.ad);
        shadowOf(connectivity).setActiveNetworkInfo(network);
        device.launcher.requestBannerAfterPlayerDies(true, null);
        device.frames(1);
        assertNotNull(device.ad);
        device.back();
        assertNull(device.ad);
    }
}
