/*
 * Holds one promo campaign entry that Gson fills by reflection, matching JSON keys through
 * SerializedName imported as ConfigKey. Each field stays null when its key is absent, and the
 * private setters leave Gson as the only writer outside the class. The class is open so that
 * subclasses can add fields for other campaign kinds.
 */
package ads.promo

import com.google.gson.annotations.SerializedName as ConfigKey

@Suppress("MemberVisibilityCanBePrivate")
open class CampaignDto {

    @field:ConfigKey("promo_type")
    var promoType : String? = null
        private set
    @field:ConfigKey("promo_id")
    var promoId : String? = null
        private set

    @field:ConfigKey("weight")
    var weight : Int? = null
        private set

    @field:ConfigKey("s_start")
    var sessionStart : Int? = null
        private set
    @field:ConfigKey("s_interval")
    var sessionInterval : Int? = null
        private set
    @field:ConfigKey("s_count")
    var sessionCount : Int? = null
        private set

    @field:ConfigKey("app_package_name")
    var appPackageName: String? = null
        private set
    @field:ConfigKey("click_url")
    var clickUrl: String? = null
        private set
    @field:ConfigKey("impression_url")
    var impressionUrl: String? = null
        private set
}
