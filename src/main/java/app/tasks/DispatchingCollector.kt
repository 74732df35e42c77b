package app.tasks

import activity.ActivityTracker
import ads.crosspromo.PlacementConfig
import ads.crosspromo.config.CrossPromoConfig
import ads.errors.LimitPair
import ads.eventinfo.EventInfoConfig
import ads.limit.LimitConfig
import ads.network.CrossPromoNetworkPlacement
import ads.promo.LanviTecConfigDto
import app.ads2.AdsManager
import android.app.Activity
import android.content.Intent
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import app.ads.config4.ConfigMapper
import app.client.BuiltinsCaseFlowCollector
import app.config.dto.ConfigDto
import app.config.provider.BehaviorCfgProvider
import app.config2.ConfigRepository
import app.consent7.ActivityLogger
import app.session2.SessionBase
import app.session2.SessionManager
import config.gson.LanviTecConfigGson
import hg.F_2
import java.util.logging.Level
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import sessions.AppKeys
import sessions.SessionId

/** Collector shared by several flows; [kind] selects how each collected value is handled. */
class DispatchingCollector(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val source: Any?,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Any kind outside 0 to 14 treats the value as a count for emitStartState.
        when (kind) {
            0 -> {
                // Release and Cancel both hand back the original press, so either one ends that
                // press.
                when (val interaction = value) {
                    is PressInteraction.Press -> (target as PressHandler).onPress(interaction, source as CoroutineScope)
                    is PressInteraction.Release -> (target as PressHandler).onRelease(interaction.press)
                    is PressInteraction.Cancel -> (target as PressHandler).onRelease(interaction.press)
                    else -> {
                        val state = (target as PressHandler).interactionState
                        val scope = source as CoroutineScope
                        val list = state.interactions
                        // Each Exit or Unfocus removes its own matching Enter or Focus. Any other
                        // interaction returns before the list or the state changes.
                        when (interaction) {
                            is HoverInteraction.Enter -> list.add(interaction)
                            is HoverInteraction.Exit -> list.remove(interaction.enter)
                            is FocusInteraction.Focus -> list.add(interaction)
                            is FocusInteraction.Unfocus -> list.remove(interaction.focus)
                            else -> return
                        }
                        val latest = Nf.s_2.F0(list) as Interaction?
                        if (state.current == latest) return
                        if (latest != null) {
                            val animatable = state.animatable
                            // The target value comes from the interaction just received, not from
                            // the latest one. Exits and unfocus events therefore animate toward
                            // 0f.
                            val target2 = when (interaction) {
                                is HoverInteraction.Enter -> animatable.value.hover
                                is FocusInteraction.Focus -> animatable.value.focus
                                else -> 0f
                            }
                            // Focus uses a 45 ms tween with no delay. Hover and any other
                            // interaction fall back to the shared spec.
                            val spec = when (latest) {
                                is HoverInteraction.Enter -> FontStyleUtils.spec
                                is FocusInteraction.Focus -> TweenSpec<Float>(45, 0, q.u_2.b)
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
                        // The current interaction is recorded only after the animation is
                        // launched. Its value is read above to choose the exit path.
                        state.current = latest
                    }
                }
            }
            // The collected value is ignored, and the same source session is emitted every time.
            1 -> {
                (target as FlowCollector<Any?>).emit(source as SessionBase)
            }
            2 -> {
                val collector = target as FlowCollector<Any?>
                // The stopped flag is checked for every value. After stopping, values are dropped,
                // but collection keeps running.
                if (!(source as AdsManager).stopped) {
                    collector.emit(value)
                }
            }
            3 -> {
                val collector = target as FlowCollector<Any?>
                // Pairs pass only when their second element equals the source activity. If both
                // are null, the pair also passes.
                if ((value as Pair<*, *>).second as Activity? == source as Activity?) {
                    collector.emit(value)
                }
            }
            4 -> {
                val logger = EventInfoConfig.logger
                if (logger.enabled) {
                    logger.delegate.log(
                        Level.FINE,
                        "[EventInfoConfig] Session started"
                    )
                }
                val innerFlow = (source as PlacementConfig).getClient()
                (target as FlowCollector<Any?>).emit(
                    F_2.Z(
                        BuiltinsCaseFlowCollector(
                            innerFlow,
                            5
                        )
                    )
                )
            }
            5 -> {
                val ready = (source as CrossPromoNetworkPlacement).getBuffer()
                (target as FlowCollector<Any?>).emit(
                    ready.readString()
                )
            }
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
                val deserialized = (source as BehaviorCfgProvider).gson.fromJson((value as String), ConfigDto::class.java)
                (target as FlowCollector<Any?>).emit(deserialized)
            }
            8 -> {
                val dto = value as LanviTecConfigDto
                val mainConfig = LanviTecConfigGson.mainMapper.map(dto.getMainConfig())
                val rewardedConfig = LanviTecConfigGson.rewardedMapper.map(dto.getRewardedConfig())
                val cacheConfig = LanviTecConfigGson.cacheMapper.map(dto.getInterstitialConfig())
                // A missing analytics threshold defaults to 5 and a missing skip threshold to 0.
                // Each limit is enabled only when its value is above zero, so a null skip
                // threshold leaves that limit disabled.
                val mainErrorThreshold = dto.getCacheErrorAnalyticsThreshold() ?: 5
                val cacheErrorThreshold = dto.getCacheErrorSkipThreshold() ?: 0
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
                // The first element is converted with toInt before the lookup. An empty source
                // array lets nothing through.
                if ((source as IntArray).contains((packed.first as Number).toInt())) {
                    (target as FlowCollector<Any?>).emit(value)
                }
            }
            10 -> {
                // Values are dropped while a configuration change is in progress.
                if (!(source as ActivityTracker).getChangingConfigurations()) {
                    (target as FlowCollector<Any?>).emit(value)
                }
            }
            11 -> {
                // Intents are dropped until at least one session has started.
                if ((source as SessionManager).getConfig().getStartedCount() > 0) {
                    (target as FlowCollector<Any?>).emit(value as Intent)
                }
            }
            12 -> {
                (target as FlowCollector<Any?>).emit(
                    SessionId((value as ActivityLogger).get(AppKeys.SESSION) as String?)
                )
            }
            13 -> {
                // The reference is updated before forwarding, so it holds the latest value even if
                // the downstream emit suspends or throws. Values above Int.MAX_VALUE wrap when
                // converted, for example 4294967295u becomes -1.
                val removed = value as UInt
                (target as Ref.IntRef).element = removed.toInt()
                (source as FlowCollector<Any?>).emit(removed)
            }
            14 -> {
                val state = value as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.z_2?
                val isCurrentMatch = Nf.s_2.F0((source as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.n_2).b) == state
                val event: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.u_2? = when (state) {
                    is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.w_2 ->
                        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.r_2(state.a, isCurrentMatch)
                    is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.y_2 ->
                        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.t_2(state.a, isCurrentMatch)
                    is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.x_2 ->
                        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.s_2(state.a, isCurrentMatch)
                    // A null state maps to a null event. Any other unlisted subtype throws.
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
        // The flag is set before emitting, so START goes out at most once per flag; counts of zero
        // or below never trigger it. For counts 0, 2, 5, only the 2 emits START.
        val started = target as Ref.BooleanRef
        if (value > 0 && !started.element) {
            started.element = true
            (source as FlowCollector<Any?>).emit(SharingCommand.START)
        }
    }
}
