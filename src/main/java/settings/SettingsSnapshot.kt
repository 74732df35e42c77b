package settings

import app.typeface.adapter.ConfigTypeAdapter
import flags.FeatureFlagSet

/**
 * Crash reporting settings as fetched, valid until [expiresAtMillis]; the on-demand values limit
 * how often reports are sent when asked for.
 */
data class SettingsSnapshot(
    val expiresAtMillis: Long,
    val sessionData: ConfigTypeAdapter,
    val featureFlags: FeatureFlagSet,
    val onDemandUploadRatePerMinute: Double,
    val onDemandBackoffBase: Double,
    val onDemandBackoffStepDurationSeconds: Int,
)
