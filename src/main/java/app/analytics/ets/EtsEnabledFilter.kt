/*
 * Allows ETS tracking only when the ETS tracker consent is exactly true, so a missing entry counts
 * as refused, and the consent flow is completed.
 */
package app.analytics.ets

import analytics.tracker.TrackerType
import consent3.AnalyticsConsent

internal class EtsEnabledFilter : (AnalyticsConsent) -> Boolean {

    override fun invoke(consent: AnalyticsConsent): Boolean {
        val isConsentGivenInConfig = consent.trackerConsents[TrackerType.ETS] == true
        val finishedAtLeastOnce = consent.isConsentFlowCompleted
        return isConsentGivenInConfig && finishedAtLeastOnce
    }

    companion object {

        val FILTER = EtsEnabledFilter()
    }
}
