/*
 * Wraps a LinkedHashMap of boolean flags as a MutableMap whose standard write methods all throw,
 * so values change only through putAllMapped and putEntry. Reads, size and the entries, keys and
 * values views go straight to delegate. overlay starts as a copy of delegate. While mutated is
 * false, each write goes to both maps. Once mutated is true, writes reach only delegate and are
 * stored as true only if both the value and the overlay's entry are true. clear empties both maps
 * and resets mutated.
 */
package app.consent2

import java.util.function.BiFunction
import java.util.function.Function

class ReadOnlyOverlayMap<K>(delegate: LinkedHashMap<K, Boolean>) : MutableMap<K, Boolean> {

    val delegate: MutableMap<K, Boolean> = delegate
    /**
     * HashMap copy taken at construction; the two maps change together only through the put
     * methods here.
     */
    val overlay = HashMap(delegate)
    /**
     * This class only ever sets it to false (reset or clear); while it is true, overlay is no
     * longer written and caps what delegate can hold.
     */
    var mutated: Boolean = false
    /**
     * keyOf turns each item into its key and is called twice per item, so it must return the same
     * key both times; reset clears mutated first, so every item is written to both maps.
     */
    fun <T> putAllMapped(iterable: Iterable<T>, keyOf: T.() -> K, value: Boolean, reset: Boolean) {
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
                // Example: value true with overlay[k] true stores true; overlay[k] false or
                // missing stores false; value false always stores false.
                dMap[item.keyOf()] = value && (mMap[item.keyOf()] == true)
            }
        }
    }

    /**
     * Single-key form of putAllMapped without the reset option, following the same mutated rule.
     */
    fun putEntry(key: K, value: Boolean) {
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
     * Resets mutated as well, so writes after clear go to both maps again.
     */
    override fun clear() {
        mutated = false
        overlay.clear()
        delegate.clear()
    }

    /**
     * Every inherited write method throws UnsupportedOperationException to keep changes on the
     * overlay-aware paths.
     */
    override fun compute(key: K, remappingFunction: BiFunction<in K, in Boolean?, out Boolean?>): Boolean? {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun computeIfAbsent(key: K, mappingFunction: Function<in K, out Boolean>): Boolean {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun computeIfPresent(key: K, remappingFunction: BiFunction<in K, in Boolean, out Boolean?>): Boolean? {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun containsKey(key: K): Boolean {
        return delegate.containsKey(key)
    }

    override fun containsValue(value: Boolean): Boolean {
        return delegate.containsValue(value)
    }

    /**
     * Returns delegate's own live view rather than a copy.
     */
    override val entries: MutableSet<MutableMap.MutableEntry<K, Boolean>>
        get() = delegate.entries

    /**
     * Returns null for an absent key, just as delegate does.
     */
    override fun get(key: K): Boolean? {
        return delegate[key]
    }

    override fun isEmpty(): Boolean {
        return delegate.isEmpty()
    }

    override val keys: MutableSet<K>
        get() = delegate.keys

    override fun merge(key: K, value: Boolean, remappingFunction: BiFunction<in Boolean, in Boolean, out Boolean>): Boolean? {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun put(key: K, value: Boolean): Boolean? {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun putAll(from: Map<out K, Boolean>) {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun putIfAbsent(key: K, value: Boolean): Boolean? {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun remove(key: K): Boolean? {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun replace(key: K, value: Boolean): Boolean? {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun replaceAll(function: BiFunction<in K, in Boolean, out Boolean>) {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override val size: Int
        get() = delegate.size

    override val values: MutableCollection<Boolean>
        get() = delegate.values

    override fun remove(key: K, value: Boolean): Boolean {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun replace(key: K, oldValue: Boolean, newValue: Boolean): Boolean {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }
}
