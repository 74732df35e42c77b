package postbidbase

import adnetwork.init.AdNetworkWrapper
import app.ads.bidmachine.BidAdapter
import app.ads.dalvavel.DalvaVelConfig
import com.lorrafen.ads.AdNetwork
import dalvavel.DalvaVelConfigImpl
import provider.PostBidProvider
import java.util.SortedMap
import java.util.TreeMap

/**
 * BidMachine's post-bid side of one format: it has no ad units and bids for the whole app, so it
 * asks at the very floor it is given (with an empty ad unit name); [getConfig] is the format's config.
 */
abstract class DalvaVelAdapterBase(private val network: BidAdapter) : PostBidProvider() {
    override val adNetwork: AdNetwork = AdNetwork.BIDMACHINE_DALVAVEL

    abstract fun getConfig(): DalvaVelConfig

    abstract fun createConfig(): DalvaVelConfigImpl

    override fun a(): DalvaVelConfig = getConfig()

    /** No ad units: BidMachine takes the floor itself. */
    override fun m0(): SortedMap<*, *> = TreeMap<Double, String>()

    override fun isEnabled(): Boolean = getConfig().isEnabled

    override fun isInitialized(): Boolean = (network as AdNetworkWrapper<*>).isInitialized

    override fun priceFor(floor: Double): Pair<Double, String>? = floor to ""

    override fun findPrice(price: Double): Pair<String, Double>? = "" to price

    override fun pricesFrom(price: Double, count: Int): List<Pair<String, Double>> = listOf("" to price).take(count)
}
