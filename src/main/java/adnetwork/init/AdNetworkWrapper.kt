/*
 * Base for per-network ad SDK wrappers that run a one-time, asynchronous initialization and report
 * how it ended. initialize moves state from none to start, then on the IO coroutine scope waits
 * for configService, moves to initializing and calls the subclass's requestAd with two callbacks
 * that carry the start time. The InitLambda success callback sets the initialized state, reports
 * success and completes initResult. Failures from requestAd are reported to NetworkInitTracker
 * and, like a failed wait, end in the error state with initResult erroring.
 */
package adnetwork.init

import activity.ActivityTracker
import adconfig.AdConfig
import android.content.Context
import app.ads.render2.CallbackLambda
import app.ads3.AdsLogger.DEFAULT as EasyAdsLogger
import app.core.DependencyContainer
import com.lorrafen.ads.AdNetwork
import consent.ConsentState
import consent3.ConfigService
import app.ads.impression.ConfigObserver
import coroutines.CoroutineScopes
import kotlinx.coroutines.launch
import subjects.InitResultSubject
import java.util.logging.Level

public abstract class AdNetworkWrapper<C : AdConfig>(
    public val adNetwork: AdNetwork,
    initialConfig: C,
    di: DependencyContainer,
) : NetworkCallbacks {

    /**
     * Holds one of the companion STATE_ values, 0 to 4; it is written on the caller's thread, in
     * the IO coroutine and in the InitLambda callback.
     */
    internal var state: Int = STATE_INIT_NONE

    public val isInitialized: Boolean
        get() = state == STATE_INITIALIZED

    /**
     * Log prefix; for example, a network whose value is "abc" gives "[ABC]".
     */
    internal val tag: String = "[${adNetwork.value.uppercase()}]"

    val context: Context = di.context
    protected val analytics: ActivityTracker = di.analytics
    val configService: ConfigService = di.configService
    protected val timer: ConsentState = di.timer
    internal val initResult: InitResultSubject = InitResultSubject()

    public var config: C by ConfigObserver(4, initialConfig, this)

    public fun onConfigUpdated(config: C) {
        initialize(config)
    }

    /** Applies [config]: the network initializes with it when it is enabled and not started yet. */
    public open fun applyConfig(config: C) {
        onConfigUpdated(config)
    }

    public fun updateConfig(config: C): Unit = applyConfig(config)

    internal fun onInitFailed(error: Throwable) {
        state = STATE_INIT_ERROR
        initResult.onError(error)
    }

    public open fun initialize(config: C) {
        // Only a call made while state is still 0 starts work. Once initialization has started,
        // finished or failed, later calls do nothing, so a network in the error state is not
        // retried here.
        val shouldInit = config.isEnabled && state == STATE_INIT_NONE
        if (shouldInit) {
            state = STATE_INIT_START
            val log = EasyAdsLogger
            if (log.isEnabled) {
                log.logger.log(Level.INFO, "$tag initialization called")
            }
            CoroutineScopes.ioScope.launch {
                try {
                    // A failure while waiting is caught only by the outer handler, so it sets the
                    // error state without sending an init-failure report.
                    configService.awaitReady()

                    val startedLog = EasyAdsLogger
                    if (startedLog.isEnabled) {
                        startedLog.logger.log(Level.INFO, "$tag initialization started")
                    }
                    state = STATE_INITIALIZING
                    val startTime = System.currentTimeMillis()
                    try {
                        requestAd(
                            init = InitLambda(this@AdNetworkWrapper, startTime, 0),
                            onError = CallbackLambda(this@AdNetworkWrapper, startTime, 2),
                        )
                    } catch (e: Throwable) {
                        val endTime = System.currentTimeMillis()
                        // Reports with init type 2, the same type the success path uses, then
                        // rethrows so that the outer catch logs the error and sets the error
                        // state.
                        NetworkInitTracker.reportInitFailure(adNetwork, startTime, endTime, e.message.orEmpty(), 2)
                        throw e
                    }
                } catch (error: Throwable) {
                    val errorLog = EasyAdsLogger
                    if (errorLog.isEnabled) {
                        errorLog.logger.log(Level.SEVERE, "$tag initialization error", error)
                    }
                    state = STATE_INIT_ERROR
                    initResult.onError(error)
                }
            }
        }
    }

    protected abstract fun requestAd(init: InitLambda, onError: CallbackLambda)

    public companion object {
        internal const val STATE_INIT_NONE = 0
        internal const val STATE_INIT_START = 1
        // States count up from 0: none is 0, start 1, initializing 2, initialized 3 and error 4.
        internal const val STATE_INITIALIZING = STATE_INIT_START + 1
        internal const val STATE_INITIALIZED = STATE_INITIALIZING + 1
        internal const val STATE_INIT_ERROR = STATE_INITIALIZED + 1
    }
}
