/*
 * Converts between dp, sp and pixel values using the density factor and font scale supplied by the
 * implementing class.
 */
package ui.density

import com.moloco.sdk.internal.publisher.v_2
import geometry.Size

interface Density {
    val density: Float
    fun getFontScale(): Float

    /**
     * Either infinity maps to Int.MAX_VALUE before v_2.z0 is reached; at density 2, an input of
     * 1.5 gives 3f first.
     */
    fun roundToPx(f: Float): Int {
        val px = toPx(f)
        return if (px.isInfinite()) Int.MAX_VALUE else v_2.z0(px)
    }

    fun toPx(f: Float): Float = f * density
    fun toPxFromSp(sp: Long): Float {
        // 0x100000000L is the packed unit type of Sp
        check(TextUnitType.areEqual(TextUnit.getType(sp), 0x100000000L)) { "Only Sp can convert to Px" }
        // Sp scales by both font scale and density: 10sp at font scale 1.5 and density 2 gives 30
        // px.
        return density * (getFontScale() * TextUnit.getValue(sp))
    }

    fun toDp (i: Int): Float = i / density
    /**
     * An unspecified DpSize yields Size.UNSPECIFIED instead of converting its width and height.
     */
    fun toSize(size: Long): Long = if (size != DpSize.UNSPECIFIED) {
        kotlin.jvm.internal.l_2.f(toPx(DpSize.getWidth(size)), toPx(DpSize.getHeight(size)))
    } else Size.UNSPECIFIED
}
