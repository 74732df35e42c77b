/*
 * Per-placement settings: an integer enabled value and a campaign list whose entries may
 * themselves be null.
 */
package ads.promo

import com.google.gson.annotations.SerializedName as ConfigKey

data class PlacementConfigDto (
    @field:ConfigKey("enabled") val enabled : Int? = null,
    @field:ConfigKey("campaigns") var campaigns: List<CampaignDto?>? = null
)
