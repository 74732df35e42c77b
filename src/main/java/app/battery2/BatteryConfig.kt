package app.battery2

import battery.config.BatteryConsumptionConfig

/** The config's "battery" section. */
data class BatteryConfig(val batteryConsumptionConfig: BatteryConsumptionConfig)
