package app.promo

import app.adjust.AdjustConfig2
import app.ads.config4.ConfigMapper
import app.analytics.AnalyticsConfig
import app.config.dto.ConfigDto
import app.executor.AnalyticsPartnerSets
import app.serverevents.ServerEventsConfig
import properties.PropertiesConfig

/**
 * Maps the config's "analytics" section to the analytics config: server side events (off unless
 * enabled is 1), the segment, and Adjust revenue sending (on unless adjust_revenue is 0).
 */
class LanviTecParams : ConfigMapper {
    override fun map(dto: ConfigDto?): Any {
        val analytics = dto?.analytics
        return AnalyticsConfig(
            ServerEventsConfig(AnalyticsPartnerSets.flagOrDefault(false, analytics?.serverSizeEvents?.enabled)),
            PropertiesConfig(analytics?.segment),
            AdjustConfig2(AnalyticsPartnerSets.flagOrDefault(true, analytics?.sendAdjustRevenue))
        )
    }
}
