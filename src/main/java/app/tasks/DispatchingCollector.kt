/*
 * Routes each value collected from a flow through one of fifteen numbered handlers chosen by kind,
 * or through emitStartState for any other kind. The meaning of target and source depends entirely
 * on that kind. Most handlers forward the value, a mapped form of it, or nothing to a downstream
 * FlowCollector, so a kind acts as a filter, a mapper or a side effect. Kind 0 instead keeps a
 * ripple's hover and focus list in step and starts animations in the given scope. Instances hold
 * no state of their own beyond the three fields; handlers that track state do it through the refs
 * or objects passed in.
 */
package app.tasks

import activity.ActivityTracker
import ads.crosspromo.CrossPromoConfig
import cacheconfig.CacheConfig as LimitPair
import ads.eventinfo.EventInfoConfig
import cachelimit.CacheLimit as LimitConfig
import ads.promo.LanviTecConfigDto
import android.app.Activity
import android.content.Intent
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.material.ripple.AnimateOut
import androidx.compose.material.ripple.AnimateTo
import androidx.compose.material.ripple.FontStyleUtils
import androidx.compose.material.ripple.PressHandler
import androidx.datastore.preferences.core.Preferences as ActivityLogger
import app.ads.config4.ConfigMapper
import app.ads2.Identification
import app.client.BuiltinsCaseFlowCollector
import app.config.dto.ConfigDto
import app.config2.ConfigRepository
import app.session2.SessionBase
import app.session2.SessionManager
import app.state.Closed
import java.util.logging.Level
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx2.await
import lanvitec.parser.ResponseParser
import logging.LogHolder
import network2.NetworkManager
import sessions.AppKeys
import sessions.SessionId

/** Collector shared by several flows; [kind] selects how each collected value is handled. */
class DispatchingCollector(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val source: Any?,
) : FlowCollector<Any?> {
    /**
     * A kind paired with the wrong target or source types fails with ClassCastException at its
     * first cast, because nothing is checked beforehand.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            // Kind 0 expects target to be a PressHandler and source the CoroutineScope that
            // animations run in; a cancel releases its press exactly as a release does.
            0 -> {
                when (val interaction = value) {
                    is PressInteraction.Press -> (target as PressHandler).onPress(interaction, source as CoroutineScope)
                    is PressInteraction.Release -> (target as PressHandler).onRelease(interaction.press)
                    is PressInteraction.Cancel -> (target as PressHandler).onRelease(interaction.press)
                    else -> {
                        // Hover and focus interactions share one list, so the newest still-active
                        // entry decides which highlight is shown.
                        val state = (target as PressHandler).interactionState
                        val scope = source as CoroutineScope
                        val list = state.interactions
                        // Exit and Unfocus remove the matching Enter or Focus object, not
                        // themselves; any other interaction type leaves the state untouched and
                        // returns.
                        when (interaction) {
                            is HoverInteraction.Enter -> list.add(interaction)
                            is HoverInteraction.Exit -> list.remove(interaction.enter)
                            is FocusInteraction.Focus -> list.add(interaction)
                            is FocusInteraction.Unfocus -> list.remove(interaction.focus)
                            else -> return
                        }
                        val latest = list.lastOrNull()
                        // Nothing is animated when the top entry is unchanged; e.g. with list
                        // [Hover A, Focus B], an Exit for A removes A, B stays last and equals
                        // current.
                        if (state.current == latest) return
                        // A non-null latest means some hover or focus is still active, so the
                        // highlight animates to a new level; an emptied list falls to the
                        // AnimateOut branch with the shared spec.
                        if (latest != null) {
                            val animatable = state.animatable
                            val target2 = when (interaction) {
                                is HoverInteraction.Enter -> animatable.value.hover
                                is FocusInteraction.Focus -> animatable.value.focus
                                else -> 0f
                            }
                            // Focus uses a linear 45 ms tween with no delay; hover and anything
                            // else use FontStyleUtils.spec.
                            val spec = when (latest) {
                                is HoverInteraction.Enter -> FontStyleUtils.spec
                                is FocusInteraction.Focus -> TweenSpec<Float>(45, 0, LinearEasing)
                                else -> FontStyleUtils.spec
                            }
                            com.moloco.sdk.internal.publisher.nativead.i_2.x0(scope, null, 0, AnimateTo(state, target2, spec, null), 3)
                        } else {
                            val quickSpec = when (state.current) {
                                is HoverInteraction.Enter -> false
                                is FocusInteraction.Focus -> false
                                else -> false
                            }
                            com.moloco.sdk.internal.publisher.nativead.i_2.x0(scope, null, 0, AnimateOut(state, FontStyleUtils.spec, null), 3)
                        }
                        // current is updated after the animation request, so the next interaction
                        // compares against what is now shown.
                        state.current = latest
                    }
                }
            }
            // Kind 1 ignores the collected value and re-emits the SessionBase held in source for
            // every upstream emission.
            1 -> {
                (target as FlowCollector<Any?>).emit(source as SessionBase)
            }
            2 -> {
                val collector = target as FlowCollector<Any?>
                // The stopped flag is read again for every value, so stopping takes effect from
                // the next emission on.
                if (!(source as Closed).stopped) {
                    collector.emit(value)
                }
            }
            3 -> {
                val collector = target as FlowCollector<Any?>
                // Kind 3 keeps pairs whose second element equals the Activity in source; with a
                // null source, only pairs carrying null pass.
                if ((value as Pair<*, *>).second as Activity? == source as Activity?) {
                    collector.emit(value)
                }
            }
            4 -> {
                val logger = LogHolder.log
                if (logger.enabled) {
                    logger.delegate.log(
                        Level.FINE,
                        "[EventInfoConfig] Session started"
                    )
                }
                // The state flow is wrapped with 5, and first() suspends until that wrapper yields
                // a value, emitting only that single result; a wrapper that completes empty makes
                // first() throw NoSuchElementException.
                val innerFlow = (source as NetworkManager).getStateFlow()
                (target as FlowCollector<Any?>).emit(
                    (BuiltinsCaseFlowCollector(
                            innerFlow,
                            5
                        ) as Flow<Any?>).first()
                )
            }
            5 -> {
                // The config's identification gives the advertising id once it is known.
                source as EventInfoConfig
                // await suspends until the reactive source behind googleAdId produces its value,
                // and an error there is rethrown here; source is only cast, never read.
                val ready = Identification.get().googleAdId
                (target as FlowCollector<Any?>).emit(
                    ready.await()
                )
            }
            // Kind 6 emits the ConfigMapper result in place of each ConfigDto.
            6 -> {
                (target as FlowCollector<Any?>).emit(
                    (source as ConfigMapper).map(value as ConfigDto)
                )
            }
            7 -> {
                val logger = ConfigRepository.logger
                if (logger.enabled) {
                    logger.delegate.log(Level.INFO, "Deserializing config into DTO")
                }
                // Malformed JSON makes Gson throw, and then nothing is emitted for that value.
                val deserialized = (source as ConfigRepository).gson.fromJson((value as String), ConfigDto::class.java)
                (target as FlowCollector<Any?>).emit(deserialized)
            }
            8 -> {
                val dto = value as LanviTecConfigDto
                // The parser's main, rewarded and interstitial placements become the first three
                // CrossPromoConfig arguments, in that order.
                val placements = (source as ResponseParser).parse(dto)
                val mainConfig = placements.mainConfig
                val rewardedConfig = placements.rewardedConfig
                val cacheConfig = placements.interstitialConfig
                // Missing thresholds default to 5 for analytics and 0 for skipping, and a limit is
                // enabled only when positive, so with both defaults analytics is on at 5 and
                // skipping is off.
                val mainErrorThreshold = dto.cacheErrorAnalyticsThreshold ?: 5
                val cacheErrorThreshold = dto.cacheErrorSkipThreshold ?: 0
                val cacheErrorConfig = LimitPair(
                    LimitConfig(mainErrorThreshold, mainErrorThreshold > 0),
                    LimitConfig(cacheErrorThreshold, cacheErrorThreshold > 0)
                )
                (target as FlowCollector<Any?>).emit(
                    CrossPromoConfig(mainConfig, rewardedConfig, cacheConfig, cacheErrorConfig)
                )
            }
            9 -> {
                val packed = value as Pair<*, *>
                // Kind 9 passes a pair only when its first element, read as an Int, is in the
                // IntArray in source; with source [1, 3], (3, x) is emitted and (2, x) is dropped.
                if ((source as IntArray).contains((packed.first as Number).toInt())) {
                    (target as FlowCollector<Any?>).emit(value)
                }
            }
            10 -> {
                // The tracker is asked again for every value, so values are held back only while
                // configurations are changing at that moment.
                if (!(source as ActivityTracker).getChangingConfigurations()) {
                    (target as FlowCollector<Any?>).emit(value)
                }
            }
            // The Intent cast happens only when the flag is set, so a non-Intent value fails only
            // while activities are started.
            11 -> {
                // Intents are dropped while no activity is started.
                if ((source as SessionManager).config.hasStartedActivities) {
                    (target as FlowCollector<Any?>).emit(value as Intent)
                }
            }
            // Preferences.get returns null for an absent key, so a missing session entry still
            // emits a SessionId, holding null.
            12 -> {
                (target as FlowCollector<Any?>).emit(
                    SessionId((value as ActivityLogger).get(AppKeys.SESSION) as String?)
                )
            }
            // Here target is the IntRef and source the collector, the reverse of the other kinds.
            // The ref is set before emitting, so it keeps the value even if downstream throws.
            // Values above Int.MAX_VALUE come out negative; 4294967295u becomes -1.
            13 -> {
                val removed = value as UInt
                (target as Ref.IntRef).element = removed.toInt()
                (source as FlowCollector<Any?>).emit(removed)
            }
            14 -> {
                // Kind 14 turns a nullable state into an event of the matching subtype, carrying
                // the state's a field and whether the state equals the last entry of source's b
                // list.
                val state = value as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.z_2?
                val isCurrentMatch = (source as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.n_2).b.lastOrNull() == state
                val event: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.u_2? = when (state) {
                    is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.w_2 ->
                        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.r_2(state.a, isCurrentMatch)
                    is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.y_2 ->
                        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.t_2(state.a, isCurrentMatch)
                    is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.x_2 ->
                        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.s_2(state.a, isCurrentMatch)
                    // A null state emits null rather than being skipped, and any other subtype
                    // throws.
                    null -> null
                    else -> throw NoWhenBranchMatchedException()
                }
                (target as FlowCollector<Any?>).emit(event)
            }
            else -> emitStartState((value as Number).toInt())
        }
    }

    /** Emits [SharingCommand.START] the first time a positive count arrives. */
    suspend fun emitStartState(value: Int) {
        // Kinds outside 0 to 14 land here, with target as a BooleanRef latch and source as the
        // collector of sharing commands.
        val started = target as Ref.BooleanRef
        // The latch makes START one-shot: counts 0, 2, 5 give a single START at 2, and zero or
        // negative counts never trigger it.
        if (value > 0 && !started.element) {
            started.element = true
            (source as FlowCollector<Any?>).emit(SharingCommand.START)
        }
    }
}
