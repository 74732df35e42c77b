package analyticslist

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData

/**
 * Builds an [AnalyticsListState] in which the given partners have [value], by purpose consent and
 * by legitimate interest.
 */
interface AnalyticsListStateFactory {
    fun create(partners: Set<AnalyticsData>, analytics: Set<AnalyticsData>, value: Boolean): AnalyticsListState
}

object AnalyticsListMapper : AnalyticsListStateFactory {
    override fun create(partners: Set<AnalyticsData>, analytics: Set<AnalyticsData>, value: Boolean): AnalyticsListState =
        AnalyticsListState(partners.associateWith { value }, analytics.associateWith { value })
}
