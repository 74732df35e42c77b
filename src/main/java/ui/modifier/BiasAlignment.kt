/*
 * Places content of a packed width/height size inside a packed space. Each axis offset is half the
 * free space scaled by one plus its bias. The horizontal bias is mirrored for right-to-left
 * layouts.
 */
package ui.modifier

import com.moloco.sdk.internal.publisher.nativead.i_2
import com.moloco.sdk.internal.publisher.v_2
import ui.density.LayoutDirection

class BiasAlignment(val horizontalBias: Float, val verticalBias: Float) : Alignment {

    fun align(
        size: Long,
        space: Long,
        layoutDirection: LayoutDirection
    ): Long {
        // Sizes carry the width in the high 32 bits and the height in the low 32 bits.
        val centerX = ((space shr 32).toInt() - (size shr 32).toInt()) / 2.0f
        val centerY = ((space and 0xffffffffL).toInt() - (size and 0xffffffffL).toInt()) / 2.0f
        // Only the horizontal bias flips direction; vertical placement ignores layout direction.
        val horizontalBiasAdjusted = if (layoutDirection == LayoutDirection.Ltr) {
            horizontalBias
        } else {
            horizontalBias * -1
        }
        val xBias = (1 + horizontalBiasAdjusted)
        val yBias = (1 + verticalBias)
        // Example: space width 200 and size width 100 give centerX 50. Bias 1 in Ltr yields x 100
        // (right edge), bias 0 yields 50, and bias -1 yields 0.
        val x = centerX * xBias
        val y = centerY * yBias
        return i_2.f(v_2.z0(x), v_2.z0(y))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BiasAlignment) return false
        // Float.compareTo treats NaN as equal to itself and 0.0 as different from -0.0, matching
        // Float.hashCode.
        if (horizontalBias.compareTo(other.horizontalBias) != 0) return false
        if (verticalBias.compareTo(other.verticalBias) != 0) return false
        return true
    }

    override fun hashCode(): Int {
        var result = horizontalBias.hashCode()
        result = 31 * result + verticalBias.hashCode()
        return result
    }

    override fun toString(): String {
        return "BiasAlignment(horizontalBias=$horizontalBias, verticalBias=$verticalBias)"
    }
}
