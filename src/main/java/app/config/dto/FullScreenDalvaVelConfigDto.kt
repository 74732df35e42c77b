package app.config.dto

import com.google.gson.annotations.SerializedName as ConfigKey

/**
 * This class implements DalvaVelConfig2, so parsed post-bid config can be used as one directly.
 * DalvaVelConfig2 fixes the property names and types, and the ConfigKey strings fix the keys. The
 * singular key pound_hard_step fills the list poundHardSteps.
 */
data class FullScreenDalvaVelConfigDto(
    @field:ConfigKey("enabled")
    override val isEnabled: Int?,
    @field:ConfigKey("tmax")
    override val auctionTimeoutMillis: Long?,
    @field:ConfigKey("min_price")
    override val minPrice: Double?,
    @field:ConfigKey("price_floor_step")
    override val priceFloorStep: Double?,
    @field:ConfigKey("networks")
    override val networks: Set<String>?,
    @field:ConfigKey("pound_count")
    override val poundCount: Int?,
    @field:ConfigKey("pound_thread")
    override val poundThreadCount: Int?,
    @field:ConfigKey("pound_soft_step")
    override val poundSoftStep: Double?,
    @field:ConfigKey("pound_hard_step")
    override val poundHardSteps: List<Double>?,
    @field:ConfigKey("pound_networks")
    override val poundNetworks: Set<String>?,
) : DalvaVelConfig2
