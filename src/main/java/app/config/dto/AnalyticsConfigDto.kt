/*
 * Maps the analytics section of a JSON config through Gson, binding keys with the aliased
 * SerializedName annotation. Every property is nullable with a null default, so any key absent
 * from the payload stays null.
 */
package app.config.dto

import com.google.gson.annotations.SerializedName as ConfigKey

/**
 * Property serverSizeEvents is read from key server_side_events, so search by the key when tracing
 * it.
 */
data class AnalyticsConfigDto(
    @ConfigKey("ets") val etsConfig: EtsConfigDto? = null,
    @ConfigKey("general_params_sending_enabled") val generalParamsSendingEnabled: Int? = null,
    @ConfigKey("cache_size_event") val cacheSizeEventConfig: CacheSizeEventConfigDto? = null,
    @ConfigKey("server_side_events") val serverSizeEvents: ServerSideEventConfigDto? = null,
    @ConfigKey("segment") val segment: String? = null,
    @ConfigKey("adjust_revenue") val sendAdjustRevenue: Int? = null
) {
    /**
     * Flags are Int, not Boolean, so the consumers decide which numbers mean on.
     */
    data class EtsConfigDto(
        @ConfigKey("enabled") val isEnabled: Int? = null,
        @ConfigKey("event_lt") val eventLifetimeDays: Int? = null,
        @ConfigKey("batch_tth") val batchTimeThresholdSeconds: Long? = null,
        @ConfigKey("batch_th") val batchThresholdCount: Int? = null
    )

    data class CacheSizeEventConfigDto(
        @ConfigKey("enabled") val enabled: Int? = null,
        @ConfigKey("threshold_mb") val thresholdMb: Long? = null,
        @ConfigKey("snapshot_deep") val snapshotDepth: Int? = null,
        @ConfigKey("min_snapshot_file_size_bytes") val minSnapshotFileSizeBytes: Long? = null,
        @ConfigKey("interval") val interval: Int? = null
    )

    data class ServerSideEventConfigDto(
        @ConfigKey("enabled") val enabled: Int? = null
    )
}
