package pricing

import app.ads.AdFormat

/**
 * Price ceiling per ad format, counted by impressions.
 */
interface PriceCeilingProvider {

    /** Call it on each impression. */
    fun recordImpression(format: AdFormat)

    /** Returns the price ceiling, or a failed [Result] if there is no value. */
    fun getPrice(format: AdFormat): Result<Double>
}
