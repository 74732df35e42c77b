/*
 * Pairs an enabled flag with a ceiling price for each integer key, held sorted by key; equality
 * and hashing use both.
 */
package app.ads.config

import java.util.SortedMap
import java.util.TreeMap

class PriceCeilingConfig(
    val enabled: Boolean,
    priceCeiling: TreeMap<Int, Double>
) {

    /**
     * Typed as SortedMap but holds the same TreeMap object that was passed in, not a copy, so
     * later changes made through that reference show up here.
     */
    val priceCeiling: SortedMap<Int, Double> = priceCeiling

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PriceCeilingConfig

        if (enabled != other.enabled) return false
        if (priceCeiling != other.priceCeiling) return false

        return true
    }

    override fun hashCode(): Int {
        var result = if (enabled) 1 else 0
        result = 31 * result + priceCeiling.hashCode()
        return result
    }

    override fun toString(): String {
        return "PriceCeilingConfigImpl(isEnabled=$enabled, priceCeiling=$priceCeiling)"
    }

}
