// Stand-in for Coil's internal Dimension.toPx (coil.size), which no served version exposes.
package pixels

import coil.size.Dimension
import coil.size.Scale

object PixelSizes {
    /** The pixels of [dimension]; an undefined one gives the bound that leaves [scale] free. */
    @JvmStatic
    fun toPx(dimension: Dimension, scale: Scale): Int = when (dimension) {
        is Dimension.Pixels -> dimension.px
        else -> when (scale) {
            Scale.FILL -> Int.MIN_VALUE
            Scale.FIT -> Int.MAX_VALUE
        }
    }
}
