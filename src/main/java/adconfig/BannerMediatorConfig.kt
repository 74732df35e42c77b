package adconfig

/**
 * The banner mediator's ad unit as the banner code reads it.
 */
interface BannerMediatorConfig {
    val isEnabled: Boolean

    val adUnitId: String

    val extraParams: Map<String, String>
}
