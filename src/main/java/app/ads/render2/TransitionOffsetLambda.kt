/*
 * Maps each enter/exit state to either a size (kind 0) or an offset (any other kind) for a
 * size-changing transition. Both read the modifier's current expand and shrink values on every
 * call.
 */
package app.ads.render2

import ui.density.IntOffset
import ui.density.IntSize
import ui.density.LayoutDirection
import ui.modifier.BiasAlignment

class TransitionOffsetLambda(val modifier: ChangeSize, val fullSize: Long, val kind: Int) : Function1<EnterExitState, Any>
{
    override operator fun invoke(state: EnterExitState): Any {
        return when (kind) {
            0 -> {
                val expand = modifier.expand.value
                // A missing expand or shrink leaves the full size in place, so that state does not
                // resize.
                val expandedSize = if (expand != null) expand.size(IntSize(fullSize)).packedValue else fullSize
                val shrink = modifier.shrink.value
                val shrunkSize = if (shrink != null) shrink.size(IntSize(fullSize)).packedValue else fullSize
                // Entering starts from the expanded size, Visible uses the full size, and exiting
                // ends at the shrunk size.
                val size = when (state) {
                    EnterExitState.PreEnter -> expandedSize
                    EnterExitState.Visible -> fullSize
                    EnterExitState.PostExit -> shrunkSize
                }
                IntSize(size)
            }
            else -> {
                val offset: Long
                // The offset is zero unless both alignments are set and differ. Even then, only
                // PostExit with a shrink value can give a non-zero offset.
                if (modifier.currentAlignment == null) {
                    offset = IntOffset.Zero
                } else {
                    val alignment = modifier.alignment
                    if (alignment.value == null) {
                        offset = IntOffset.Zero
                    } else if (modifier.currentAlignment == alignment.value) {
                        offset = IntOffset.Zero
                    } else {
                        offset = when (state) {
                            EnterExitState.PreEnter -> IntOffset.Zero
                            EnterExitState.Visible -> IntOffset.Zero
                            EnterExitState.PostExit -> {
                                val shrink = modifier.shrink.value
                                if (shrink != null) {
                                    val targetSize = shrink.size(IntSize(fullSize)).packedValue
                                    // Both alignments position the shrunk size inside the full
                                    // size, left to right. The x and y differences become the
                                    // offset; for example, a target x of 50 and a current x of 0
                                    // gives an x shift of 50.
                                    val targetOffset = (alignment.value!! as BiasAlignment).align(fullSize, targetSize, LayoutDirection.Ltr)
                                    val currentOffset = (modifier.currentAlignment!! as BiasAlignment).align(fullSize, targetSize, LayoutDirection.Ltr)
                                    com.moloco.sdk.internal.publisher.nativead.i_2.f(
                                        (targetOffset shr 32).toInt() - (currentOffset shr 32).toInt(),
                                        (targetOffset and 0xffffffffL).toInt() - (currentOffset and 0xffffffffL).toInt()
                                    )
                                } else {
                                    IntOffset.Zero
                                }
                            }
                        }
                    }
                }
                IntOffset(offset)
            }
        }
    }
}
