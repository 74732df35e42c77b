/*
 * Plain value holder for RateConfig; as a data class, two configs with the same flag, schedule
 * numbers, version and dialog texts compare equal.
 */
package app.rate

internal data class RateConfigImpl(
    override val isEnabled: Boolean,
    override val start: Int,
    override val interval: Int,
    override val limit: Int,
    override val version: Int,
    override val title: String,
    override val message: String,
    override val ok: String,
    override val cancel: String,
) : RateConfig
