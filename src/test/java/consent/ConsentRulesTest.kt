/*
 * Plain JUnit tests with no Android runner, covering three rules. They turn the consent server's
 * response headers into consent data, pair GPP section ids with their strings, and decide from a
 * ConsentState whether an ad network may run. Responses are built in memory with OkHttp, so no
 * request is ever sent.
 */
package consent

import app.privacy.ConsentManager
import app.privacy.ConsentStatus
import consent.applies.Region
import consent.applies.toConsentData
import consent3.ConsentState
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules the consent state rests on: the region answer, the GPP sections and each network's consent. */
class ConsentRulesTest {

    /**
     * Builds a 200 OK response with an empty body for a fixed applies URL, then adds the given
     * headers, which are what toConsentData reads.
     */
    private fun answer(vararg headers: Pair<String, String>) = Response.Builder()
        .request(Request.Builder().url("http://consent.invalid/api/v3/applies").build())
        .protocol(Protocol.HTTP_1_1).code(200).message("OK").body("".toResponseBody())
        .apply { headers.forEach { (name, value) -> header(name, value) } }
        .build()

    @Test
    fun theRegionAnswerMapsCodesAndReadsTheForcedSync() {
        // Applies code "1" maps to EU, the vendor list version 80 is read as a number, and a force
        // flag of "1" is true.
        val eu = answer("X-Easy-Applies" to "1", "X-Easy-Vendor-List-Version" to "80", "X-Easy-Post-Force" to "1").toConsentData()
        assertEquals(Region.EU, eu.region)
        assertEquals(80, eu.gdprVendorListVersion)
        assertTrue(eu.easyPostForce)
        // An unknown code is no region; an unreadable force flag is no force.
        val odd = answer("X-Easy-Applies" to "7", "X-Easy-Vendor-List-Version" to "3", "X-Easy-Post-Force" to "yes").toConsentData()
        assertEquals(Region.UNKNOWN, odd.region)
        assertFalse(odd.easyPostForce)
        // A response carrying only the applies header fails to convert.
        assertTrue(runCatching { answer("X-Easy-Applies" to "1").toConsentData() }.isFailure)
    }

    @Test
    fun gppSectionsPairIdsWithValuesAfterTheHeader() {
        // For values "a~b~c" and ids "2_3_6", the expected map is 3 to a, 2 to b and 6 to c.
        assertEquals(mapOf("3" to "a", "2" to "b", "6" to "c"), ConsentManager.mapConsentStrings("a~b~c", "2_3_6"))
        fun code(values: String, ids: String) = runCatching { ConsentManager.mapConsentStrings(values, ids) }.exceptionOrNull()?.message
        // Each failure carries a code as its message: 3 when both inputs are empty, 4 when only
        // the values are empty, 5 when only the ids are empty, 1001 for three values against one
        // id, and 1002 for one value against two ids.
        assertEquals("3", code("", ""))
        assertEquals("4", code("", "2"))
        assertEquals("5", code("a", ""))
        assertEquals("1001", code("a~b~c", "2"))
        assertEquals("1002", code("a", "2_6"))
    }

    @Test
    fun aNetworkRunsByCcpaOptOutElseByItsGdprConsent() {
        val partners = mapOf("moloco" to false)
        // With the first flag set, the partner map decides: moloco is listed as false and refused,
        // while unity is unlisted and allowed.
        val gdpr = ConsentState(true, false, ConsentStatus.ACCEPTED, true, partners, null, null)
        assertFalse(gdpr.isAllowed("moloco"))
        assertTrue(gdpr.isAllowed("unity"))
        // With only the second flag set, unity is refused even though it is unlisted. With neither
        // flag set, moloco runs despite its false entry.
        val ccpa = ConsentState(false, true, ConsentStatus.UNKNOWN, true, partners, null, null)
        assertFalse(ccpa.isAllowed("unity"))
        assertTrue(ConsentState(false, false, ConsentStatus.UNKNOWN, true, partners, null, null).isAllowed("moloco"))
    }
}
