/*
 * Keeps two maps keyed by non-blank strings: values already registered, copied from the
 * constructor map, and pending providers added through register. getEntries merges them by
 * invoking every pending provider, and a pending key's result replaces the stored value for that
 * key. lookup consumes stored values one at a time from the front of a key's list. Each non-null
 * value that comes from a provider must pass contains, which delegates to validator, or getEntries
 * fails with IllegalStateException.
 */
package app.di.provider

import androidx.compose.ui.platform.r_2
import app.ads.render.AdRenderUtils

class KeyedRegistry(
    map: LinkedHashMap<String, MutableList<Any?>>?
) : ListenerRegistry {

    val validator: Function1<Any?, Boolean> = r_2.y

    /**
     * The outer map is a new copy, but the lists in it are the caller's own list objects.
     */
    val registered: MutableMap<String, MutableList<Any?>> =
        map?.toMutableMap() ?: linkedMapOf()

    val pending: MutableMap<String, MutableList<Function0<Any?>>> = linkedMapOf()

    override fun register(key: String, provider: Function0<Any?>): ConsentConstants {
        // A blank key throws IllegalArgumentException before anything is stored.
        require(key.isNotBlank()) { "Registered key is empty or blank" }

        // Several providers for the same key accumulate in registration order.
        val list = pending.getOrPut(key) { mutableListOf() }
        list.add(provider)

        return CacheEntry(this, key, provider)
    }

    override fun getEntries(): Map<String, Any?> {
        val result = registered.toMutableMap()

        pending.forEach { (key, providers) ->
            when (providers.size) {
                // With one provider, a null result leaves any stored value for that key in place;
                // a non-null result replaces it with a one-element list.
                1 -> {
                    val value = providers[0].invoke()
                    if (value != null) {
                        check(contains(value))
                        result[key] = AdRenderUtils.mutableListOf(value)
                    }
                }
                else -> {
                    // With several providers, null results stay in the list as null entries, so
                    // its size always equals the provider count.
                    val list = ArrayList<Any?>(providers.size)
                    for (i in providers.indices) {
                        val value = providers[i].invoke()
                        if (value != null) {
                            check(contains(value))
                        }
                        list += value
                    }
                    result[key] = list
                }
            }
        }

        return result
    }

    override fun contains(value: Any): Boolean {
        return validator(value)
    }

    override fun lookup(key: String): Any? {
        // Example: a stored list [a, b, c] returns a and leaves [b, c]; a one-element list returns
        // its element and the key is gone; an empty list removes the key and returns null.
        val stored = registered.remove(key)

        if (stored == null || stored.isEmpty()) return null

        if (stored.size > 1) {
            // subList is a view on the removed list, so later lookups keep shrinking views of that
            // one list.
            registered[key] = stored.subList(1, stored.size)
        }

        return stored[0]
    }
}
