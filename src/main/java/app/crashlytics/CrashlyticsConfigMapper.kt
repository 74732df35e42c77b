/*
 * Maps the remote config to the switch that logs analytics events to the crash reporter. A null
 * config maps to null, and a missing stability or crashlytics section gives false.
 */
package app.crashlytics

import app.ads.config4.ConfigMapper
import app.config.dto.ConfigDto
import app.executor.AnalyticsPartnerSets

/** The config's "stability" "crashlytics" section: off unless analytics_logs_enabled is 1. */
class CrashlyticsConfigMapper : ConfigMapper {
    fun fromDto(dto: ConfigDto): CrashlyticsConfig =
        CrashlyticsConfig(AnalyticsPartnerSets.flagOrDefault(false, dto.stability?.crashlytics?.analyticsLogsEnabled))

    override fun map(dto: ConfigDto?): Any? = dto?.let { fromDto(it) }
}
