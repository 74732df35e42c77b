package app.ads.loader

import app.ads.impression.ImpressionId

/**
 * What a banner post-bid auction asks its loaders for: the impression and the game's placement
 * (which some loaders read as [adUnit] or [adUnitId]).
 */
class AdUnitRequest(@JvmField val impressionId: ImpressionId, @JvmField val placement: String) {
    val id: ImpressionId get() = impressionId

    val adUnit: String get() = placement

    val placementId: String get() = placement

    val position: String get() = placement

    @JvmField
    val adUnitId: String = placement
}
