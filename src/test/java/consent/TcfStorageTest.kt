package consent

import android.content.Context
import app.privacy.ConsentStatus
import consent.vendorlist.VendorListStateFactory2
import consent3.AdsManager
import consent4.ConsentStateInfo
import example.ProcessTestRunner
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** Accepting and rejecting through the umbrella write the IAB TCF keys and the AGAP string. */
@RunWith(ProcessTestRunner::class)
class TcfStorageTest {

    @Test
    fun acceptAllThenRejectWriteTheTcfKeys() {
        val context = RuntimeEnvironment.getApplication()
        val iab = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
        val consent = AdsManager.getInstance().consentModule.consentSettings
        val gdpr = consent.gdprState as app.privacy.ConsentManager
        val agap = consent.consentPreferences as consent4.ConsentManager
        // No consent server here: the embedded list, as the consent screens fall back to it.
        gdpr.consentSource.lazyVendorList.value
        val vendorList = gdpr.consentSource.loadVendorList(true).blockingGet()
        val ids = vendorList.vendors.map { it.vendorId }

        // Accept all, as the consent screen does it.
        gdpr.applyVendorList(vendorList)
        runBlocking { agap.syncConsent() }
        assertEquals(ConsentStatus.ACCEPTED, gdpr.status)
        assertTrue(iab.getString("IABTCF_PurposeConsents", "")!!.matches(Regex("1+")))
        val vendors = iab.getString("IABTCF_VendorConsents", "")!!
        assertTrue(ids.all { vendors[it - 1] == '1' })
        assertEquals(350, iab.getInt("IABTCF_CmpSdkID", 0))
        assertTrue(iab.getString("IABTCF_AddtlConsent", "")!!.startsWith("2~"))

        // Reject all: every purpose and vendor refused.
        gdpr.saveState(ConsentStatus.REJECTED, vendorList, VendorListStateFactory2.createState(vendorList, false, false, false, false), null)
        agap.applyState(ConsentStatus.REJECTED, ConsentStateInfo(emptyMap(), 1))
        assertEquals(ConsentStatus.REJECTED, gdpr.status)
        assertTrue(iab.getString("IABTCF_PurposeConsents", "")!!.matches(Regex("0+")))
        assertTrue(iab.getString("IABTCF_VendorConsents", "")!!.matches(Regex("0+")))
        assertEquals("2~~dv.", iab.getString("IABTCF_AddtlConsent", ""))
    }
}
