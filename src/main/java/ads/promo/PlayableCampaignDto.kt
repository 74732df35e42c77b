/*
 * Extends the campaign entry with a campaign URL, free-form template parameters and resource URL
 * lists. Gson fills the inherited fields and these new ones alike.
 */
package ads.promo

import com.google.gson.annotations.SerializedName as ConfigKey

class PlayableCampaignDto : CampaignDto() {

    @field:ConfigKey("campaign_url")
    var campaignUrl: String? = null
        private set

    @field:ConfigKey("template_params")
    var templateParams : Map<String, Any?>? = null
        private set

    @field:ConfigKey("resources")
    var resources : PlayableResourcesDto? = null
        private set

    /**
     * Prints only the inherited type, id and weight, leaving out the playable-specific fields.
     */
    override fun toString() : String {
        return "PlayableCampaignDto{type=${promoType}, id=$promoId, weight=$weight}"
    }
}
