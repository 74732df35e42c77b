package battery.consumption

/**
 * The battery at one moment of a tracking interval: charge [level], [health] code,
 * [temperature] in degrees Celsius, and the wall-clock [timestamp].
 */
data class BatterySnapshot(
    val level: Int,
    val health: Int,
    val temperature: Float,
    val timestamp: Long,
)
