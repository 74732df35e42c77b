/*
 * Failure variant of AdResult that wraps the SDK's AdError.
 */
package dtb.ads

import com.amazon.device.ads.AdError

data class FailResult(
    val adError: AdError,
) : AdResult() {

    override fun toString(): String = "Fail(adError=$adError)"
}
