package battery.consumption

/**
 * The tracking interval that is open: when the foreground time began, the interval length, the
 * battery at its start, and whether a charger was plugged in at any time during it.
 */
class IntervalState(
    val foregroundStartTimestamp: Long,
    val trackingIntervalMillis: Long,
    val startData: BatterySnapshot?,
    var wasCharged: Boolean,
)
