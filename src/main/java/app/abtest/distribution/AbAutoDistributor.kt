/*
 * Watches the session stream and, for each new session id, loads the auto-config and assigns every
 * configured group the user does not yet have. The init block builds a flow on the IO scope:
 * session ids are deduplicated and handed to AutoDistributeSessionCoroutine, which shares a
 * start-time holder with this class and calls back into distribute. Any error stops collection and
 * is logged through configErrorLog with code 0.
 */
package app.abtest.distribution

import app.abtest.AbTestApi
import app.scope.ScopeHolder
import autoconfig.AbConfig
import autoconfig.ConfigProvider
import autodistribution.AbLogHolder
import consent.ConsentState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import network2.NetworkManager
import network2.NetworkProvider as NetworkStatus
import app.session2.SessionTracker
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import kotlin.jvm.internal.Ref

class AbAutoDistributor(
    sessionTracker: SessionTracker,
    val abTestApi: AbTestApi,
    val configProvider: ConfigProvider,
    val store: ConsentState,
    connectionManager: NetworkManager
) {
    val connection: NetworkStatus = connectionManager

    init {
        // Holds the time the current session's handling began, so the time spent loading can be
        // subtracted from the timeout.
        val startTime = Ref.LongRef()
        sessionTracker.sessionFlow()
            .map { it.id }
            .distinctUntilChanged()
            .onEach(AutoDistributeSessionCoroutine(startTime, this)::invoke)
            .catch { configErrorLog(0, it) }
            .launchIn(ScopeHolder.ioScope)
    }

    suspend fun distribute(
        groups: Map<String, String>,
        config: AbConfig,
        elapsedTime: Long
    ) {
        // Returns early when every config key is already present, for example groups {a, b}
        // against config {a}; extra keys in groups do not matter.
        if (groups.keys.containsAll(config.groups.keys)) {
            if (AbLogHolder.enabled) {
                AbLogHolder.logger.log(Level.CONFIG, "[AbAutoDistributor] already distributed, skipped")
            }
            return
        }

        // For example, timeoutSeconds 10 and elapsedTime 2500 give 10000 - 2500 = 7500 ms to wait.
        val leftTime = TimeUnit.SECONDS.toMillis(config.timeoutSeconds) - elapsedTime

        // Wait out the rest of the timeout only while connected
        when {
            // Connectivity is checked first, so when offline the groups are assigned at once with
            // no wait.
            !connection.isConnected -> {
                if (AbLogHolder.enabled) {
                    AbLogHolder.logger.log(Level.CONFIG, "[AbAutoDistributor] no connection")
                }
            }
            leftTime <= 0 -> {
                if (AbLogHolder.enabled) {
                    AbLogHolder.logger.log(Level.CONFIG, "[AbAutoDistributor] time expired")
                }
            }
            else -> {
                if (AbLogHolder.enabled) {
                    AbLogHolder.logger.log(Level.CONFIG, "[AbAutoDistributor] wait: ${leftTime}ms")
                }
                delay(leftTime)
            }
        }

        // Groups are read again after the delay rather than taken from the earlier map, so a group
        // set during the wait is kept; only keys whose group is null or empty receive the config
        // value.
        config.groups.filterKeys { abTestApi.getGroup(it).isNullOrEmpty() }
            .also {
                if (AbLogHolder.enabled) {
                    AbLogHolder.logger.log(Level.INFO, "[AbAutoDistributor] distribute all: $it")
                }
            }
            .forEach { (key, value) -> abTestApi.applyGroup(key, value) }
    }
}
