/*
 * Parses a raw config string into a ConfigDto with the repository's Gson, after passing it through
 * q_2.Q. On success it stores the raw string under "config" only when it differs from the stored
 * one. A parse failure goes to onError, is logged, and returns ConfigError without touching the
 * preferences.
 */
package app.config2

import androidx.core.content.edit
import app.config.dto.ConfigDto
import app.logging.ConfigLog
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import java.util.logging.Level

internal class ConfigParser(
    private val configSource: ConfigRepository,
    private val rawConfig: String,
    private val onError: (Throwable) -> Unit
) {

    suspend fun parse(): ConfigUpdateResult {
        val config = try {
            configSource.gson
                .fromJson(q_2.Q(rawConfig), ConfigDto::class.java)
        } catch (e: Throwable) {
            onError(e)
            val log = ConfigLog.log
            val level = Level.SEVERE
            if (log.enabled) {
                log.logger.log(level, "Error on config parsing, config will be skipped: ${e.message}")
            }
            return ConfigError
        }

        val sharedPrefs = configSource.prefs
        // A missing stored value counts as empty, so an empty rawConfig is reported as unchanged.
        val hasChanged = rawConfig != (sharedPrefs
            .getString("config", "") ?: "")
        if (hasChanged) {
            sharedPrefs.edit(commit = true) {
                putString("config", rawConfig)
            }
        }
        return ConfigSuccess(isChanged = hasChanged, newConfig = config)
    }
}
