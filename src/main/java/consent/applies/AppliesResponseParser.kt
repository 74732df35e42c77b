/*
 * Turns an applies response into AppliesData and closes the response through use. A missing or
 * non-numeric applies or vendor list version header throws, and the refresh chain passes that on
 * as its error.
 */
package consent.applies

import okhttp3.Response

// ------------- to AppliesData ---------------

internal fun Response.toConsentData(): AppliesData =
    use { response ->
        val applies = response.header("X-Easy-Applies")!!.toInt()
        // An applies code that matches no region maps to UNKNOWN.
        val region = Region.values().firstOrNull { region -> region.code == applies } ?: Region.UNKNOWN
        val version = response.header("X-Easy-Vendor-List-Version")!!.toInt()
        // An unparsable value counts as 0
        val postForce = response.header("X-Easy-Post-Force")
            ?.let { value -> runCatching { value.toInt() }.getOrDefault(0) }
        // A post force of "1" gives true; "0", a missing header or an unparsable value gives
        // false.
        AppliesData(region, version, (postForce ?: 0) != 0)
    }
