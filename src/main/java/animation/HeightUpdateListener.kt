package animation

import android.animation.ValueAnimator
import android.view.View

/**
 * Sets [view]'s height to each animated value of an Int animator, while [content] changes what
 * the view holds.
 */
class HeightUpdateListener(
    private val view: View,
    private val content: View,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val params = view.layoutParams ?: return
        params.height = animation.animatedValue as Int
        view.layoutParams = params
        content.invalidate()
    }
}
