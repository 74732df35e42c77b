package consent3

import java.util.logging.Level

/**
 * The last step of the analytics consent stream that [AdsManager.prepareAdsFlow] builds: each new
 * analytics consent is logged and passed on unchanged. [kind] 9 is that step.
 */
class ConsentHandler(val owner: ConsentManager, val kind: Int) : (Any?) -> Any? {

    override fun invoke(consent: Any?): Any? {
        val logger = AnalyticsConsentMapper.logger
        if (logger.enabled) {
            logger.delegate.log(Level.CONFIG, "[ConsentManager] analytics consent: $consent")
        }
        return consent
    }
}
