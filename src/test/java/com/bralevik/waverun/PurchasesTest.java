/*
 * Drives the purchase observer as the store would. An "already owned" error makes the owned songs
 * purchased, which also sets ads-free, unlocks two achievements and hides the ads-free button. A
 * restore that carries a reversed transaction then takes back only that song.
 */
package com.bralevik.waverun;

import com.badlogic.gdx.pay.Transaction;
import com.badlogic.gdx.pay.android.IAP;
import com.bralevik.waverun.game_services.AchievementMgr;
import com.bralevik.waverun.utils.Prefs;

import org.junit.Test;

import java.util.Date;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PurchasesTest extends GameTest {

    @Test
    public void alreadyOwnedRestoresSongsWithAdsFreeAndAchievementsAndRevokedItemsGo() throws Exception {
        touch("bt_leader.png");
        touch("bt_start.png");
        assertTrue(shown("bt_ads_free.png"));

        IAP.setOwned("song01", "song02");
        // With song01 and song02 marked as owned, this error is expected to restore both: song01
        // maps to song 2 and song02 to song 3.
        game.purchaseObserver.handlePurchaseError(new Exception("7:Item Already Owned"));
        device.frames(50);
        assertTrue(Prefs.isSong2Purchased() && Prefs.isSong3Purchased() && Prefs.isAdsFreePurchased());
        assertTrue(services().achievements.contains(AchievementMgr.AC_ADS_HATER));
        assertTrue(services().achievements.contains(AchievementMgr.AC_MUSIC_LOVER));
        assertFalse(shown("bt_ads_free.png"));

        Transaction refunded = new Transaction();
        refunded.setIdentifier("song01");
        // A reversal time marks the transaction as refunded, so song01 loses its purchase while
        // song02 keeps it.
        refunded.setReversalTime(new Date());
        game.purchaseObserver.handleRestore(new Transaction[]{refunded});
        assertFalse(Prefs.isSong2Purchased());
        assertTrue(Prefs.isSong3Purchased());
    }
}
