package app.bidding3

import app.money.MoneyUtils
import java.util.SortedMap
import java.util.TreeMap

/**
 * Price maps as the config gives them: prices in minor units.
 */
object PriceMaps {

    /**
     * The same ids keyed by price; a null map gives an empty one.
     */
    @JvmStatic
    fun toTreeMap(prices: SortedMap<*, *>?): TreeMap<Double, String> {
        val result = TreeMap<Double, String>()
        prices?.forEach { (price, id) -> result[MoneyUtils.fromMinorUnits((price as Number).toDouble())] = id as String }
        return result
    }
}
