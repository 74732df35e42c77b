package app.adunit

/**
 * Pairs an ad unit id with its type, with value equality on both.
 */
data class TypedAdUnit(
    /**
     * Receiving adUnitId.
     */
    val id: String,

    /**
     * Receiving adUnit type.
     */
    val type: AdUnitType,
)
