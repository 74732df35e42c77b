/*
 * Reduces successive Region values to a Pair of (just moved into the EU, latest region). For
 * example, a previous US and a new EU give (true, EU), while EU followed by EU gives (false, EU).
 */
package consent.vendorlist

import consent.applies.Region

internal class RegionReducer : Function2<Any?, Any?, Any?> {
    override fun invoke(accumulator: Any?, value: Any?): Any {
        val acc = accumulator as Pair<*, *>
        val region = value as Region
        return Pair(
            acc.second as Region != Region.EU && region == Region.EU,
            region
        )
    }

    companion object {
        @JvmField
        val INSTANCE = RegionReducer()
    }
}
