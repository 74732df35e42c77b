/*
 * Holds the interstitial ad settings as an immutable data class implementing InterstitialConfig.
 * Of its fields, only placements overrides an interface member. Equality, hashCode and copy are
 * generated from all fields.
 */
package app.interstitial4

import app.subscriptions.InterstitialConfig
import app.ads.config.MediatorConfig
import app.ads.config.PriceCeilingConfig
import dalvavel.config.DalvaVelConfig

data class InterstitialConfigImpl(
    val isEnabled: Boolean,
    val showWithoutConnection: Boolean,
    val retryStrategy: List<Int>,
    override val placements: Set<String>,
    val delay: Long,
    val shouldWaitDalvaVel: Boolean,
    val gameDataConfig: InterstitialGameDataConfigImpl,
    val lanviTecConfig: LanviTecConfig,
    val userActionDelay: Int,
    val mediatorConfig: MediatorConfig,
    val dalvaVelConfig: DalvaVelConfig,
    val threadCountLimit: Int?,
    val priceCeiling: PriceCeilingConfig,
    val forceCloseConfig: ForceCloseConfig,
) : InterstitialConfig
