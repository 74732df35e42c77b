/*
 * Draws runs of adjacent RecyclerView items whose view types are in decoratedViewTypes as rounded
 * groups. getDividerType classifies each visible child by whether its neighbours are decorated;
 * onDraw turns that into the corner mode of a clipping RoundedOutlineProvider, and onDrawOver
 * draws the divider under every decorated child except a group's last or a lone one.
 */
package app.consent2

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorrafen.modules.R
import com.moloco.sdk.internal.publisher.v_2

internal class DividerDecoration(context: Context, private val decoratedViewTypes: Set<Int>) : RecyclerView.ItemDecoration() {

    private val dividerHeight = context.resources.getDimension(R.dimen.divider_height)
    /**
     * The !! makes construction throw if the drawable cannot be loaded.
     */
    private val divider: Drawable = v_2.k0(context, R.drawable.list_divider)!!

    // 3: alone in its group, 2: last of a group, 1: first of a group, 4: anything else
    private fun getDividerType(parent: RecyclerView, view: View): Int {
        val holder = parent.getChildViewHolder(view)
        val viewType = holder.itemViewType
        // Only attached holders are found, so an off-screen neighbour gives null and counts as
        // undecorated, ending the group. Example: three decorated rows give 1, 4, 2.
        val prevViewType = parent.findViewHolderForAdapterPosition(holder.bindingAdapterPosition - 1)?.itemViewType
        val nextViewType = parent.findViewHolderForAdapterPosition(holder.bindingAdapterPosition + 1)?.itemViewType

        if (viewType in decoratedViewTypes) {
            if (!prevViewType.isDecoratedType() && !nextViewType.isDecoratedType()) {
                return 3
            }
            if (prevViewType.isDecoratedType() && !nextViewType.isDecoratedType()) {
                return 2
            }
            if (!prevViewType.isDecoratedType() && nextViewType.isDecoratedType()) {
                return 1
            }
        }

        return 4
    }

    private fun Int?.isDecoratedType(): Boolean = decoratedViewTypes.contains(this)

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (viewPos in 0 until parent.childCount) {
            val child = parent.getChildAt(viewPos)
            val decorationType = getDividerType(parent, child)
            val outlineProvider = child.outlineProvider
            // A provider with a different mode is updated in place; in every other case, including
            // an equal mode, a new provider is set, undecorated children getting mode 4.
            if (outlineProvider is RoundedOutlineProvider && outlineProvider.cornerMode != decorationType) {
                outlineProvider.cornerMode = decorationType
                child.invalidateOutline()
            } else {
                child.outlineProvider = RoundedOutlineProvider(decorationType, dividerHeight)
                child.clipToOutline = true
            }
        }
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        canvas.save()

        val padding = Rect()
        divider.getPadding(padding)

        for (viewPos in 0 until parent.childCount) {
            val child = parent.getChildAt(viewPos)
            val holder = parent.getChildViewHolder(child)
            val viewType = holder.itemViewType
            val decorationType = getDividerType(parent, child)

            // Modes 2 and 3 end a group, so nothing is drawn below them.
            if (viewType !in decoratedViewTypes || decorationType == 2 || decorationType == 3) {
                continue
            }

            val decoratedBounds = Rect()
            parent.getDecoratedBoundsWithMargins(child, decoratedBounds)

            val dividerStart = child.left + padding.left
            val dividerEnd = child.right
            // Bottom follows the decorated bounds, margins included, adjusted by a value computed
            // from translationY; the top sits the divider's intrinsic height above it.
            val dividerBottom = decoratedBounds.bottom + v_2.z0(child.translationY)
            val dividerTop = dividerBottom - divider.intrinsicHeight

            divider.setBounds(dividerStart, dividerTop, dividerEnd, dividerBottom)
            divider.draw(canvas)
        }

        canvas.restore()
    }
}
