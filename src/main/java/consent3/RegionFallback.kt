package consent3

import consent.applies.AppliesProvider
import consent.applies.Region
import io.reactivex.functions.Function
import java.util.logging.Level

/**
 * What a failed or timed-out region request gives instead: the region stored so far. [kind] 1 is
 * the region detection of [ConsentManager.detectRegion].
 */
class RegionFallback(val owner: ConsentManager, val kind: Int) : Function<Throwable, Region> {

    override fun apply(error: Throwable): Region {
        val logger = AnalyticsConsentMapper.logger
        if (logger.enabled) {
            logger.delegate.log(Level.WARNING, "[ConsentManager] region detection failed: ${error.message}")
        }
        return (owner.regionProvider as AppliesProvider).region
    }
}
