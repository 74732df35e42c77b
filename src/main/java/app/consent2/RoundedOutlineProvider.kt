/*
 * Supplies a rounded-rectangle outline with radius cornerRadius for a view, and cornerMode picks
 * which corners stay rounded.
 */
package app.consent2

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

class RoundedOutlineProvider(var cornerMode: Int, val cornerRadius: Float) : ViewOutlineProvider() {

    // Shifts the outline past the top and/or bottom edge so the corners on that side fall outside the view
    override fun getOutline(view: View, outline: Outline) {
        var top = 0
        // Modes 1 to 4 map to branches 0 to 3. Example with radius 16 on a view 100 high: mode 1
        // spans 0..116 (top corners round), mode 2 spans -16..100 (bottom corners round), mode 3
        // spans 0..100 (all four round), and mode 4 spans -16..116 (none round). Any other mode
        // throws.
        when (cornerMode - 1) {
            0 ->top = 0
            1 ->top = cornerRadius.toInt()
            2 ->top = 0
            3 ->top = cornerRadius.toInt()
            else -> throw NoWhenBranchMatchedException()
        }
        val top2 = 0 - top
        val measuredWidth = view.width
        val measuredHeight = view.height
        when (cornerMode - 1) {
            0 ->top = cornerRadius.toInt()
            1 ->top = 0
            2 ->top = 0
            3 ->top = cornerRadius.toInt()
            else -> throw NoWhenBranchMatchedException()
        }
        outline.setRoundRect(0,
            top2,
            measuredWidth,
            measuredHeight + top,
            cornerRadius)
    }

}
