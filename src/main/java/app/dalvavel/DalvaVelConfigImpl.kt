/*
 * Immutable PostBidConfig holding an auction config, a sorted map of instance ids and an enabled
 * flag, with equality and hashing over all three.
 */
package app.dalvavel

import app.ads.dalvavel.AuctionConfig
import adconfig.PostBidConfig
import java.util.SortedMap
import java.util.TreeMap

class DalvaVelConfigImpl(
    @JvmField val auctionConfig: AuctionConfig,
    instanceIds: TreeMap<*, *>,
    @JvmField val enabled: Boolean,
) : PostBidConfig {

    /**
     * Exposes the constructor's TreeMap through the SortedMap type.
     */
    @JvmField
    val instanceIds: SortedMap<*, *> = instanceIds

    override fun getAuctionConfig(): AuctionConfig = auctionConfig

    override fun isEnabled(): Boolean = enabled

    override fun toString(): String = "IronSourceDalvaVelConfigImpl(" +
            "isEnabled=$enabled, " +
            "instanceIds=$instanceIds, " +
            "auctionConfig=$auctionConfig" +
            ")"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DalvaVelConfigImpl) return false

        if (enabled != other.enabled) return false
        if (instanceIds != other.instanceIds) return false
        if (auctionConfig != other.auctionConfig) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same fields as equals, so equal objects hash equally; enabled true starts at 1,
        // then each field folds in as 31 * result + hash.
        var result = if (enabled) 1 else 0
        result = 31 * result + instanceIds.hashCode()
        result = 31 * result + auctionConfig.hashCode()
        return result
    }
}
