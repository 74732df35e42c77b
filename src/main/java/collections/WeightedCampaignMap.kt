package collections

import android.content.Context
import android.content.IntentFilter
import app.campaign.CampaignInfo
import java.util.TreeMap
import kotlin.random.Random

/**
 * Two holders under one name. Built with a [Random], it is a weighted pool of campaigns: each key
 * of [weightedMap] is the running weight total up to and including its campaign, and [next] draws
 * one campaign with probability weight / [totalWeight]. Built with a context and an intent filter,
 * it holds the two for a broadcast receiver.
 */
class WeightedCampaignMap private constructor(
    private val random: Random?,
    private val receiverContext: Context?,
    private val receiverFilter: IntentFilter?,
) {
    constructor(random: Random) : this(random, null, null)

    constructor(context: Context, filter: IntentFilter) : this(null, context, filter)

    var totalWeight: Int = 0

    val weightedMap: TreeMap<Int, CampaignInfo> = TreeMap()

    val context: Context
        get() = receiverContext!!

    val filter: IntentFilter
        get() = receiverFilter!!

    @Synchronized
    fun next(): CampaignInfo? {
        if (totalWeight <= 0) return null
        return weightedMap.ceilingEntry(random!!.nextInt(totalWeight) + 1)?.value
    }

    override fun toString(): String = "WeightedCampaignMap(totalWeight=$totalWeight, campaigns=${weightedMap.values.map { it.id }})"
}
