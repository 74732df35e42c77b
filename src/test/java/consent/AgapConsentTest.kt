package consent

import app.consent.agap.AgapV1ToV2Migrator
import consent3.AdsManager
import example.ProcessTestRunner
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper

/** The partners' (AGAP) consent string of the consent module that startup made: one from outside, and a stored v1 one. */
@RunWith(ProcessTestRunner::class)
class AgapConsentTest {
    @Test
    fun anOutsideStringBeforeAnyStateIsStoredAndAV1StringWithNoPartnerMigrates() {
        ShadowLooper.idleMainLooper()
        val module = AdsManager.getInstance().consentModule
        val settings = module.storage.agapConsent
        val agap = module.agapManager
        // No partner state is stored yet; a string written from outside becomes the partners' consent.
        settings.addtlConsent.set("2~1.2~dv.3")
        val end = System.currentTimeMillis() + 5000
        while (agap.getCurrentState().partnersConsent.isEmpty() && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
        assertEquals(mapOf(1 to true, 2 to true, 3 to false), agap.getCurrentState().partnersConsent)

        // A stored v1 string that lists no partner.
        settings.consentSpec.set(1)
        settings.addtlConsent.set("1~")
        runBlocking { AgapV1ToV2Migrator(settings, module.storage.gdprConsent, agap.repository, module.partnerList, module.privacyManager).migrateV1ToV2() }
        assertEquals(2, settings.consentSpec.get())
        assertTrue(settings.addtlConsent.get().startsWith("2~"))
    }
}
