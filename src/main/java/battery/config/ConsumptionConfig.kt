package battery.config

/** Whether the battery consumption is tracked. */
interface ConsumptionConfig {
    val isEnabled: Boolean
}
