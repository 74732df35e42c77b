/*
 * Reads cross-promotion impression counts from a dedicated SharedPreferences file created through
 * AnalyticsPartnerSets, using one key per campaign.
 */
package lanvitec.settings

import android.content.Context
import android.content.SharedPreferences
import app.executor.AnalyticsPartnerSets
import com.google.gson.Gson

class LanviTecSettings(context: Context) : LanviTecConfig {

    val preferences: SharedPreferences =
        AnalyticsPartnerSets.createPreferences(context, "com.lorrafen.ads.CROSS_PROMO_SETTINGS")
    val gson: Gson = Gson()
    override fun getImpressionCount(campaignId: String): Int {
        // The campaign id replaces the placeholder, so "abc" reads the key
        // cross_promo_abc_impressions; a missing key yields 0.
        return preferences.getInt("cross_promo_<campaign_id>_impressions".replace(
            "<campaign_id>", campaignId, false
        ), 0)
    }
}
