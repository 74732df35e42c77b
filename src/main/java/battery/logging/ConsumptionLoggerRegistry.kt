package battery.logging

import logging.DebugLogger

/** Holds the logger of the battery consumption tracking. */
object ConsumptionLoggerRegistry {
    val logger = DebugLogger("Consumption", "com.lorrafen.battery.consumption")
}
