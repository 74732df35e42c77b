package app.ads.config4

import android.content.Context
import android.os.SystemClock
import app.ads2.Identification
import app.cache.LogHolder
import app.config.dto.ConfigDto
import app.config2.ConfigRepository
import app.config2.ConfigSuccess
import app.remoteconfig.DataManager
import app.request.ConfigParams
import app.scope.AppScopes
import app.session2.SessionManager
import app.util.isFlagEnabled
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ConfigManager(
    context: Context
) : ConsentSource, ConfigSource {
    internal val sessionState: SessionManager by lazy { SessionManager.instance }
    internal val deviceInfo: Identification by lazy { Identification.instance }
    private val storage: Storage by lazy { Storage(context) }
    private val cache: ConfigRepository by lazy { ConfigRepository(context) }
    private val settings: SettingsManager by lazy { SettingsManager(context) }

    private val configRepository: DataManager by lazy { DataManager(context, this) }
    private val configFlow = MutableSharedFlow<Unit>()
    val configUpdates: SharedFlow<Unit> = configFlow
    private var configJob: Job? = null
    private var lanviTecJob: Job? = null
    var configParams: ConfigParams? = null

    internal var identified = false
    internal var configUpdated = false

    private val configMutex = Mutex()
    private val configLoading = AtomicBoolean(false)
    /**
     * Starts the identification, session and connection collectors as soon as the manager is
     * constructed.
     */
    private val initJob: Job = AppScopes.startupScope.launch {
        launch { IdentifyCoroutine(this@ConfigManager).run() }
        sessionState.events
            .onEach { SessionStartCoroutine(this@ConfigManager).run(it) }
            .launchIn(this)
        settings.connectionFlow
            .filter { it }
            .onEach { ConnectionCoroutine(this@ConfigManager).run() }
            .launchIn(this)
    }

    internal suspend fun cancelJobs() {
        // Holding the same mutex as launchConfigUpdate keeps a job from being started while the
        // jobs are being cleared.
        configMutex.withLock {
            configJob?.cancel()
            lanviTecJob?.cancel()
            configJob = null
            lanviTecJob = null
        }
    }

    internal suspend fun launchConfigUpdate(force: Boolean) {
        // The mutex makes the active check and the job assignment atomic, so at most one config
        // job runs at a time.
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
                    configJob = AppScopes.workScope.launch {
                        // The IllegalStateException guards in requestConfig are swallowed here, so
                        // they act as silent skips.
                        runCatching { requestConfig(force) }
                    }
                }
            }
        }
    }

    internal suspend fun requestConfig(force: Boolean): Boolean {
        val configLogger = LogHolder.configLogger
        if (configLogger.enabled) {
            configLogger.logger.log(Level.FINE, "Request config update. force: $force")
        }

        if (!sessionState.value.isActive) {
            throw IllegalStateException("Session is not active. Ignore")
        }

        if (!identified) {
            throw IllegalStateException("Identification is not finished. Ignore")
        }

        // A cancelled caller gets false instead of an exception.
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

            // Example: if the last fetch was 4000 ms ago, 4000 < 10000 and the request is
            // rejected.
            val updateDelay = 10000L
            if (SystemClock.elapsedRealtime() - configRepository.lastFetchTime < updateDelay) {
                throw IllegalStateException("Config request was send less than ${TimeUnit.MILLISECONDS.toSeconds(updateDelay)}s ago. Ignore")
            }
        }

        // Also guards forced requests, which do not go through configJob. The flag is reset on
        // both success and failure.
        if (!configLoading.compareAndSet(false, true)) {
            throw IllegalStateException("Config already loading. Ignore")
        }

        if (configLogger.enabled) {
            configLogger.logger.log(Level.INFO, "Requesting config")
        }

        try {
            val result = configRepository.loadConfig(configParams)
            // Set whatever the result, so a failed load also blocks non-forced retries until the
            // next session.
            configUpdated = true
            // Emitted before the cross-promo refresh, so collectors of createLanviTecAd re-read
            // the cache without waiting for it.
            configFlow.emit(Unit)
            // Fall back to the stored config when loading did not succeed
            val config = if (result is ConfigSuccess) result.config else cache.loadConfig()
            updateLanviTecConfig(config)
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

    private suspend fun updateLanviTecConfig(config: ConfigDto?) {
        val configLogger = LogHolder.configLogger
        if (configLogger.enabled) {
            configLogger.logger.log(Level.FINE, "Request LanviTec config update")
        }

        val lanviTecEnabled = config?.ads?.lanviTec?.enabled
        if (!isFlagEnabled(true, lanviTecEnabled)) {
            if (configLogger.enabled) {
                configLogger.logger.log(Level.CONFIG, "LanviTec disabled in Ads config. Clear cache")
            }
            cache.saveConfig("", "{}")
            return
        }

        if (!sessionState.value.isActive) {
            if (configLogger.enabled) {
                configLogger.logger.log(Level.CONFIG, "Session is not active. Ignore")
            }
            return
        }

        // Returning inside withLock still releases the mutex.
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
                    lanviTecJob = AppScopes.workScope.launch {
                        storage.refreshLanviTecConfig()
                    }
                }
            }
        }
    }

    fun createLanviTecAd(mapper: AdsListener) = flow {
        // configUpdates keeps nothing for late collectors, so this first emission maps the
        // currently cached config at once.
        emit(Unit)
        emitAll(configUpdates)
    }.flatMapConcat {
        flowOf(mapper.map(cache.loadConfig()))
    }
}
