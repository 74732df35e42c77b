/*
 * Records each charger state, and latches the open interval's wasCharged once any true arrives.
 */
package battery.consumption

class TrackingEnabledSetter(
    val tracker: BatteryConsumptionTracker,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        tracker.charging = value
        val interval = tracker.currentInterval
        if (interval != null && !interval.wasCharged) {
            interval.wasCharged = value
        }
    }
}
