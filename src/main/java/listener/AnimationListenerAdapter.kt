package listener

import android.view.animation.Animation

/**
 * An animation listener that runs [onEnd] when the animation ends. [kind] tells its users apart
 * (1: the consent content shows, 0: it hides); both act the same way.
 */
class AnimationListenerAdapter(private val onEnd: () -> Unit, val kind: Int) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        onEnd()
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
