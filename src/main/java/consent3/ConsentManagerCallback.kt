package consent3

import consent.applies.AppliesProvider
import consent.applies.Region
import java.util.logging.Level

/**
 * The callbacks that [ConsentManager] hangs on its streams; [kind] picks the behaviour. Kinds 2 and
 * 6 are filters and give a Boolean, kinds 8 and 11 map a change to a value, the others act and
 * give Unit.
 */
class ConsentManagerCallback(val owner: ConsentManager, val kind: Int) : (Any?) -> Any {

    override fun invoke(value: Any?): Any {
        val logger = AnalyticsConsentMapper.logger
        return when (kind) {
            // The first FINISH step marks the initial consent check as passed.
            0 -> owner.settings.observeInitialCheckPassed().set(true)
            // A later region, LAT or e-privacy change, or a known region: the identification IDs
            // follow it.
            1, 3, 4, 7 -> ConsentManager.updateIds(owner)
            // E-privacy changes reach the IDs once the initial check has passed; before that the
            // initial check action updates them.
            2 -> owner.isInitialCheckPassed()
            // The initial check passed while this manager runs: the ads consent listener is told.
            5 -> owner.adsConsentListener()
            // Only a known region.
            6 -> (value as Region) != Region.UNKNOWN
            // The consent changes give the step the current states lead to.
            8 -> owner.nextStep
            // Region detection gave [value].
            10 -> {
                if (logger.enabled) {
                    logger.delegate.log(Level.FINE, "[ConsentManager] region detected: $value")
                }
                Unit
            }
            // The privacy updates give the current e-privacy state.
            11 -> owner.privacyState.status
            // The region update before a step gave [value].
            13 -> {
                if (logger.enabled) {
                    val source = (owner.regionProvider as AppliesProvider).regionSource
                    logger.delegate.log(Level.FINE, "[ConsentManager] region updated: $value ($source)")
                }
                Unit
            }
            else -> throw IllegalArgumentException("Unknown callback kind $kind")
        }
    }
}
