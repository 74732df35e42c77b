// Stand-in for com.amazon.device.ads.DTBAdResponse: a bid for one of the requested sizes.
package com.amazon.device.ads

class DTBAdResponse(val adSize: DTBAdSize, val customTargets: Map<String, String>) {
    val defaultDisplayAdsRequestCustomParams: Map<String, List<String>>
        get() = customTargets.mapValues { listOf(it.value) }

    override fun toString(): String = "DTBAdResponse(slotUuid=${adSize.slotUUID}, ${adSize.width}x${adSize.height})"
}
