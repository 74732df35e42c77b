/*
 * Rewarded settings form one Gson tree in which the mediator, dalvavel and price_ceiling keys fill
 * nested objects. Yes/no options such as show_without_connection arrive as Int flags, and each key
 * left out stays null.
 */
package app.config.dto

import com.google.gson.annotations.SerializedName as ConfigKey

data class RewardedConfigDto(
    @ConfigKey("enabled")
    val isEnabled: Int? = null,

    @ConfigKey("placements")
    val placements: Set<String>? = null,

    @ConfigKey("retry_strategy")
    val retryStrategy: List<Long>? = null,

    @ConfigKey("show_without_connection")
    val shouldShowWithoutConnection: Int? = null,

    @ConfigKey("wait_dalvavel")
    val shouldWaitDalvaVel: Int? = null,

    @ConfigKey("mediator")
    val mediatorConfig: MediatorConfigDto? = null,

    @ConfigKey("dalvavel")
    val dalvaVelConfig: FullScreenDalvaVelConfigDto? = null,

    @ConfigKey("thread_count_limit")
    val threadCountLimit: Int? = null,

    @ConfigKey("price_ceiling")
    val priceCeiling: PriceCeilingDto? = null,
) {
    /**
     * The mediator block holds an Int enabled flag, a network name, a Long timeout under tmax and
     * a nested custom_floor object, all null when left out.
     */
    data class MediatorConfigDto(
        @ConfigKey("enabled")
        val isEnabled: Int? = null,

        @ConfigKey("network")
        val network: String? = null,

        @ConfigKey("tmax")
        val timeout: Long? = null,

        @ConfigKey("custom_floor")
        val customFloorConfig: CustomFloorConfigDto? = null,
    )
}
