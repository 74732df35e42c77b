/*
 * Runs the whole accept-all path against the local servers. A game session resolves the region to
 * EU and downloads vendor_list.json. The test then applies the vendor list, syncs, accepts
 * analytics and finishes consent, and finally checks the TCF and GPP strings that land in the
 * default shared preferences. Tracker events are recorded as name plus issue, so the test can see
 * both the gdpr_consent_sent report and the absence of gdpr_gpp_error.
 */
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
    fun acceptAllIsSyncedAndTheAnswersTcfStringStored() {
        ShadowLooper.idleMainLooper()
        Robolectric.buildActivity(UnityPlayerActivity::class.java).setup()
        val module = consent3.AdsManager.getInstance().consentModule
        val consent = module.consentSettings
        val gdpr = consent.gdprState as app.privacy.ConsentManager
        // The accept steps below start only once the region is EU and the vendor list file exists.
        eventually { module.sdkProvider.region == Region.EU }
        eventually { java.io.File(org.robolectric.RuntimeEnvironment.getApplication().filesDir, "vendor_list.json").exists() }
        val events = CopyOnWriteArrayList<String>()
        EventTracker.eventSubject.subscribe { e: BidInfo -> events.add(e.name + " " + e.data.getString("issue")) }

        // Accept all, as the consent screen does it.
        val vendorList = gdpr.consentSource.loadVendorList(true).blockingGet()
        gdpr.applyVendorList(vendorList)
        // syncConsent is a suspend call run in runBlocking, so it completes before analytics is
        // accepted and the flow is finished.
        runBlocking { (consent.consentPreferences as consent4.ConsentManager).syncConsent() }
        consent.privacyState.acceptAnalyticsList()
        consent.finishConsent()

        // The stand-in answers with the GPP string it built, header first, its section 2 the TCF string.
        val iab = org.robolectric.RuntimeEnvironment.getApplication().let { it.getSharedPreferences(it.packageName + "_preferences", 0) }
        // The TC string is stored only after the server answers, so the test waits for it before
        // checking the events.
        eventually { iab.getString("IABTCF_TCString", null) != null }
        assertTrue(events.any { it.startsWith("gdpr_consent_sent") })
        val tcString = iab.getString("IABTCF_TCString", "")!!
        assertTrue(tcString, tcString.startsWith("C")) // TCF version 2
        // The GPP string is expected to be the fixed header "DBABMA" joined by "~" to the same TC
        // string.
        assertEquals("DBABMA~$tcString", iab.getString("IABGPP_HDR_GppString", ""))
        assertTrue(events.none { it.startsWith("gdpr_gpp_error") })
    }

    /**
     * Polls for up to 20 s, idling the main looper and sleeping 10 ms per round, then asserts once
     * more so that a timeout fails the test.
     */
    private fun eventually(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!condition() && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
        assertTrue(condition())
    }
}
