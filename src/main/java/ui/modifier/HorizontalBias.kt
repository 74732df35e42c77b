/*
 * Computes a one-axis offset from free space and a bias, mirroring the bias for right-to-left
 * layouts.
 */
package ui.modifier

import com.moloco.sdk.internal.publisher.v_2
import ui.density.LayoutDirection

class HorizontalBias(val bias: Float) : AlignmentHorizontal {

    fun align(size: Int, layoutDirection: LayoutDirection): Int {
        // Example: size 100 gives centerX 50. In Ltr, bias -1 gives 0, 0 gives 50 and 1 gives 100;
        // in Rtl, bias 1 gives 0.
        val centerX = size / 2.0f
        val adjustBias = if (layoutDirection == LayoutDirection.Ltr) {
            bias
        } else {
            bias * -1
        }
        val finalBias = 1 + adjustBias
        return v_2.z0(centerX * finalBias)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HorizontalBias) return false
        return bias.compareTo(other.bias) == 0
    }

    override fun hashCode(): Int {
        return bias.hashCode()
    }

    override fun toString(): String {
        return "Horizontal(bias=$bias)"
    }
}
