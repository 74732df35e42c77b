// Stand-in for Compose Material's internal ripple instance (RippleIndicationInstance and its
// StateLayer, androidx.compose.material.ripple), which no served version exposes: presses start and
// end ripples, hover and focus fade a state layer in and out.
package androidx.compose.material.ripple

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.State
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Starts a ripple for each press and ends it on release or cancel. */
interface PressHandler {
    fun onPress(press: PressInteraction.Press, scope: CoroutineScope)

    fun onRelease(press: PressInteraction.Press)

    val interactionState: InteractionState
}

/** The alpha of the state layer for a hovered and for a focused component. */
class LayerAlpha(val hover: Float, val focus: Float)

/** The hover and focus layer: the interactions under way, the one shown, and its alpha. */
class InteractionState(val animatable: State<LayerAlpha>) {
    val interactions: MutableList<Interaction> = mutableListOf()
    var current: Interaction? = null
    val alpha = Animatable(0f)
}

/** Fades the layer of [state] to [target]. */
class AnimateTo(
    private val state: InteractionState,
    private val target: Float,
    private val spec: AnimationSpec<Float>,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        state.alpha.animateTo(target, spec)
    }
}

/** Fades the layer of [state] out. */
class AnimateOut(
    private val state: InteractionState,
    private val spec: AnimationSpec<Float>,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        state.alpha.animateTo(0f, spec)
    }
}

object FontStyleUtils {
    /** The layer's default fade: 15 ms, linear. */
    @JvmField
    val spec: AnimationSpec<Float> = TweenSpec(15, 0, LinearEasing)
}
