package ads.interrupt

import app.ads.config.MediatorConfig
import app.ads.impression.ImpressionId as AdLoadFormat
import ads.result.MediatorResult
import app.money.AppLifecycleTracker
import coroutines.CoroutineScopes
import com.applovin.mediation.MaxError
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class AdMediator(
    val mediatorConfig: MediatorConfig,
    val applicationTracker: AppLifecycleTracker)
{
    /**
     * Holds the single load result. Only the first complete() takes effect.
     */
    val coroutineScope = CompletableDeferred<MediatorResult>()
    var loadJob: Job? = null
    var lastError: MaxError? = null

    /**
     * Returns error type for network log string
     */
    fun getErrorType(): String {
        // A null error also maps to "ERROR".
        return when (lastError?.code) {
            204 -> "NO_FILL"
            -5206 -> "tmax"
            else -> "ERROR"
        }
    }

    /**
     * Checks whether the loading result is already completed
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun cancelScope(): Boolean = try {
        // getCompleted throws IllegalStateException while incomplete, so true means a result is
        // already set.
        coroutineScope.getCompleted()
        true
    } catch (e: IllegalStateException) {
        // the result is not completed yet
        false
    }

    /**
     * Completes loading with given result
     */
    fun completeWith(adMediatorResult: MediatorResult): Boolean {
        // False when a result was already set. The load job is cancelled either way.
        val result = coroutineScope.complete(adMediatorResult)

        loadJob?.cancel()
        return result
    }

    /**
     * Starts loading with timers
     */
    suspend fun startLoading() {
        loadJob?.cancel()
        // The timeout job is kept while it runs, so a completed load cancels it and this call
        // returns then.
        kotlinx.coroutines.coroutineScope {
            loadJob = launch { MediatorTimeoutLambda(this@AdMediator).invoke(this) }
        }
    }

    abstract suspend fun loadAd(
            adKey: Any?,
            adFormat: AdLoadFormat): Any?

    abstract fun onLoadFinished(result: Boolean)

    /**
     * Suspends until the application tracker flow emits a matching state
     */
    suspend fun requestAd() {
        // Cancelling the caller ends this wait, but the watcher launched in the shared scope keeps running
        // until a foreground state arrives.
        suspendCancellableCoroutine<Unit> { continuation ->
            CoroutineScopes.sharedScope.launch { ConfigFetchLambda(this@AdMediator, continuation).invoke(this) }
        }
    }
}
