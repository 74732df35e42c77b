/*
 * A concrete provider for one placement kind, picked by mode. Mode 1 gives the rewarded tag and
 * default config, and any other value gives the interstitial ones. For the storage key, mode 0
 * uses the interstitial key and any other value the rewarded key. setDocumentListener replaces the
 * config that currentConfig returns. In RANDOM mode it also wipes stored impressions and rebuilds
 * the random selector from the new campaigns. Impressions are saved as JSON through the settings'
 * preferences and gson.
 */
package ad.campaign

import ad.log.CampaignLog
import ads.campaign.CampaignFilter
import ads.crosspromo.InterstitialPlacementConfig
import ads.crosspromo.PlacementConfig
import app.campaign.InterstitialPlayableCampaignInfo
import ads.crosspromo.RewardedPlacementConfig
import app.campaign.RewardedPlayableCampaignInfo
import com.google.gson.reflect.TypeToken
import lanvitec.settings.LanviTecSettings
import java.util.TreeMap

private const val ortTag = "[RewardedProvider]"
private const val itsTag = "[InterstitialProvider]"

class CampaignProvider(
    storage: LanviTecSettings,
    filter: CampaignFilter,
    campaignFilter: CampaignFilter,
    otherFilter: CampaignFilter,
    private val mode: Int
) :
    BaseCampaignProvider(
        storage,
        if (mode != 1) itsTag else ortTag,
        filter,
        campaignFilter,
        otherFilter
    ) {
    /**
     * Starts with a default config until setDocumentListener delivers one, so selection can run
     * before any config arrives.
     */
    var config: PlacementConfig =
        if (mode != 1) InterstitialPlacementConfig.createDefault()
        else RewardedPlacementConfig.createDefault()

    override fun currentConfig(): PlacementConfig = config

    override fun setDocumentListener(value: PlacementConfig) {
        // Saving an empty map clears stored show-once progress when the placement switches to
        // random order.
        val stopDict = emptyMap<String, Int>()
        config = value

        when (value.selectionMode()) {
            CampaignOrderType.RANDOM -> {
                saveImpressions(stopDict)
                // Rebuilding here means the next random pick is drawn only from the new campaign
                // list.
                cacheLazy.rebuildMap(value.campaigns())
            }

            CampaignOrderType.SHOW_ONCE -> {}
        }

        if (CampaignLog.isEnabled) {
            val enabled = value.isEnabled
            val orderMode = value.selectionMode()
            val items = value.campaigns()
            // Each campaign is cast to the mode's playable info type so that its inner id can be
            // logged.
            val ids = when (mode) {
                0 -> items.map { (it as InterstitialPlayableCampaignInfo).playableCampaignInfo.id }
                else -> items.map { (it as RewardedPlayableCampaignInfo).playableCampaignInfo.id }
            }
            CampaignLog.logger.info("$tag Config received. Enabled: $enabled, mode: $orderMode\n\tcampaigns: $ids")
        }
    }

    override fun saveImpressions(impressionMap: Map<String, Int>) {
        storage.apply {
            val key = when (mode) {
                0 -> "campaign_interstitial_impressions"
                else -> "campaign_rewarded_impressions"
            }
            val map = gson.toJson(impressionMap)
            // apply() writes the edit in the background rather than blocking the caller.
            preferences.edit().putString(key, map).apply()
        }
    }

    override fun readStoredImpressions(): Map<String, Int> {
        return when (mode) {
            0 -> {
                val json = requireNotNull(storage.preferences.getString("campaign_interstitial_impressions", ""))
                // The elvis fallback makes a null parse result read as no stored impressions.
                storage.gson.fromJson<Map<String, Int>>(json, object : TypeToken<Map<String, Int>>() {}.type)
                    ?: TreeMap()
            }

            else -> {
                val json = requireNotNull(storage.preferences.getString("campaign_rewarded_impressions", ""))
                storage.gson.fromJson<Map<String, Int>>(json, object : TypeToken<Map<String, Int>>() {}.type)
                    ?: TreeMap()
            }
        }
    }
}
