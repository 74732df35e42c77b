package app.maxconfig

/**
 * A MAX mediator ad unit: whether it is on, its id and the extra parameters sent with it.
 */
interface MaxMediatorConfig {
    val isEnabled: Boolean

    val adUnitId: String

    val extraParams: Map<String, String>
}
