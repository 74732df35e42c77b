/*
 * Holds a fixed corner size in dp and converts it to pixels through the given Density, ignoring
 * the shape size passed in.
 */
package ui.shape

import ui.density.Density
import units.Dp

class CornerSize(val size: Float) : CornerSizeCalculator {

    override fun toPx(
        shapeSize: Long,
        density: Density,
    ) = density.toPx(size)

    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CornerSize) return false

        // Sizes are compared with Dp.areEqual rather than plain Float equality.
        if (!Dp.areEqual(size, other.size)) return false
        return true
    }

    override fun hashCode(): Int {
        return size.hashCode()
    }

    /**
     * A size of 4f prints as "CornerSize(size = 4.0.dp)".
     */
    override fun toString(): String {
        return "CornerSize(size = $size.dp)"
    }
}
