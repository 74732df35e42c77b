package bidding.provider

import app.ads.dalvavel.DalvaVelConfig
import com.lorrafen.ads.AdNetwork

/**
 * A network's post-bid side: whether it may bid, its [config] (price floor step and priority) and
 * its ad units by price.
 */
interface BidProvider {
    val adNetwork: AdNetwork

    fun isEnabled(): Boolean

    fun isInitialized(): Boolean

    fun config(): DalvaVelConfig

    /** The ad unit to bid with at [floor]: its price and name, or null when none is priced there. */
    fun priceFor(floor: Double): Pair<Double, String>?

    /** The ad unit priced at or above [price]: its name and price. */
    fun findPrice(price: Double): Pair<String, Double>?

    /** Up to [count] ad units from [price] upwards, each as its name and price. */
    fun pricesFrom(price: Double, count: Int): List<Pair<String, Double>>

    /** The price of [adUnit], 0 when none of this provider's ad units has that name. */
    fun priceOf(adUnit: String): Double = pricesFrom(0.0, Int.MAX_VALUE).firstOrNull { it.first == adUnit }?.second ?: 0.0
}
