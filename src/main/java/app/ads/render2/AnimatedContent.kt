/*
 * Restartable composable lambda with two modes, fixed by which constructor was used. Mode 0
 * derives an animated float from a Transition and draws the content inside a box node whose
 * graphics layer uses that float as alpha. The float starts at 1 or 0 depending on whether this
 * content's value is the transition's current state, and heads to 1 or 0 depending on whether it
 * is the target. Mode 1 forwards the stored arguments to a ComposableBlock. The fields are shared
 * between the modes, so what state, slot and content hold depends on the mode.
 */
package app.ads.render2

import androidx.compose.ui.platform.i0_2
import animation.AnimationSpec
import animation.Transition
import animation.VectorConverters
import compose.lambda.ComposableBlock
import compose.runtime.Applier
import compose.runtime.ComposeHelpers
import compose.runtime.ComposeScope2
import compose.runtime.ComposerMarkers
import compose.runtime.SkippableUpdater
import kotlin.jvm.internal.Lambda
import layout.BoxLayouts
import ui.modifier.Alignments
import ui.modifier.EmptyModifier
import ui.node.NodeUpdaters

/**
 * Mode 0 draws [value] inside a box whose alpha follows the transition; mode 1 re-invokes a composable block.
 */
class AnimatedContent : Lambda<Unit>, Function2<ComposeScope2, Int, Unit> {

    /**
     * Set to 0 by the transition constructor and 1 by the ComposableBlock constructor; it selects
     * the branch in renderFloatAnimation.
     */
    @JvmField val mode: Int
    @JvmField val state: Any?
    @JvmField val value: Any?
    @JvmField val slot: Any?
    @JvmField val content: Any?
    @JvmField val flags: Int

    constructor(block: ComposableBlock, value: Any?, slot: Any?, content: Any?, flags: Int) : super(2) {
        mode = 1
        state = block
        this.value = value
        this.slot = slot
        this.content = content
        this.flags = flags
    }

    /**
     * In this mode state holds the Transition and slot holds the AnimationSpec, and mode 0 casts
     * them back in that pairing.
     */
    constructor(
        transition: Transition,
        flags: Int,
        animationSpec: AnimationSpec,
        value: Any?,
        content: Function3<*, *, *, *>
    ) : super(2) {
        mode = 0
        state = transition
        this.flags = flags
        slot = animationSpec
        this.value = value
        this.content = content
    }

    @Suppress("UNCHECKED_CAST")
    fun renderFloatAnimation(composer: ComposeScope2, i: Int) {
        when (mode) {
            0 -> {
                // Skips when the changed bits under mask 0xb equal 2 and the composer may skip: i
                // = 2 or 6 skips, while i = 4 runs.
                if ((i and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                val transition = state as Transition
                // ContentBlock mode 0 returns its stored spec, so the segment argument passed
                // below does not change which spec is used.
                val specBlock = ContentBlock(slot as AnimationSpec, 0)
                composer.startReplaceableGroup(-1338768149)
                val converter = VectorConverters.FLOAT
                composer.startReplaceableGroup(-142660079)
                val current = transition.currentState
                composer.startReplaceableGroup(-438678252)
                val target = value
                // Equality uses ==, so value must compare equal to a transition state for that end
                // of the animation to be 1.
                val isTarget = if (current == target) 1.0f else 0.0f
                composer.endReplaceableGroup()
                val initialAlpha: Float = isTarget
                val targetState = transition.targetState.value
                composer.startReplaceableGroup(-438678252)
                // For a switch from A to B, the content whose value is B gets initial 0 and target
                // 1 and fades in, while the content for A gets 1 and 0 and fades out.
                val mappedAlpha = if (targetState == target) 1.0f else 0.0f
                composer.endReplaceableGroup()
                // The result must be a State holding a Number, because AlphaBlock casts its value
                // to Number.
                val alphaState = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2.O(
                    transition, initialAlpha, mappedAlpha,
                    specBlock.invoke(transition.segment, composer, 0) as AnimationSpec,
                    converter, "FloatAnimation", composer
                )
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                val base = EmptyModifier.INSTANCE
                composer.startReplaceableGroup(1157296644)
                val stateChanged = composer.changed(alphaState)
                var layerBlock = composer.rememberedValue()
                // The layer block is rebuilt only when alphaState differs from the last
                // composition or nothing has been remembered yet; otherwise the same lambda
                // instance is reused.
                if (stateChanged || layerBlock === ComposerMarkers.EMPTY) {
                    layerBlock = AlphaBlock(alphaState, 0)
                    composer.updateRememberedValue(layerBlock)
                }
                composer.endReplaceableGroup()
                val layerModifier = androidx.compose.ui.graphics.a_2.g(base, layerBlock as Function1<*, *>)
                val block = content as Function3<Any?, ComposeScope2, Int, Unit>
                composer.startReplaceableGroup(733328855)
                val measurePolicy = BoxLayouts.rememberMeasurePolicy(Alignments.TOP_START, false, composer)
                composer.startReplaceableGroup(-1323940314)
                val density = composer.consume(i0_2.e)
                val layoutDirection = composer.consume(i0_2.k)
                val viewConfiguration = composer.consume(i0_2.p)
                val factory = NodeUpdaters.factory
                val materializer = com.moloco.sdk.internal.publisher.v_2.t0(layerModifier)
                // Node emission below expects an Applier; if the composer's applier is not one,
                // invalidApplier is called before continuing.
                if (composer.applier !is Applier) {
                    ComposeHelpers.invalidApplier()
                }
                composer.startReusableNode()
                // On first composition a new node is built from the factory; on recomposition the
                // existing node at this position is reused.
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                ComposeHelpers.setUpdaterValue(composer, measurePolicy, NodeUpdaters.setMeasurePolicy)
                ComposeHelpers.setUpdaterValue(composer, density, NodeUpdaters.setDensity)
                ComposeHelpers.setUpdaterValue(composer, layoutDirection, NodeUpdaters.setLayoutDirection)
                ComposeHelpers.setUpdaterValue(composer, viewConfiguration, NodeUpdaters.setViewConfiguration)
                composer.enableReusing()
                materializer.invoke(SkippableUpdater(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                composer.startReplaceableGroup(-2137368960)
                // flags shr 9 and 0x70 moves bits 13 to 15 of flags into bits 4 to 6: flags =
                // 0xE000 gives 0x70, and flags = 0x2000 gives 0x10.
                block.invoke(target, composer, flags shr 9 and 0x70)
                // Closes the content groups and the layout node
                kotlin.reflect.jvm.internal.impl.builtins.a_2.r(composer, false, false, true, false)
                composer.endReplaceableGroup()
            }
            else -> {
                // Mode 1 passes value, slot and content straight to the block, with the lowest bit
                // of flags set.
                val block = state as ComposableBlock
                val extra = content
                block.invoke(value, slot, extra, composer, flags or 1)
            }
        }
    }

    override fun invoke(p1: ComposeScope2, p2: Int) {
        renderFloatAnimation(p1, p2)
    }
}
