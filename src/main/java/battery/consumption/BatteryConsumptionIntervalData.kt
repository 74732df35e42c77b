/*
 * One finished tracking interval: its timing, the battery at both ends, and whether a charger was
 * seen.
 */
package battery.consumption

data class BatteryConsumptionIntervalData(
    val foregroundStartTimestamp: Long,
    val trackingIntervalMillis: Long,
    val startData: BatterySnapshot,
    val endData: BatterySnapshot,
    val wasCharged: Boolean,
)
