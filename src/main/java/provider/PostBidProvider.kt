package provider

import app.ads.dalvavel.DalvaVelConfig
import bidding.provider.BidProvider
import java.util.SortedMap

/**
 * The base of a network's post-bid provider: its config [a] and its ad unit ids by price [m0],
 * from which the prices to bid with are looked up (entries without an id are skipped).
 */
abstract class PostBidProvider : BidProvider {
    abstract fun a(): DalvaVelConfig

    abstract fun m0(): SortedMap<*, *>

    override fun config(): DalvaVelConfig = a()

    @Suppress("UNCHECKED_CAST")
    private fun unitsFrom(price: Double) = (m0() as SortedMap<Double, Any?>).tailMap(price)
        .entries.filter { it.value != null }

    override fun priceFor(floor: Double): Pair<Double, String>? =
        unitsFrom(floor).firstOrNull()?.let { it.key to it.value.toString() }

    override fun findPrice(price: Double): Pair<String, Double>? =
        priceFor(price)?.let { it.second to it.first }

    override fun pricesFrom(price: Double, count: Int): List<Pair<String, Double>> =
        unitsFrom(price).take(count).map { it.value.toString() to it.key }
}
