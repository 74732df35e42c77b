/*
 * Sets up config handling: first seeds the cache with default config, then starts app-scope jobs
 * for identification, session state and connectivity changes.
 */
package app.ads.config4

import flows.TransformingFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import scopes.AppScope

class ConfigStartup(
    private val manager: ConfigManager
) {
    private val scope = AppScope.scope
    suspend fun start() {
        withContext(Dispatchers.IO) {
            // Suspends until the first cached value is checked, so default config exists before
            // the jobs below start.
            manager.cache.lazyConfig.value.take(1).collect(DefaultConfigEnsurer(manager, 0))
        }

        scope.launch {
            IdentifyCoroutine(manager).run()
        }

        manager.sessionState.value.sessionState.observe()
            .onEach { SessionStartCoroutine(manager).run(it) }
            .launchIn(scope)

        // Dropping the first value means only connectivity changes after startup trigger a run.
        TransformingFlow(
            manager.storage.value
                .observeConnectivityAsFlow()
                .drop(1),
            14
        )
            .onEach { ConnectionCoroutine(manager).run() }
            .launchIn(scope)
    }

}
