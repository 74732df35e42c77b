// Stand-in for Firebase Crashlytics' custom keys map (KeysMap): the custom keys that go with a
// crash report, kept in memory.
package keys

class KeyValueStore {
    private val keys = LinkedHashMap<String, String>()

    @Synchronized
    fun setKey(key: String?, value: String?) {
        requireNotNull(key) { "Custom attribute key must not be null." }
        keys[key.trim()] = value?.trim().orEmpty()
    }

    @Synchronized
    fun getKeys(): Map<String, String> = LinkedHashMap(keys)
}
