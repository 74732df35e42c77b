/*
 * Coordinates loading of the remote ads config and the LanviTec refresh that follows it. The init
 * job first makes sure the cache holds a default config. It then starts identification and listens
 * to session state and connection changes, and each of these paths ends in launchConfigUpdate,
 * which runs at most one background requestConfig at a time. A completed load marks the session as
 * updated, signals configUpdates and then starts a LanviTec refresh through storage. configMutex
 * guards both job handles, and cancelJobs clears them.
 */
package app.ads.config4

import android.content.Context
import android.os.SystemClock
import app.ads2.Identification
import app.cache.LogHolder
import app.config.dto.ConfigDto
import app.config2.ConfigRepository
import app.config2.ConfigSuccess
import analytics.tracker.EventTracker
import app.analytics3.AnalyticsAttributeProvider
import app.config2.LanviTecConfigSaver
import app.core.CompositeHandler
import app.executor.AnalyticsPartnerSets
import app.remoteconfig.ConfigRemoteSource
import app.remoteconfig.loadConfig
import app.request.ConfigParams
import app.scope.ScopeHolder
import app.session2.SessionTracker
import network2.NetworkManager
import singleton.SingletonHolder
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Serves as both ConsentSource and ConfigSource, but only createLanviTecAd is overridden here.
 */
class ConfigManager(
    context: Context
) : ConsentSource, ConfigSource {
    internal val sessionState: SessionTracker by lazy { SessionTracker.provider.get() }
    internal val deviceInfo: Identification by lazy { Identification.instance }
    private val storage: LanviTecConfigUpdater by lazy { LanviTecConfigUpdater(this) }
    internal val cache: ConfigRepository by lazy { ConfigRepository(context) }
    internal val settings: DefaultConfigStore by lazy { DefaultConfigStore(context) }

    /**
     * Created on first access, so the network manager and event chain exist only once a fetch or a
     * lastFetchTime read needs them; it writes to the same cache the manager reads.
     */
    internal val configRepository: ConfigRemoteSource by lazy {
        val networkManager = NetworkManager.instanceHolder.get(context)
        // Config events get the connection attribute and go to the event tracker.
        val events = CompositeHandler(AnalyticsAttributeProvider(networkManager), EventTracker)
        ConfigRemoteSource(context, networkManager, sessionState, cache, events, deviceInfo)
    }
    /**
     * Has no replay, so only collectors subscribed at emit time see a signal; createLanviTecAd
     * covers this by emitting once when collection starts.
     */
    private val configFlow = MutableSharedFlow<Unit>()
    val configUpdates: SharedFlow<Unit> = configFlow
    /**
     * Both job handles are read and replaced only while holding configMutex.
     */
    private var configJob: Job? = null
    private var lanviTecJob: Job? = null
    /**
     * Passed unchanged to every loadConfig call; null is allowed.
     */
    var configParams: ConfigParams? = null

    /**
     * identified is set by IdentifyCoroutine, and configUpdated is cleared by
     * SessionStartCoroutine on code 101.
     */
    internal var identified = false
    internal var configUpdated = false

    private val configMutex = Mutex()
    /**
     * Separate from configJob because requestConfig can also be called directly, as
     * RequestConfigCoroutine does, without going through launchConfigUpdate.
     */
    private val configLoading = AtomicBoolean(false)
    internal val initJob: Job = ScopeHolder.defaultScope.launch {
        // The default config is put into the empty cache before anything can request or read it.
        cache.lazyConfig.value.take(1).collect(DefaultConfigEnsurer(this@ConfigManager, 0))
        // Runs in a child coroutine so that waiting for identification does not delay the session
        // and connection collectors started below.
        launch { IdentifyCoroutine(this@ConfigManager).run() }
        sessionState.observeState()
            .onEach { SessionStartCoroutine(this@ConfigManager).run(it) }
            .launchIn(this)
        // Only true values trigger a call, and each one asks for a non-forced update.
        settings.connectionFlow
            .filter { it }
            .onEach { ConnectionCoroutine(this@ConfigManager).run() }
            .launchIn(this)
    }

    suspend fun cancelJobs() {
        configMutex.withLock {
            configJob?.cancel()
            lanviTecJob?.cancel()
            configJob = null
            lanviTecJob = null
        }
    }

    /**
     * If a job is still active, the call returns without queuing another request.
     */
    suspend fun launchConfigUpdate(force: Boolean) {
        configMutex.withLock {
            when {
                configJob?.isActive == true -> {
                    val configLogger = LogHolder.configLogger
                    if (configLogger.enabled) {
                        configLogger.logger.log(Level.CONFIG, "Config already loading. Ignore")
                    }
                    return
                }

                else -> {
                    configJob = ScopeHolder.ioScope.launch {
                        // runCatching discards both the guard exceptions and load failures, so a
                        // rejected or failed request simply ends the job.
                        runCatching { requestConfig(force) }
                    }
                }
            }
        }
    }

    /**
     * Guards run in this order: active session, identification, coroutine still active, then
     * (unless forced) the per-session and 10-second checks, then the loading flag. It returns
     * false only when cancelled at that check; otherwise it returns result.isSuccessful() or
     * throws.
     */
    suspend fun requestConfig(force: Boolean): Boolean {
        val configLogger = LogHolder.configLogger
        if (configLogger.enabled) {
            configLogger.logger.log(Level.FINE, "Request config update. force: $force")
        }

        if (!sessionState.isActive()) {
            throw IllegalStateException("Session is not active. Ignore")
        }

        if (!identified) {
            throw IllegalStateException("Identification is not finished. Ignore")
        }

        if (!currentCoroutineContext().isActive) {
            if (configLogger.enabled) {
                configLogger.logger.log(Level.CONFIG, "Config coroutine cancelled. Ignore")
            }
            return false
        }

        if (!force) {
            if (configUpdated) {
                throw IllegalStateException("Config already was updated on this session. Ignore")
            }

            val updateDelay = 10000L
            // Example: a fetch 4000 ms ago gives 4000 < 10000, so the call is rejected; a fetch
            // 12000 ms ago passes.
            if (SystemClock.elapsedRealtime() - configRepository.lastFetchTime < updateDelay) {
                throw IllegalStateException("Config request was send less than ${TimeUnit.MILLISECONDS.toSeconds(updateDelay)}s ago. Ignore")
            }
        }

        // Set only after every other guard passes, so a rejected call never leaves the flag stuck
        // at true.
        if (!configLoading.compareAndSet(false, true)) {
            throw IllegalStateException("Config already loading. Ignore")
        }

        if (configLogger.enabled) {
            configLogger.logger.log(Level.INFO, "Requesting config")
        }

        try {
            val result = configRepository.loadConfig(configParams)
            // Set whenever loadConfig returns, whether or not it succeeded, so no non-forced retry
            // happens later in the same session.
            configUpdated = true
            // Emitted before the cross-promo refresh, so collectors of createLanviTecAd re-read
            // the cache without waiting for it.
            configFlow.emit(Unit)
            // Fall back to the stored config when loading did not succeed
            val config = if (result is ConfigSuccess) result.newConfig else cache.getConfig()
            updateLanviTecConfig(config)
            // Cleared on both the return path and the catch path, so later requests are not
            // blocked.
            configLoading.set(false)
            return result.isSuccessful()
        } catch (error: Throwable) {
            configLoading.set(false)
            if (configLogger.enabled) {
                configLogger.logger.log(Level.SEVERE, "Config update failed: ${error.message}")
            }
            throw error
        }
    }

    /**
     * When the config's LanviTec flag check fails, it overwrites the saved LanviTec data and
     * returns, even without an active session. Otherwise it needs an active session and starts
     * storage.update on the IO scope, unless a refresh is already running.
     */
    suspend fun updateLanviTecConfig(config: ConfigDto?) {
        val configLogger = LogHolder.configLogger
        if (configLogger.enabled) {
            configLogger.logger.log(Level.FINE, "Request LanviTec config update")
        }

        val lanviTecEnabled = config?.ads?.lanviTec?.isEnabled
        if (!AnalyticsPartnerSets.flagOrDefault(true, lanviTecEnabled)) {
            if (configLogger.enabled) {
                configLogger.logger.log(Level.CONFIG, "LanviTec disabled in Ads config. Clear cache")
            }
            LanviTecConfigSaver(cache, "", "{}").save()
            return
        }

        if (!sessionState.isActive()) {
            if (configLogger.enabled) {
                configLogger.logger.log(Level.CONFIG, "Session is not active. Ignore")
            }
            return
        }

        configMutex.withLock {
            when {
                lanviTecJob?.isActive == true -> {
                    val logger = LogHolder.configLogger
                    if (logger.enabled) {
                        logger.logger.log(Level.CONFIG, "LanviTec config already loading. Ignore")
                    }
                    return
                }

                else -> {
                    lanviTecJob = ScopeHolder.ioScope.launch {
                        storage.update()
                    }
                }
            }
        }
    }

    /**
     * Maps the cached config once when collection starts, then again after each configUpdates
     * signal; flatMapConcat handles these one at a time and in order.
     */
    override fun createLanviTecAd(mapper: ConfigMapper): Flow<Any?> = flow {
        emit(Unit)
        emitAll(configUpdates)
    }.flatMapConcat {
        flowOf(mapper.map(cache.getConfig()))
    }

    companion object : SingletonHolder<ConfigManager, Context>(ManagerConstructorRef)
}
