/*
 * Three-argument lambda whose mode picks one of several unrelated bodies. These bodies return a
 * stored animation spec, build relocation or state-callback modifiers under remembered values,
 * apply a materialized modifier to a node, construct a native-ad object, draw an image, player or
 * text composable, or return a stream step. The required type of target and of p1 to p3 differs
 * per mode, and a wrong type throws ClassCastException at the cast. Modes 5 and 6 share
 * renderMedium, and modes 1 and 2 share composeModifier; each of these branches on mode again.
 */
package app.ads.render2

import android.app.Activity
import androidx.compose.ui.platform.LocalView
import animation.AnimationSpec
import app.ads.render.AdComposables
import compose.runtime.ComposeHelpers
import compose.runtime.ComposeScope2
import compose.runtime.ComposerMarkers
import compose.runtime.SkippableUpdater
import effects.TransformStep
import kotlin.jvm.internal.Lambda
import layout.ContentScope
import layout.Insets
import layout.Sizing
import material.TextComposables
import relocation.RelocationModifier
import relocation.RelocationRequester
import relocation.RelocationRequesterImpl
import relocation.ViewRelocationParent
import streams.Clause
import streams.ClauseBlock
import streams.Collector
import streams.Transform
import text.FontWeights
import tracking.StateCallbackElement
import tracking.StateHolder
import tracking.TrackedStates
import ui.graphics.ColorConstants
import ui.layout.ScaleModes
import ui.modifier.Modifier
import ui.node.NodeUpdaters

/**
 * Three-argument lambda shared by several call sites; [mode] selects the body that runs.
 */
class ContentBlock(
    @JvmField val target: Any?,
    @JvmField val mode: Int
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    /**
     * Called only from invoke modes 5 and 6: mode 5 draws an image with vertical padding 11, and
     * any other mode draws an ad player with padding 6.
     */
    fun renderMedium(scope: ContentScope, composer: ComposeScope2, i: Int) {
        mode.let {
            when (it) {
                5 -> {
                    // Bit 4 or bit 2 records whether scope changed, unless the caller's bits under
                    // 0xe already say so. With i = 16 and scope unchanged, dirty is 18 and 18 and
                    // 0x5b is 18, so a skipping composer skips. With i = 20, dirty stays 20 and 20
                    // and 0x5b is 16, so the body runs.
                    val dirty = if ((i and 0xe) == 0) i or (if (composer.changed(scope)) 4 else 2) else i
                    if ((dirty and 0x5b) == 18 && composer.skipping) {
                        composer.skipToGroupEnd()
                        return
                    }
                    // target must be a b_2 whose j is an h_2 here, and an e_2 in the other branch.
                    val data = (target as com.moloco.sdk.internal.publisher.nativead.ui.templates.b_2).j
                        as com.moloco.sdk.internal.publisher.nativead.ui.templates.h_2
                    val pad = com.moloco.sdk.internal.publisher.nativead.ui.templates.d_2.a
                    val verticalPadding = 11f
                    val finalModifier = AdComposables.onClickModifier(
                        Sizing.fill(ContentScope.padding(scope, Insets(pad, verticalPadding, pad, verticalPadding))),
                        data.b
                    )
                    val scale = ScaleModes.DEFAULT
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.e_2.d(
                        data.a, "main image", finalModifier, null, null, null, scale,
                        0.0f, null, 0, composer, 1572912, 952
                    )
                }
                else -> {
                    val dirty = if ((i and 0xe) == 0) i or (if (composer.changed(scope)) 4 else 2) else i
                    if ((dirty and 0x5b) == 18 && composer.skipping) {
                        composer.skipToGroupEnd()
                        return
                    }
                    val template = target as com.moloco.sdk.internal.publisher.nativead.ui.templates.b_2
                    val data = template.j as com.moloco.sdk.internal.publisher.nativead.ui.templates.e_2
                    val pad = com.moloco.sdk.internal.publisher.nativead.ui.templates.d_2.a
                    val verticalPadding = 6f
                    val finalModifier = AdComposables.onClickModifier(
                        Sizing.fill(ContentScope.padding(scope, Insets(pad, verticalPadding, pad, verticalPadding))),
                        data.b
                    )
                    val background = ColorConstants.BACKGROUND
                    // This is the same value as data.b, and it is passed in all three positions of
                    // u_2.
                    val callback = (template.j as com.moloco.sdk.internal.publisher.nativead.ui.templates.e_2).b
                    val clickHandlers =
                        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.u_2(
                            callback, callback, callback
                        )
                    AdComposables.adPlayer(
                        data.a, finalModifier, background, null, null, null, null, null, clickHandlers,
                        null, null, null, composer, 819662208, 0, 3088
                    )
                }
            }
        }
    }

    fun composeModifier(modifier: Modifier, composer: ComposeScope2): Modifier {
        val empty = ComposerMarkers.EMPTY
        return mode.let {
            when (it) {
                // Mode 1 remembers a ViewRelocationParent keyed on the current LocalView, then a
                // RelocationModifier keyed on that parent, so both are rebuilt when the view
                // changes and reused otherwise.
                1 -> {
                    composer.startReplaceableGroup(-992853993)
                    composer.startReplaceableGroup(-1031410916)
                    val view = composer.consume(LocalView)
                    composer.startReplaceableGroup(1157296644)
                    val viewChanged = composer.changed(view)
                    var parent = composer.rememberedValue()
                    if (viewChanged || parent === empty) {
                        parent = ViewRelocationParent(view)
                        composer.updateRememberedValue(parent)
                    }
                    composer.endReplaceableGroup()
                    val relocationParent = parent as ViewRelocationParent
                    composer.endReplaceableGroup()
                    composer.startReplaceableGroup(1157296644)
                    val parentChanged = composer.changed(relocationParent)
                    var remembered = composer.rememberedValue()
                    if (parentChanged || remembered === empty) {
                        remembered = RelocationModifier(relocationParent)
                        composer.updateRememberedValue(remembered)
                    }
                    composer.endReplaceableGroup()
                    val requesterModifier = remembered as RelocationModifier
                    val requester = target as RelocationRequester
                    // The disposable effect, keyed on the requester, is added only for a
                    // RelocationRequesterImpl; any other requester gets the modifier without it.
                    if (requester is RelocationRequesterImpl) {
                        ComposeHelpers.disposableEffect(requester, EffectBlock(9, requester, requesterModifier), composer)
                    }
                    composer.endReplaceableGroup()
                    requesterModifier
                }
                else -> {
                    // Mode 2 remembers one StateHolder with no key and sets it to INITIAL when it
                    // is created, so a new holder is built only when nothing has been remembered
                    // yet.
                    composer.startReplaceableGroup(-1689569019)
                    composer.startReplaceableGroup(-492369756)
                    var remembered = composer.rememberedValue()
                    if (remembered === empty) {
                        val created = StateHolder()
                        remembered = created
                        created.state = TrackedStates.INITIAL
                        composer.updateRememberedValue(remembered)
                    }
                    composer.endReplaceableGroup()
                    val holder = remembered as StateHolder
                    // The element joins the holder with the target callback and is appended after
                    // the incoming modifier.
                    val result = modifier.then(StateCallbackElement(holder, target as Function1<*, *>))
                    composer.endReplaceableGroup()
                    result
                }
            }
        }
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return mode.let {
            when (it) {
                // Returns the stored spec whatever p1 is; AnimatedContent relies on this to supply
                // the spec for its transition.
                0 -> {
                    val composer = p2 as ComposeScope2
                    composer.startReplaceableGroup(438406499)
                    val spec = target as AnimationSpec
                    composer.endReplaceableGroup()
                    spec
                }
                1 -> composeModifier(p1 as Modifier, p2 as ComposeScope2)
                2 -> composeModifier(p1 as Modifier, p2 as ComposeScope2)
                // p1's composer receives the node update, while p2's composer is used to
                // materialize target; p3 is not read.
                3 -> {
                    val updaterComposer = (p1 as SkippableUpdater).composer
                    val composer = p2 as ComposeScope2
                    val materialized = kotlin.jvm.internal.l_2.p(composer, target as Modifier)
                    updaterComposer.startReplaceableGroup(509942095)
                    ComposeHelpers.setUpdaterValue(updaterComposer, materialized, NodeUpdaters.setModifier)
                    updaterComposer.endReplaceableGroup()
                    Unit
                }
                // Builds and returns an i_2 from the activity, the service, the bid's a field,
                // both provider fields and the shared transformer, without composing anything.
                4 -> {
                    val activity = p1 as Activity
                    val userEventService = p2 as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.j_2
                    val bid = p3 as com.moloco.sdk.internal.ortb.model.d_2
                    val adProvider = target as com.moloco.sdk.internal.publisher.nativead.e_2
                    val viewProvider = adProvider.a
                    val urlTransformer = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.u_2.a
                    val adm = bid.a
                    val linkHandler = adProvider.b
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.i_2(
                        activity, userEventService, adm, viewProvider, linkHandler, urlTransformer
                    )
                }
                5 -> {
                    renderMedium(p1 as ContentScope, p2 as ComposeScope2, (p3 as Number).toInt())
                    Unit
                }
                6 -> {
                    renderMedium(p1 as ContentScope, p2 as ComposeScope2, (p3 as Number).toInt())
                    Unit
                }
                // With changed = 16 or 18, changed and 0x51 is 16, so a skipping composer skips;
                // changed = 17 gives 17, so the body runs.
                7 -> {
                    val composer = p2 as ComposeScope2
                    val changed = (p3 as Number).toInt()
                    if ((changed and 0x51) == 16 && composer.skipping) {
                        composer.skipToGroupEnd()
                        return Unit
                    }
                    // A null target is drawn as an empty string.
                    val label = target as String?
                    TextComposables.text(
                        label ?: "", null,
                        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.v_2.b, 0L, null,
                        FontWeights.BUTTON, null, 0L, null, null, 0L, 2, false, 1, null, null, composer,
                        196992, 3120, 55258
                    )
                    Unit
                }
                else -> {
                    val collector = p1 as Collector
                    val step: Lambda<*>
                    when (it) {
                        // Mode 8 pairs p3 with the Transform target and the collector; every other
                        // mode in this branch wraps target as a Clause with p2.
                        8 -> step = TransformStep(p3, target as Transform, collector, 27)
                        else -> step = ClauseBlock(0, target as Clause, p2)
                    }
                    step
                }
            }
        }
    }
}
