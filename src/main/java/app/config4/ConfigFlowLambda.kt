/*
 * Acts as one suspend two-argument lambda whose body is chosen by kind: 0 and 1 recover from
 * config errors, 2 gives a Boolean test, 3 attaches a response to an HTTP call, and 4 and above
 * emit transformed values into a collector. The owner is cast to a different type for each kind,
 * so an owner of the wrong type fails with ClassCastException when the lambda is invoked. Only
 * kind 2 returns something other than Unit.
 */
package app.config4

import ads.consent.MediationResponseMapper
import app.ads3.AdsLogger
import config.flow.AppConfigImpl as RetrievedConfig
import config.flow.ConfigRepository
import config.flow.ConfigRepository as ConfigRetriever
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.n_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.z_2
import java.util.logging.Level
import kotlinx.coroutines.flow.FlowCollector
import logging.DebugLogger

/**
 * Suspend lambda body shared by several flows; [kind] selects which body runs.
 */
internal class ConfigFlowLambda(private val owner: Any?, private val kind: Int) : suspend (Any?, Any?) -> Any? {

    private var logger: DebugLogger? = null

    /**
     * Fixes kind to 1 and stores the logger that kind 1's error path casts and writes to.
     */
    constructor(logger: DebugLogger, owner: ConfigRetriever) : this(owner, 1) {
        this.logger = logger
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            0, 1 -> onEvent(first as FlowCollector<ConsentSource?>, second as Throwable)
            2 -> {
                // True only for a non-null ad equal to the last element of owner's b while flag is
                // not true; a null flag counts the same as false.
                val ad = first as z_2?
                val flag = second as Boolean?
                return ad != null && ad == (owner as n_2).b.last() && flag != true
            }
            3 -> {
                val context = first as bf.e_2
                val call = second
                // Any other call type throws IllegalStateException before owner is used.
                check(call is Le.c_2) { "Error: HttpClientCall expected, but found $call(${call!!::class})." }
                val response = (owner as Ke.d_2).j.a(Unit, call.e())
                call.d = response as Te.c_2
                context.d(call)
            }
            4 -> {
                val collector = first as FlowCollector<Any?>
                val transform = owner as suspend (Any?) -> Any?
                collector.emit(transform(second))
            }
            else -> {
                val collector = first as FlowCollector<Any?>
                // Only the first two array entries reach the transform, and an array with fewer
                // than two entries throws.
                val values = second as Array<Any?>
                val transform = owner as suspend (Any?, Any?) -> Any?
                collector.emit(transform(values[0], values[1]))
            }
        }
        return Unit
    }

    suspend fun onEvent(emitter: FlowCollector<ConsentSource?>, throwable: Throwable) {
        if (kind == 0) {
            val log = AdsLogger.DEFAULT
            if (log.enabled) {
                log.logger.log(Level.SEVERE, "Error on config parsing: ${throwable.message}")
            }
            val repo = owner as ConfigRepository
            // When no config has been published yet, the mapper's result for null is emitted
            // instead.
            val latest = repo.latestConfig.value as ConsentSource?

            emitter.emit(latest ?: MediationResponseMapper().map(null))
        } else {
            val log = logger as DebugLogger
            if (log.enabled) {
                log.logger.log(Level.WARNING, "Error on initial config retrieval: ${throwable.message}")
            }
            (owner as ConfigRetriever).latestConfig.onNext(RetrievedConfig(false, 20, 60L, 50, true))
        }
    }
}
