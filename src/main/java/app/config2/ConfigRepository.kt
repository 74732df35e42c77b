/*
 * Owns a preferences store for config settings and serves the config on the IO dispatcher.
 * Construction checks for a stored format version. When the version is absent, it drops any legacy
 * "config" entry, logging at CONFIG level if enabled, and records version 2, so the migration runs
 * once per store. ConfigLoader and ConfigBlock receive this repository, which exposes the cache,
 * Gson and lazy loaders to them. Each getConfig call runs a fresh ConfigBlock.
 */
package app.config2

import android.content.Context
import androidx.core.content.edit
import app.configlog.ConfigLog
import app.executor.AnalyticsPartnerSets
import app.prefs.PrefsHolder
import app.scope.ScopeHolder
import logging.DebugLogger
import com.google.gson.Gson
import java.util.logging.Level
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConfigRepository(context: Context) {

    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    val prefs = AnalyticsPartnerSets.preferences(context, "com.lorrafen.config.CONFIG_SETTINGS")
    internal val cache = PrefsHolder(prefs, ScopeHolder.defaultScope)
    val gson = Gson()

    /**
     * Built on first access rather than during construction.
     */
    internal val lazyConfig = lazy { ConfigLoader.local(this) }
    private val lazyDefaults = lazy { ConfigLoader.shared(this) }

    init {
        val isConfigVersionPresent = prefs.contains("stored_config_version")
        if (!isConfigVersionPresent) {
            prefs.edit {
                if (prefs.contains("config")) {
                    val logger = ConfigLog.logger
                    val level = Level.CONFIG
                    if (logger.isEnabled) {
                        logger.delegate.log(level, "Unsupported config found: removing")
                    }
                    remove("config")
                }
                putInt("stored_config_version", 2)
            }
        }
    }

    suspend fun getConfig() = withContext(ioDispatcher) { ConfigBlock(this@ConfigRepository)() }

    companion object {
        val logger: DebugLogger
            get() = ConfigLog.logger
    }
}
