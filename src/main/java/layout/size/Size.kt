/*
 * Holds a width and a height as Dimension values, with equality and hashing on both sides, so
 * instances with the same sides can stand in for each other as keys.
 */
package layout.size

import coil.size.Dimension
import coil.size.Dimension as v_2

/**
 * Compared by value on width and height. Empty uses Dimension.Undefined for both.
 */
class Size(
    val width: v_2,
    val height: v_2
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Size) return false
        if (width != other.width) return false
        if (height != other.height) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is width.hashCode() * 31 + height.hashCode(), so swapping the two sides usually
        // changes it.
        val result = width.hashCode() * 31
        return height.hashCode() + result
    }

    override fun toString(): String {
        return "Size(width=$width, height=$height)"
    }

    companion object {
        val Empty =
            Size(
                Dimension.Undefined,
                Dimension.Undefined
            )
    }
}
