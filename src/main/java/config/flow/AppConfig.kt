package config.flow

/**
 * The own event server's settings from the remote config ("analytics"): whether sending is on, how
 * many days a stored event lives, the batch time and count thresholds, and whether general params
 * are sent.
 */
interface AppConfig {
    val isEnabled: Boolean
    val eventLifetimeDays: Int
    val batchTimeThresholdSeconds: Long
    val batchThresholdCount: Int
    val generalParamsSendingEnabled: Boolean
    /** How long the server counts as unavailable after a failed send, before back-off doubles it. */
    val serverTimeoutSeconds: Int
}

data class AppConfigImpl(
    override val isEnabled: Boolean,
    override val eventLifetimeDays: Int,
    override val batchTimeThresholdSeconds: Long,
    override val batchThresholdCount: Int,
    override val generalParamsSendingEnabled: Boolean,
    override val serverTimeoutSeconds: Int = 30,
) : AppConfig
