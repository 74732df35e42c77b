package battery.config

/** Battery consumption tracking: on or off, and the length of one measured interval. */
data class BatteryConsumptionConfig(
    override val isEnabled: Boolean,
    val intervalMillis: Long,
) : ConsumptionConfig
