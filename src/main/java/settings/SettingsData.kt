package settings

/** Settings as delivered, with their [payload]. */
interface SettingsData {
    val payload: Any?
}
