package consent

/**
 * A consent store that other consent parts read plain string values from.
 */
interface BaseConsentSource {

    fun readPreference(key: String): String
}
