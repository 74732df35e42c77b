/*
 * Immutable banner settings for the MAX mediator: the shared enabled flag, ad unit id and extra
 * params, plus a second ad unit id with its switch settings.
 */
package app.maxconfig

import adconfig.BannerMediatorConfig

internal data class MaxBannerMediatorConfigImpl(
    override val isEnabled: Boolean,
    override val adUnitId: String,
    val adUnitIdSwitchEnabled: Boolean,
    val adUnitIdSecond: String,
    val adUnitIdSwitchImpressionsCount: Int,
    val adUnitIdSwitchBackTimeoutSeconds: Long,
    override val extraParams: Map<String, String>
) : MaxMediatorConfig, BannerMediatorConfig
