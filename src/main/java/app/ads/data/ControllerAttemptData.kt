/*
 * Finished record of one attempt: format, impression id and every provider's result.
 */
package app.ads.data

import app.ads.AdFormat
import app.ads.impression.ImpressionId

data class ControllerAttemptData(
    val adType: AdFormat,
    val impressionId: ImpressionId,
    val adProvidersData: List<AdProviderData>,
)
