/*
 * Checks packed Long geometry: pack puts x in the high 32 bits and y in the low 32, and a DpSize
 * holds width and height as two float bit patterns the same way.
 */
package ui

import org.junit.Assert.assertEquals
import org.junit.Test
import ui.density.Density
import ui.density.DpSize
import ui.density.LayoutDirection
import ui.modifier.BiasAlignment

/** The packed sizes and offsets that the copied Compose value types compute with. */
class PackedGeometryTest {
    /**
     * Masking y keeps a negative y from setting the high bits, which pack(-50, -50) relies on.
     */
    private fun pack(x: Int, y: Int) = (x.toLong() shl 32) or (y.toLong() and 0xFFFFFFFFL)

    @Test
    fun biasAlignmentPlacesByBiasAndMirrorsOnlyXForRtl() {
        val alignment = BiasAlignment(1f, -1f)
        // With bias (1, -1), a 100x50 box in 300x150 lands at x = (300-100)·(1+1)/2 = 200, y = 0.
        assertEquals(pack(200, 0), alignment.align(pack(100, 50), pack(300, 150), LayoutDirection.Ltr))
        assertEquals(pack(0, 0), alignment.align(pack(100, 50), pack(300, 150), LayoutDirection.Rtl))
        // Content larger than the space gives a negative offset.
        assertEquals(pack(-50, -50), BiasAlignment(0f, 0f).align(pack(200, 200), pack(100, 100), LayoutDirection.Ltr))
    }

    @Test
    fun densityScalesDpSizesAndSpButKeepsUnspecified() {
        val density = object : Density {
            override val density = 2f
            override fun getFontScale() = 1.5f
        }
        val dpSize = (10f.toRawBits().toLong() shl 32) or 20f.toRawBits().toLong()
        val px = density.toSize(dpSize)
        assertEquals(20f, DpSize.getWidth(px))
        assertEquals(40f, DpSize.getHeight(px))
        assertEquals(DpSize.UNSPECIFIED, density.toSize(DpSize.UNSPECIFIED))
        assertEquals(30f, density.toPxFromSp(0x100000000L or 10f.toRawBits().toLong()), 0f)
    }
}
