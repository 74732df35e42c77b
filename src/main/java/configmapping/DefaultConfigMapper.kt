package configmapping

import app.ads.config4.ConfigMapper
import app.config.dto.ConfigDto
import app.executor.AnalyticsPartnerSets
import config.flow.AppConfigImpl

/**
 * The own event server's settings from the config's "analytics" section. A missing value takes
 * the default: sending off, 20 days, 60 s, 50 events, general params on.
 */
class DefaultConfigMapper : ConfigMapper {
    override fun map(dto: ConfigDto?): Any {
        val analytics = dto?.analytics
        val ets = analytics?.etsConfig
        return AppConfigImpl(
            AnalyticsPartnerSets.flagOrDefault(false, ets?.isEnabled),
            ets?.eventLifetimeDays ?: 20,
            ets?.batchTimeThresholdSeconds ?: 60L,
            ets?.batchThresholdCount ?: 50,
            AnalyticsPartnerSets.flagOrDefault(true, analytics?.generalParamsSendingEnabled),
        )
    }
}
