/*
 * Success variant of AdResult that wraps the SDK's DTBAdResponse.
 */
package dtb.ads

import com.amazon.device.ads.DTBAdResponse

data class SuccessResult(
    val adResponse: DTBAdResponse,
) : AdResult() {

    override fun toString(): String = "Success(adResponse=$adResponse)"
}
