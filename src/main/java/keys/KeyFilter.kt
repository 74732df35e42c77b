package keys

/** Recognises keys of a known set, and strips a key's fixed prefix. */
interface KeyFilter {
    fun stripKeyPrefix(key: String): String

    fun isKnownKey(key: String): Boolean
}
