package consent3

import analytics.tracker.TrackerType
import consent.applies.Region

/**
 * The analytics consent: for each tracker whether it may run, the user's region, and whether the
 * consent flow has been finished at least once.
 */
data class AnalyticsConsent(
    val region: Region,
    val trackerConsents: Map<TrackerType, Boolean>,
    val isConsentFlowCompleted: Boolean,
)
