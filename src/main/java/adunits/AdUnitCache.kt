package adunits

/** The ad unit last used for each placement key, shared by the loaders. */
class AdUnitCache {
    private val units = HashMap<String, String>()

    @Synchronized
    fun get(key: String): String? = units[key]

    @Synchronized
    fun put(key: String, adUnit: String) {
        units[key] = adUnit
    }
}
