/*
 * Turns a raw ConfigDto into one of three config objects, choosing by the runtime type of the
 * wrapped mapper. The delegate is fixed at construction. map checks for the battery mapper first
 * and the stability mapper second. Any other delegate is treated as the cache-size event mapper.
 * The battery and stability branches fall back to disabled defaults when the DTO or its section is
 * null.
 */
package app.config

import app.ads.config4.ConfigMapper
import app.battery.BatteryConsumptionConfigMapper
import app.battery2.BatteryConfig
import app.config.dto.ConfigDto
import app.crashlytics.CrashlyticsConfig
import app.crashlytics.CrashlyticsConfigMapper
import app.stability.StabilityConfigImpl
import analytics2.AnalyticsEventsConfigImpl
import battery.config.BatteryConsumptionConfig

class ConfigMapperFactory : ConfigMapper {

    /**
     * Assigned by exactly one of the three constructors that take a mapper; the other overloads
     * only choose which of them runs.
     */
    val delegate: ConfigMapper

    // The overloads below pick the default mapper for each kind of config.
    constructor() : this(CacheSizeEventConfigMapper())

    /**
     * The Int value is never read; it only selects the battery mapper overload.
     */
    constructor(ignored: Int) : this(BatteryConsumptionConfigMapper())

    constructor(ignored: Any?) : this(CrashlyticsConfigMapper())

    constructor(batteryConsumptionConfigMapper: BatteryConsumptionConfigMapper) {
        delegate = batteryConsumptionConfigMapper
    }

    constructor(crashlyticsConfigMapper: CrashlyticsConfigMapper) {
        delegate = crashlyticsConfigMapper
    }

    constructor(cacheSizeEventConfigMapper: CacheSizeEventConfigMapper) {
        delegate = cacheSizeEventConfigMapper
    }

    /**
     * True only when the delegate is a BatteryConsumptionConfigMapper; map tests this before
     * hasStability, so it wins if both could apply.
     */
    private val hasBattery: Boolean
        get() = (delegate as? BatteryConsumptionConfigMapper)?.let { true } ?: false

    private val hasStability: Boolean
        get() = (delegate as? CrashlyticsConfigMapper)?.let { true } ?: false

    /**
     * Returns BatteryConfig, StabilityConfigImpl or AnalyticsEventsConfigImpl depending on the
     * delegate, so callers get Any and must know which mapper they built.
     */
    override fun map(raw: ConfigDto?): Any {
        return when {
            hasBattery -> {
                // fromDto runs only when raw and its battery section are both non-null; otherwise
                // baseConfig stays null.
                val baseConfig: BatteryConsumptionConfig? = raw?.let {
                    if (it.battery != null) {
                        (delegate as BatteryConsumptionConfigMapper).fromDto(raw)
                    } else {
                        null
                    }
                }
                // A missing section yields a disabled config whose interval is 5 * 60 * 1000 =
                // 300000 ms.
                BatteryConfig(
                    batteryConsumptionConfig = baseConfig ?: BatteryConsumptionConfig(
                        isEnabled = false,
                        intervalMillis = 5 * 60 * 1000L, // 5 minutes
                    )
                )
            }

            hasStability -> {
                // As in the battery branch, a null raw or a null stability section skips fromDto
                // and leaves stabilityConfig null.
                val stabilityConfig: CrashlyticsConfig? = raw?.let {
                    if (it.stability != null) {
                        (delegate as CrashlyticsConfigMapper).fromDto(raw)
                    } else {
                        null
                    }
                }

                StabilityConfigImpl(
                    crashlyticsConfig = stabilityConfig ?: CrashlyticsConfig(isEnabled = false)
                )
            }

            else -> {
                // Unlike the other branches, raw is passed on even when null, so null handling is
                // left to CacheSizeEventConfigMapper.fromDto.
                val baseConfig = (delegate as CacheSizeEventConfigMapper).fromDto(raw)

                AnalyticsEventsConfigImpl(baseConfig = baseConfig)
            }
        }
    }
}
