package consent2

import app.consent10.CompositeConsentStateProvider
import consentstate.ConsentStateProvider
import app.consent7.ReceiverRegistrar
import analytics.tracker.AnalyticsTracker
import analytics.tracker.EventTracker

class ConsentStatusHandler(
    consentInfoProvider: CompositeConsentStateProvider,
) : ReceiverRegistrar(consentInfoProvider) {

    val consentInfo: ConsentStateProvider = consentInfoProvider
    /**
     * Always EventTracker, whatever provider is passed in.
     */
    val consentStore: AnalyticsTracker = EventTracker

    companion object {
        @JvmStatic
        fun consentStatusName(allAccepted: Boolean?): String = when (allAccepted) {
            true -> "all accepted"
            false -> "all rejected"
            null -> "partial"
        }
    }
}
