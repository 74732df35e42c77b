/*
 * Restart lambda that re-invokes one of seven composable calls with the arguments stored at
 * construction. Each call receives changed with its lowest bit set and index as stored. invoke
 * sends variants 0 to 2 to renderOverlay and all other variants to renderContent, whose else
 * branch catches every variant other than 3, 4 and 5. The three constructors differ only in
 * argument order and types, so each call site can fill the shared fields in its own order.
 */
package app.ads.render2

import animation.AnimationSpec
import app.ads.render.AdComposables
import compose.runtime.ComposeHelpers
import compose.runtime.ComposeScope2
import kotlin.jvm.internal.Lambda
import material.Colors
import material.Shapes
import material.Typography
import render.model.AdController
import render.model.AdEventCallback
import render.model.AdModel
import ui.modifier.Modifier
import ui.shape.Shape

/**
 * Restart lambda shared by several composables; [variant] selects which one is re-invoked.
 */
class ContentLambda : Lambda<Unit>, Function2<ComposeScope2, Int, Unit> {

    /**
     * Set by the caller of the constructor; it also decides how each field is cast in the render
     * methods.
     */
    @JvmField val variant: Int
    @JvmField val modifier: Any?
    @JvmField val data: Any?
    @JvmField val extra: Any?
    @JvmField val callback: Any?
    @JvmField val changed: Int
    /**
     * Passed on as the last argument of every call.
     */
    @JvmField val index: Int

    constructor(
        modifier: Modifier,
        data: Any?,
        extra: Any?,
        callback: Any?,
        changed: Int,
        index: Int,
        variant: Int
    ) : super(2) {
        this.variant = variant
        this.modifier = modifier
        this.data = data
        this.extra = extra
        this.callback = callback
        this.changed = changed
        this.index = index
    }

    constructor(
        data: Any?,
        extra: Function0<*>,
        callback: Function<*>,
        modifier: Modifier,
        changed: Int,
        index: Int,
        variant: Int
    ) : super(2) {
        this.variant = variant
        this.data = data
        this.extra = extra
        this.callback = callback
        this.modifier = modifier
        this.changed = changed
        this.index = index
    }

    /**
     * Only this constructor accepts a non-Modifier value for modifier, which variant 1 needs
     * because it casts that field to Typography.
     */
    constructor(
        data: Any?,
        modifier: Any?,
        extra: Any?,
        callback: Function<*>,
        changed: Int,
        index: Int,
        variant: Int
    ) : super(2) {
        this.variant = variant
        this.data = data
        this.modifier = modifier
        this.extra = extra
        this.callback = callback
        this.changed = changed
        this.index = index
    }

    /**
     * Each call receives the stored changed with bit 0 set rather than i; for example, changed = 6
     * becomes 7.
     */
    fun renderContent(scope: ComposeScope2, i: Int) {
        variant.let {
            when (it) {
                3 -> com.moloco.sdk.internal.publisher.nativead.ui.h_2.b(
                    modifier as Modifier, data as String, extra as Shape, callback as Function0<*>, scope,
                    changed or 1, index
                )
                4 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.e_2.q(
                    data as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec.a_2,
                    extra as Function0<*>, callback as Function<*>, modifier as Modifier, scope, changed or 1, index
                )
                5 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.F_2.a(
                    data as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.r_2,
                    extra as Function0<*>, callback as Function0<*>, modifier as Modifier, scope, changed or 1, index
                )
                else -> AdComposables.adControlButton(
                    modifier as Modifier, data as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.c_2,
                    extra as Function1<*, *>, callback as Function3<*, *, *, *>, scope, changed or 1, index
                )
            }
        }
    }

    /**
     * Variants 1 and 2 pass changed or 1 through updateChangedFlags, while variant 0 passes it
     * directly; variant 2 is the only one that reaches the else branch, because invoke routes only
     * 0 to 2 here.
     */
    fun renderOverlay(scope: ComposeScope2, i: Int) {
        when (variant) {
            0 -> kotlin.jvm.internal.l_2.a(
                data, modifier as Modifier, extra as AnimationSpec, callback as Function3<*, *, *, *>, scope,
                changed or 1, index
            )
            1 -> com.moloco.sdk.internal.publisher.v_2.j(
                data as Colors, modifier as Typography, extra as Shapes, callback as Function2<*, *, *>, scope,
                ComposeHelpers.updateChangedFlags(changed or 1), index
            )
            else -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2.e(
                modifier as Modifier, data as AdModel, extra as AdController, callback as AdEventCallback, scope,
                ComposeHelpers.updateChangedFlags(changed or 1), index
            )
        }
    }

    /**
     * Any variant outside 0 to 2, including a negative one, goes to renderContent.
     */
    override fun invoke(p1: ComposeScope2, p2: Int) {
        when (variant) {
            0, 1, 2 -> renderOverlay(p1, p2)
            else -> renderContent(p1, p2)
        }
    }
}
