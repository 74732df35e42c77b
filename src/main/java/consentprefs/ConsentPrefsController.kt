package consentprefs

import prefs.Preference

/**
 * A consent store that applies its privacy flags again when what they depend on changes;
 * [settings] keep whether the user is in the US_CA region.
 */
abstract class ConsentPrefsController(val settings: Settings) {

    class Settings(val usCaRegion: Preference<Boolean>)

    /** Applies the privacy flags from the stored settings. */
    abstract fun apply()
}
