/*
 * Immutable settings for rewarded ads. They cover whether the ads run, whether they may show
 * offline, a retry strategy list, placements, whether to wait for DalvaVel, mediator and DalvaVel
 * configs, an optional thread limit and a price ceiling. Constructor values of concrete types are
 * stored under wider interface types. equals, hashCode and toString cover all nine fields by hand
 * in one fixed order.
 */
package app.rewarded.config

import app.ads.config.MediatorConfig
import app.ads.config.MediatorConfig2
import app.ads.config.PriceCeilingConfig
import app.subscriptions.InterstitialConfig
import util.HashUtils
import dalvavel.config.DalvaVelConfig
import dalvavel.config.DalvaVelConfigImpl

public class RewardedConfig(
    public val isEnabled: Boolean,
    public val showWithoutConnection: Boolean,
    retryStrategy: ArrayList<*>,
    public override val placements: Set<*>,
    public val shouldWaitDalvaVel: Boolean,
    mediatorConfig: MediatorConfig2,
    dalvaVelConfig: DalvaVelConfigImpl,
    public val threadCountLimit: Int?,
    public val priceCeiling: PriceCeilingConfig,
) : InterstitialConfig  {
    /**
     * The constructor takes the concrete ArrayList, MediatorConfig2 and DalvaVelConfigImpl types
     * but exposes only the wider interfaces.
     */
    public val retryStrategy: List<*> = retryStrategy
    public val mediatorConfig: MediatorConfig = mediatorConfig
    public val dalvaVelConfig: DalvaVelConfig = dalvaVelConfig

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only another RewardedConfig can be equal; any other InterstitialConfig implementation
        // never is.
        if (other !is RewardedConfig) return false
        if (isEnabled != other.isEnabled) return false
        if (showWithoutConnection != other.showWithoutConnection) return false
        // Collections compare by their elements, so distinct list or set instances with equal
        // contents still match.
        if (retryStrategy != other.retryStrategy) return false
        if (placements != other.placements) return false
        if (shouldWaitDalvaVel != other.shouldWaitDalvaVel) return false
        if (mediatorConfig != other.mediatorConfig) return false
        if (dalvaVelConfig != other.dalvaVelConfig) return false
        // The comparison is null-aware: two null limits are equal, but null and any number are
        // not.
        if (threadCountLimit != other.threadCountLimit) return false
        if (priceCeiling != other.priceCeiling) return false
        return true
    }

    override fun hashCode(): Int {
        var result = if (isEnabled) 1 else 0
        // An enabled config with showWithoutConnection true gives 31 * 1 + 1 = 32 here, and both
        // flags false give 0.
        result = 31 * result + if (showWithoutConnection) 1 else 0
        // The helper returns the accumulated hash already multiplied by 31
        result = HashUtils.combineHash(retryStrategy, 31 * result, 31) + placements.hashCode()
        result = 31 * result + if (shouldWaitDalvaVel) 1 else 0
        result = 31 * result + mediatorConfig.hashCode()
        result = 31 * result + dalvaVelConfig.hashCode()
        // A null limit contributes 0, the same as a limit of 0, so the two collide in the hash and
        // are told apart only by equals.
        result = 31 * result + (threadCountLimit?.hashCode() ?: 0)
        result = 31 * result + priceCeiling.hashCode()
        return result
    }

    override fun toString(): String {
        // The label reads RewardedConfigImpl rather than this class's name.
        return "RewardedConfigImpl(" +
                "isEnabled=$isEnabled, " +
                "showWithoutConnection=$showWithoutConnection, " +
                "retryStrategy=$retryStrategy, " +
                "placements=$placements, " +
                "shouldWaitDalvaVel=$shouldWaitDalvaVel, " +
                "mediatorConfig=$mediatorConfig, " +
                "dalvaVelConfig=$dalvaVelConfig, " +
                "threadCountLimit=$threadCountLimit, " +
                "priceCeiling=$priceCeiling" +
                ")"
    }


}
