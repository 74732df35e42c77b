/*
 * Minimal MAX mediator settings: an enabled flag, an ad unit id and extra key-value parameters.
 */
package app.maxconfig

internal data class MaxMediatorConfigImpl(
    override val isEnabled: Boolean,
    override val adUnitId: String,
    override val extraParams: Map<String, String>
) : MaxMediatorConfig
