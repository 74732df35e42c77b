package ui.shape

import ui.density.Density

/** A corner size that resolves to pixels for a packed shape size and a density. */
interface CornerSizeCalculator {
    fun toPx(shapeSize: Long, density: Density): Float
}
