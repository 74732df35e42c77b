// Stand-in for ktor's attribute map (io.ktor.util.Attributes), by key.
package attributes

import java.util.concurrent.ConcurrentHashMap

class AttributeStore {
    private val values = ConcurrentHashMap<Any, Any>()

    fun computeIfAbsent(key: Any, block: () -> Any): Any = values.getOrPut(key, block)

    fun put(key: Any, value: Any) {
        values[key] = value
    }
}
