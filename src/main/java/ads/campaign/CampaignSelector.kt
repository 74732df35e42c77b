/*
 * Builds a lookup of the campaigns that pass every filter, keyed by cumulative weight, so a
 * campaign can be drawn in proportion to its weight. rebuildMap replaces randomMap with a freshly
 * built map, then resets mapHolder to null.
 */
package ads.campaign

import app.campaign.CampaignInfo
import collections.WeightedCampaignMap
import logs.AppLogs
import java.util.concurrent.atomic.AtomicReference
import java.util.logging.Level
import kotlin.random.Random

class CampaignSelector(
  val logTag: String,
  val filters: Set<CampaignFilter>
) {


  val mapHolder: AtomicReference<CampaignInfo?> = AtomicReference(null)
  var randomMap: WeightedCampaignMap? = null
  val random: Random = Random(System.currentTimeMillis())

  fun matchesFilters(campaign: CampaignInfo?): Boolean {
    // A null campaign never matches, and with an empty filter set any non-null campaign does.
    return if (campaign == null) false
    else filters.all { filter -> filter.matches(campaign) }
  }

  fun rebuildMap(campaigns: List<CampaignInfo>) {
    val newMap = WeightedCampaignMap(
      random = random
    )

    campaigns.asSequence()
      .filter { matchesFilters(it) }
      .forEach { campaignInfo ->
        campaignInfo.weight.let { weight ->
          if (weight != null && weight > 0) {
            synchronized(newMap) {
              newMap.totalWeight += weight
              // Keys are running totals, so weights 2 and 3 give keys 2 and 5.
              newMap.weightedMap[newMap.totalWeight] = campaignInfo
            }
          }
        }
      }

    randomMap = newMap
    mapHolder.set(null)
    val debugLogger = AppLogs.logger
    if (debugLogger.enabled) {
      debugLogger.delegate.log(Level.FINE, "$logTag random map: $randomMap")
    }
  }
}
