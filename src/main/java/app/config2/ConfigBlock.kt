package app.config2

import app.config.dto.ConfigDto
import java.util.logging.Level

/** Reads the stored config; null while none is stored or when it can't be read. */
internal class ConfigBlock(private val repository: ConfigRepository) : () -> ConfigDto? {
    override fun invoke(): ConfigDto? {
        val raw = repository.prefs.getString("config", "") ?: ""
        if (raw.isEmpty()) return null
        return try {
            repository.gson.fromJson(raw, ConfigDto::class.java)
        } catch (e: Exception) {
            val logger = ConfigRepository.logger
            if (logger.enabled) {
                logger.delegate.log(Level.SEVERE, "Stored config can't be read: ${e.message}")
            }
            null
        }
    }
}
