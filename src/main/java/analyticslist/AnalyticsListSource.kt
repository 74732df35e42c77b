package analyticslist

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData

/**
 * The analytics partners that the consent screens list: every known [AnalyticsData].
 */
class AnalyticsListSource {
    val analyticsList: List<AnalyticsData> = AnalyticsData.values().toList()
}
