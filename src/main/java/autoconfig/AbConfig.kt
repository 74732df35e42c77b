package autoconfig

import com.google.gson.annotations.SerializedName

/** The groups to give when the server's have not come within [timeoutSeconds] of a session start. */
data class AbConfig(
    @SerializedName("groups") val groups: Map<String, String> = emptyMap(),
    @SerializedName("timeout") val timeoutSeconds: Long = 0L,
)
