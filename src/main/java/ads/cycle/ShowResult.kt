/*
 * Pairs a show's success flag with optional impression data.
 */
package ads.cycle

import app.ads.impression.ImpressionData

data class ShowResult(
    val showSuccess: Boolean,
    val impressionData: ImpressionData?,
)
