package pricing

import app.ads.AdFormat
import app.ads.AdsManager
import com.unity3d.player.UnityPlayerActivity
import example.UsCaServersTestRunner
import example.ServersTestRunner
import example.eventually
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/** The price ceiling of the ads module that startup built, with the servers' config (rewarded: 10 from the 1st impression, 4 from the 3rd; interstitial: none). */
@RunWith(UsCaServersTestRunner::class)
class PriceCeilingTest {
    @Test
    fun theCeilingFollowsTheConfigByImpressionCount() {
        ShadowLooper.idleMainLooper()
        Robolectric.buildActivity(UnityPlayerActivity::class.java).setup()
        val ads = AdsManager.get()
        eventually { (ads.component.configSource as app.ads.config4.ConfigManager).configUpdated }
        consent3.AdsManager.getInstance().consentModule.consentSettings.finishConsent()
        eventually { ads.adsInitState == 2 }
        val ceiling = ads.mediationController.module.eighth as PriceCeilingProvider

        assertEquals(10.0, ceiling.getPrice(AdFormat.REWARDED).getOrNull())
        assertTrue(ceiling.getPrice(AdFormat.INTERSTITIAL).isFailure)
        // The 2nd impression still pays up to 10; the 3rd falls under the next threshold.
        ceiling.recordImpression(AdFormat.REWARDED)
        assertEquals(10.0, ceiling.getPrice(AdFormat.REWARDED).getOrNull())
        ceiling.recordImpression(AdFormat.REWARDED)
        assertEquals(4.0, ceiling.getPrice(AdFormat.REWARDED).getOrNull())
    }
}
