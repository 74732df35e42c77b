package consent

import analytics.tracker.EventTracker
import consent.applies.Region
import app.ads.info.BidInfo
import com.unity3d.player.UnityPlayerActivity
import example.ServersTestRunner
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.CopyOnWriteArrayList

/** Accepting all through the umbrella is sent to the consent server (the servers' stand-in) by startup's sync. */
@RunWith(ServersTestRunner::class)
class ConsentSyncTest {
    @Test
    fun acceptAllIsSyncedAndItsAnswerChecked() {
        ShadowLooper.idleMainLooper()
        Robolectric.buildActivity(UnityPlayerActivity::class.java).setup()
        val module = consent3.AdsManager.getInstance().consentModule
        val consent = module.consentSettings
        val gdpr = consent.gdprState as app.privacy.ConsentManager
        eventually { module.sdkProvider.region == Region.EU }
        eventually { java.io.File(org.robolectric.RuntimeEnvironment.getApplication().filesDir, "vendor_list.json").exists() }
        val events = CopyOnWriteArrayList<String>()
        EventTracker.eventSubject.subscribe { e: BidInfo -> events.add(e.name + " " + e.data.getString("issue")) }

        // Accept all, as the consent screen does it.
        val vendorList = gdpr.consentSource.loadVendorList(true).blockingGet()
        gdpr.applyVendorList(vendorList)
        runBlocking { (consent.consentPreferences as consent4.ConsentManager).syncConsent() }
        consent.privacyState.acceptAnalyticsList()
        consent.finishConsent()

        // The stand-in answers with the ads consent it now holds, which carries no GPP string.
        eventually { events.any { it.startsWith("gdpr_gpp_error") } }
        assertTrue(events.any { it.startsWith("gdpr_consent_sent") })
        assertEquals("gdpr_gpp_error 3", events.first { it.startsWith("gdpr_gpp_error") })
    }

    private fun eventually(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!condition() && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
        assertTrue(condition())
    }
}
