package ads.adunit

/** How a banner ad unit's load ended. */
enum class AdUnitStatus {
    SUCCEEDED,
    FAILED,
}
