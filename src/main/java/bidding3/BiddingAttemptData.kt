/*
 * Holds one impression's ad format and a growable list of its bidding results.
 */
package bidding3

import app.ads.AdFormat
import app.ads.impression.ImpressionId

internal data class BiddingAttemptDataImpl(
    val adType: AdFormat,
    val impressionId: ImpressionId,
    val bidding: MutableList<BiddingRequestResultDataImpl> = mutableListOf(),
)
