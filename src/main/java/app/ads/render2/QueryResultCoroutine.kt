package app.ads.render2

import animation.ValueAnimator
import kotlinx.coroutines.CoroutineScope
import ui.density.IntSize

/**
 * Animates to the target size and, when the end reason is 2, passes the start size
 * and the final value to the finished listener.
 */
suspend fun queryResultCoroutine(owner: AnimData, targetSize: Long, state: SizeAnimationModifier, scope: CoroutineScope)
{
    val result = ValueAnimator.animate(owner.animatable, IntSize(targetSize), state.animationSpec)
    // The listener runs only for end reason 2. It receives the stored start size and the final
    // value, not targetSize.
    if (result.endReason == 2) {
        val listener = state.finishedListener
        if (listener != null) {
            val startSize = owner.startSize
            listener.invoke(IntSize(startSize), result.endState.current.value)
        }
    }
}
