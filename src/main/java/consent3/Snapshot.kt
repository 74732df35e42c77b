package consent3

/**
 * The selectors that turn a LAT or region value into a plain change for
 * [AdsManager.prepareAdsFlow]'s merged stream.
 */
enum class Snapshot : (Any?) -> Any? {
    LAT_SELECTOR,
    APPLIES_SELECTOR;

    override fun invoke(value: Any?): Any? = Unit
}
