package app.ads.config4

import app.config2.ConfigParser
import app.logging.LogHolder
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import java.util.logging.Level
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * kind 0 treats each emitted value as the cached config string; any other kind triggers a forced
 * config update.
 */
class DefaultConfigEnsurer(private val manager: ConfigManager, private val kind: Int): FlowCollector<Any?> {
    /**
     * Ensures that the default configuration is available in the local cache.
     * This suspending function performs the following steps:
     * 1. Check if the [lazyConfig] already has content. If yes, exit.
     * 2. Load the default config string from the Android Assets folder.
     * 3. Hand the string to the cache's parser on the cache's dispatcher.
     */
    suspend fun ensureDefaultConfig(lazyConfig: String) {
        // An empty string means nothing is cached yet; any other content is left as it is.
        if (lazyConfig.isNotEmpty()) return
        try {
            val defaultNode = manager.settings.run {
                withContext(ioDispatcher) {
                    val name = if (q_2.N0(context)) "config_tablet" else "config"
                    try {
                        // A missing asset is only reported here; the read below decides whether to
                        // continue.
                        if (!hasAsset(name)) {
                            DefaultConfigStore.reportError("Default config is missing")
                        }
                    } catch (e: Exception) {
                        DefaultConfigStore.reportError("Default config check error")
                    }
                    if (LogHolder.logger.enabled) {
                        LogHolder.logger.delegate.log(Level.FINE, "Default config read from $name")
                    }
                    if (hasAsset(name)) {
                        q_2.d1(context.assets.open(name))
                    } else {
                        null
                    }
                }
            } ?: return
            val cache = manager.cache
            val parser = ConfigParser(cache, defaultNode, DefaultConfigErrorHandler)
            withContext(cache.ioDispatcher) {
                parser.parse()
            }
            if (LogHolder.logger.enabled) {
                LogHolder.logger.delegate.log(Level.FINE, "Default config ensured")
            }
        } catch (e: Throwable) {
            if (LogHolder.logger.enabled) {
                LogHolder.logger.delegate.log(Level.SEVERE, "Error DefaultConfig is invalid or missing: ${e.message}")
            }
        }
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                ensureDefaultConfig(value as String)
            }
            else -> {
                manager.launchConfigUpdate(true)
            }
        }
    }
}
