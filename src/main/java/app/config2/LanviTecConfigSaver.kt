/*
 * Stores an etag and a config string in the repository preferences, and returns whether the config
 * string differs from the stored one.
 */
package app.config2

import androidx.core.content.edit

internal class LanviTecConfigSaver(
    val source: ConfigRepository,
    val etag: String,
    val lanviTecConfig: String
) {

    fun save(): Boolean {
        source.prefs.edit {
            // The etag is written even when the config turns out unchanged.
            putString("lanvitec_config_etag", etag)
        }

        val oldLanviTec = source
            .prefs
            .getString("config_lanvitec", "") ?: ""

        if (lanviTecConfig == oldLanviTec) {
            // didn't change
            return false
        }

        source.prefs.edit(commit = true) {
            putString("config_lanvitec", lanviTecConfig)
        }

        return true
    }
}
