package app.config.dto

import com.google.gson.annotations.SerializedName as ConfigKey

/**
 * One A/B test of the "ab_groups" list: its name, the group given to this user and the server
 * events sent with it.
 */
data class AbTestDto(
    @ConfigKey("name") val name: String? = null,
    @ConfigKey("group") val group: String? = null,
    @ConfigKey("custom_events") val customEvents: List<ServerEventDto>? = null,
) {
    data class ServerEventDto(
        @ConfigKey("name") val name: String? = null,
        @ConfigKey("params") val params: Map<String, Any>? = null,
    )
}
