package ad.config

/**
 * One reading of the battery broadcast: charge [level], [temperature] in degrees Celsius, health
 * [status] (a BatteryManager.BATTERY_HEALTH_* code) and whether a charger is plugged in.
 */
data class ConsentSource(
    val level: Int,
    val temperature: Float,
    val status: Int,
    val isPlugged: Boolean,
)
