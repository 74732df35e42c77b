/*
 * Graphics-layer lambda that, on each invoke, reads the Number held by alpha and writes it as a
 * float into the scope's alpha; both mode branches assign the same value.
 */
package app.ads.render2

import androidx.compose.ui.graphics.GraphicsLayerScope
import compose.runtime.State
import kotlin.jvm.internal.Lambda

class AlphaBlock(
    @JvmField val alpha: State,
    @JvmField val mode: Int
) : Lambda<Unit>(1), Function1<GraphicsLayerScope, Unit> {

    fun applyAlpha(scope: GraphicsLayerScope) {
        mode.let {
            when (it) {
                0 -> {
                    // A state holding anything other than a Number throws ClassCastException at
                    // this cast.
                    val value = (alpha.value as Number).toFloat()
                    scope.alpha = value
                }
                else -> {
                    val snapshotInv = SnapshotLocks.converter
                    scope.alpha = (alpha.value as Number).toFloat()
                }
            }
        }
    }

    override fun invoke(p1: GraphicsLayerScope) {
        applyAlpha(p1)
    }
}
