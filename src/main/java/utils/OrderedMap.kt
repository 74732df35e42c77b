package utils

/**
 * A map that keeps its keys in the order they were put; putting a key again moves it to the end.
 */
class OrderedMap<K, V> {
    private val map = HashMap<K, V>()

    val keyList: MutableList<K> = ArrayList()

    val size: Int
        get() = keyList.size

    operator fun get(key: K): V? = map[key]

    fun put(key: K, value: V) {
        if (map.containsKey(key)) keyList.remove(key)
        map[key] = value
        keyList.add(key)
    }

    fun remove(key: K): V? {
        keyList.remove(key)
        return map.remove(key)
    }
}
