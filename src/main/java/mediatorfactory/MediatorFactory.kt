package mediatorfactory

import adnetwork.AdNetworkTracker
import app.analytics3.AnalyticsAttributeProvider

/**
 * The mediator's network tracker, made over the ads module's [sharedState]. The mediator asks it
 * to fill its banner impression events; it adds no attribute of its own to them.
 */
class MediatorFactory(val sharedState: AnalyticsAttributeProvider) : AdNetworkTracker {
    override val attributes = AdNetworkTracker.Attributes { }
}
