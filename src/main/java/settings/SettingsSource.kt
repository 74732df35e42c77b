package settings

import org.json.JSONObject

/**
 * Where crash-report settings come from (SdkWiring kind 6): the settings JSON cached on this
 * device, and the parser that turns such JSON into settings.
 */
interface SettingsSource {
    /** The settings JSON cached on this device, or null when there is none. */
    fun readCached(): JSONObject?

    fun parse(json: JSONObject): SettingsSnapshot
}
