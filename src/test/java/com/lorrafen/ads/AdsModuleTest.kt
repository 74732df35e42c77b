/*
 * Follows the ads manager from startup through consent. Once the config has updated, the init
 * state must still be 0 and isAdsReady false. After consent is finished, the state reaches 2 and
 * isAdsReady turns true. Reading the mediation module then lets the enabled networks initialise,
 * which NetworkInitTracker shows.
 */
package com.lorrafen.ads

import adnetwork.init.NetworkInitTracker
import app.ads.AdsManager
import app.ads.config4.ConfigManager
import com.unity3d.player.UnityPlayerActivity
import example.UsCaServersTestRunner
import example.ServersTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/** The ads manager that startup made, with the servers' config (MAX, Unity and InMobi on, Amazon off). */
@RunWith(UsCaServersTestRunner::class)
class AdsModuleTest {
    @Test
    fun adsModuleIsBuiltOnceConsentPassesAndTheEnabledNetworksInitialise() {
        ShadowLooper.idleMainLooper()
        val ads = AdsManager.get()
        Robolectric.buildActivity(UnityPlayerActivity::class.java).setup()
        eventually { (ads.component.configSource as ConfigManager).configUpdated }
        // Consent has not passed yet: the ads state stays 0 and ad calls are dropped.
        assertEquals(0, ads.adsInitState)
        assertFalse(AdsManager.isAdsReady(ads.adsInitState))

        consent3.AdsManager.getInstance().consentModule.consentSettings.finishConsent()
        eventually { ads.adsInitState == 2 }
        assertTrue(AdsManager.isAdsReady(ads.adsInitState))
        ads.mediationController.module
        // containsAll allows other networks in the set as well, and only Amazon is checked to be
        // absent.
        eventually { NetworkInitTracker.initializedNetworks.containsAll(setOf(AdNetwork.APPLOVIN, AdNetwork.UNITY, AdNetwork.INMOBI)) }
        assertFalse(AdNetwork.AMAZON in NetworkInitTracker.initializedNetworks)
    }

    private fun eventually(condition: () -> Boolean) {
        // The loop polls for up to 20 s. Between checks the main looper runs its queued tasks and
        // the thread sleeps 10 ms. The condition is asserted once more at the end, so a timeout
        // fails the test.
        val end = System.currentTimeMillis() + 20000
        while (!condition() && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
        assertTrue(condition())
    }
}
