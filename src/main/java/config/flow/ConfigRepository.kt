/*
 * Turns the config manager's flow into a BehaviorSubject that holds the latest AppConfig. Both
 * constructors build the same pipeline. The flow is mapped to AppConfig, failures go to
 * ConfigFlowLambda, each config is logged, and the result is shared in the default scope. A
 * background collector pushes every shared config into latestConfig. Each constructor then blocks
 * on DelayedFlowCollector before returning.
 */
package config.flow

import app.ads.config4.ConfigManager
import app.ads.config4.ConfigMapper
import app.config4.ConfigFlowLambda
import app.configlog.ConfigLog
import app.scope.ScopeHolder
import configmapping.DefaultConfigMapper
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.runBlocking
import logging.DebugLogger

public class ConfigRepository : ConsentConstants {

    public val latestConfig: BehaviorSubject<AppConfig> = BehaviorSubject.create()

    public constructor(configApi: ConfigManager) {
        val mapper = DefaultConfigMapper()
        val configFlow = configApi.createLanviTecAd(mapper).map { it as AppConfig }
        val handled = configFlow.catch { ConfigFlowLambda(ConfigLog.logger, this@ConfigRepository)(this, it) }
        val stepped = handled.onEach(ConfigLogger(ConfigLog.logger))
        val scope = ScopeHolder.defaultScope
        // Lazily starts the upstream at the first subscriber. A replay of 1 lets
        // DelayedFlowCollector receive a config that the background collector already triggered.
        val sharedConfig = stepped.shareIn(scope, SharingStarted.Lazily, 1)
        sharedConfig.onEach(OnNextReference(latestConfig, 0)).launchIn(scope)
        // runBlocking holds the constructing thread until the first config arrives or the
        // one-second timeout fires.
        runBlocking { DelayedFlowCollector(sharedConfig, this@ConfigRepository, ConfigLog.logger).collect() }
    }

    public constructor(
        configApi: ConfigManager,
        configMapper: ConfigMapper,
        logger: DebugLogger,
    ) {
        val configFlow = configApi.createLanviTecAd(configMapper).map { it as AppConfig }
        val handled = configFlow.catch { ConfigFlowLambda(logger, this@ConfigRepository)(this, it) }
        val logged = handled.onEach(ConfigLogger(logger))
        val scope = ScopeHolder.defaultScope
        val sharedConfig = logged.shareIn(scope, SharingStarted.Lazily, 1)
        sharedConfig.onEach(OnNextReference(latestConfig, 0)).launchIn(scope)
        runBlocking { DelayedFlowCollector(sharedConfig, this@ConfigRepository, logger).collect() }
    }

    /**
     * Filters twice, first by config and then by flag, so a new config with an unchanged isEnabled
     * emits nothing.
     */
    public fun observeEnabled(): Observable<Boolean> {
        val distinctConfig = latestConfig.distinctUntilChanged()
        return distinctConfig.map { IsEnabledProperty.get(it) as Boolean }.distinctUntilChanged()
    }

    public fun getCurrentConfig(): AppConfig {
        val value = latestConfig.value
        // Throws IllegalArgumentException when no config has reached latestConfig yet.
        requireNotNull(value)
        return value
    }
}
