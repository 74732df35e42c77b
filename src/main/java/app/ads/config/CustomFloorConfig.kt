/*
 * Groups a floor switch, the endCycle flag and an ordered list of floor values, and compares and
 * hashes instances by all three.
 */
package app.ads.config

class CustomFloorConfig(
    val enabled: Boolean,
    val endCycle: Boolean,
    val floors: List<Double>
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as CustomFloorConfig
        if (enabled != other.enabled) return false
        if (endCycle != other.endCycle) return false
        // List equality goes element by element in order, so floors [1.0, 2.0] and [2.0, 1.0] make
        // the configs unequal.
        if (floors != other.floors) return false
        return true
    }

    override fun hashCode(): Int {
        var result = if (enabled) 1 else 0
        result = 31 * result + (if (endCycle) 1 else 0)
        result = 31 * result + floors.hashCode()
        return result
    }

    override fun toString(): String {
        return "CustomFloorConfigImpl(isEnabled=$enabled, endCycle=$endCycle, floors=$floors)"
    }

}
