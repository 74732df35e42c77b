/*
 * Transition-backed one-argument lambda: mode 0 reports whether the argument differs, by !=, from
 * the transition's targetState, and any other mode ignores the argument and returns a new
 * ComposeEffectHandle for the transition.
 */
package app.ads.render2

import animation.Transition
import effects.ComposeEffectHandle
import kotlin.jvm.internal.Lambda

class ValueObserver(
    @JvmField val state: Transition,
    @JvmField val mode: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return mode.let {
            when (it) {
                0 -> {
                    val current = state.targetState
                    p1 != current
                }
                else -> ComposeEffectHandle(state, 1)
            }
        }
    }
}
