package app.ads.render2

import androidx.compose.ui.layout.Placeable.PlacementScope
import androidx.compose.ui.layout.Placeable

/**
 * Places content at position plus inset, adding x and y halves separately; position (10, 20) with
 * inset (3, 4) gives (13, 24).
 */
class PlaceAtOffset(val content: Placeable, val position: Long, val inset: Long) : Function1<PlacementScope, Unit>
{
    override fun invoke(layout: PlacementScope) {
        // offsets are packed with x in the high and y in the low 32 bits
        with(layout) { content.place(
            (position shr 32).toInt() + (inset shr 32).toInt(),
            (position and 0xffffffffL).toInt() + (inset and 0xffffffffL).toInt()
        ) }
    }
}
