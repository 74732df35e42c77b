package consent3

import java.util.logging.Level

/**
 * The step of [ConsentManager]'s session flow that notes a started session before the region is
 * updated for it; [kind] 2 is that step.
 */
class ConsentSessionLambda(val kind: Int) : suspend (Any?) -> Unit {

    override suspend fun invoke(value: Any?) {
        val logger = AnalyticsConsentMapper.logger
        if (logger.enabled) {
            logger.delegate.log(Level.FINE, "[ConsentManager] session started, checking the consent step")
        }
    }
}
