package app.tracking

import analytics.tracker.TrackingTimeouts
import app.analytics3.AnalyticsAttributeProvider
import app.consent.ConsentState
import app.core.MultiHolder

/** The ad event tracker's dependencies, as given. */
class AdEventTrackerImpl(
    override val config: MultiHolder,
    override val analytics: AnalyticsAttributeProvider,
    override val network: ConsentState,
    override val timeouts: TrackingTimeouts
) : AdEventTracker
