package app.consent2

import java.util.function.BiFunction
import java.util.function.Function

/**
 * Reads go to the delegate. Every standard mutator throws, so writes happen only through
 * putAllMapped, putEntry and clear.
 */
class ReadOnlyOverlayMap(delegate: LinkedHashMap<Int, Boolean>) : MutableMap<Int, Boolean> {

    val delegate: MutableMap<Int, Boolean> = delegate
    /**
     * The overlay starts as a copy of the delegate's entries and afterwards records only writes
     * made while mutated is false.
     */
    val overlay = HashMap(delegate)
    /**
     * While false, writes go to both maps. While true, the delegate can get true only where the
     * overlay already holds true.
     */
    var mutated: Boolean = false
    /**
     * With reset, mutated is cleared first, so this batch writes both maps.
     */
    fun <T> putAllMapped(iterable: Iterable<T>, keyOf: T.() -> Int, value: Boolean, reset: Boolean) {
        if (reset) {
            mutated = false
        }
        val mMap = overlay
        val dMap = delegate
        if (!mutated) {
            for (item in iterable) {
                mMap[item.keyOf()] = value
                dMap[item.keyOf()] = value
            }
        } else {
            for (item in iterable) {
                // With overlay {1=true, 2=false} and value true, the delegate gets 1=true and
                // 2=false. A key missing from the overlay gets false.
                dMap[item.keyOf()] = value && (mMap[item.keyOf()] == true)
            }
        }
    }

    fun putEntry(key: Int, value: Boolean) {
        val mMap = overlay
        val dMap = delegate
        if (!mutated) {
            mMap[key] = value
            dMap[key] = value
        } else {
            dMap[key] = value && (mMap[key] == true)
        }
    }

    /**
     * Empties both maps and returns to the state where writes go to both.
     */
    override fun clear() {
        mutated = false
        overlay.clear()
        delegate.clear()
    }

    override fun compute(key: Int, remappingFunction: BiFunction<in Int, in Boolean?, out Boolean?>): Boolean? {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun computeIfAbsent(key: Int, mappingFunction: Function<in Int, out Boolean?>): Boolean? {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun computeIfPresent(key: Int, remappingFunction: BiFunction<in Int, in Boolean?, out Boolean?>): Boolean? {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun containsKey(key: Int): Boolean {
        return delegate.containsKey(key)
    }

    override fun containsValue(value: Boolean): Boolean {
        return delegate.containsValue(value)
    }

    /**
     * These are the delegate's own views, so iteration follows the LinkedHashMap insertion order.
     */
    override val entries: MutableSet<MutableMap.MutableEntry<Int, Boolean>>
        get() = delegate.entries

    override fun get(key: Int): Boolean? {
        return delegate[key]
    }

    override fun isEmpty(): Boolean {
        return delegate.isEmpty()
    }

    override val keys: MutableSet<Int>
        get() = delegate.keys

    override fun merge(key: Int, value: Boolean, remappingFunction: BiFunction<in Boolean, in Boolean, out Boolean>): Boolean? {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun put(key: Int, value: Boolean): Boolean? {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun putAll(from: Map<out Int, Boolean>) {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun putIfAbsent(key: Int, value: Boolean): Boolean? {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun remove(key: Int): Boolean? {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun replace(key: Int, value: Boolean): Boolean? {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun replaceAll(function: BiFunction<in Int, in Boolean?, out Boolean?>) {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override val size: Int
        get() = delegate.size

    override val values: MutableCollection<Boolean>
        get() = delegate.values

    override fun remove(key: Int, value: Boolean): Boolean {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun replace(key: Int, oldValue: Boolean, newValue: Boolean): Boolean {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }
}
