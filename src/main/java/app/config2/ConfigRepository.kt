package app.config2

import android.content.Context
import androidx.core.content.edit
import app.configlog.ConfigLog
import app.coroutines.AppScope
import app.prefs.PrefsHolder
import app.storage.SharedPrefsFactory
import com.google.gson.Gson
import java.util.logging.Level
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConfigRepository(context: Context) {

    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    private val prefs = SharedPrefsFactory.create(context, "com.lorrafen.config.CONFIG_SETTINGS")
    private val cache = PrefsHolder(prefs, AppScope.scope)
    private val gson = Gson()

    private val lazyConfig = lazy(ConfigLoader(this, 1))
    private val lazyDefaults = lazy(ConfigLoader(this, 0))

    init {
        // Runs only while the version marker is absent; once the marker is written, later
        // instances skip this block.
        val isConfigVersionPresent = prefs.contains("stored_config_version")
        if (!isConfigVersionPresent) {
            prefs.edit {
                // Config stored before the marker existed is treated as unsupported and dropped,
                // so it is never read.
                if (prefs.contains("config")) {
                    val logger = ConfigLog.logger
                    val level = Level.CONFIG
                    if (logger.isEnabled) {
                        logger.delegate.log(level, "Unsupported config found: removing")
                    }
                    remove("config")
                }
                // Written in the same edit as the removal, even when no config was stored.
                putInt("stored_config_version", 2)
            }
        }
    }

    /**
     * Builds a fresh ConfigBlock per call and runs it on the IO dispatcher.
     */
    suspend fun getConfig() = withContext(ioDispatcher) { ConfigBlock(this@ConfigRepository)() }
}
