/*
 * Holds one value created from a context on the first get, and ignores the contexts passed to
 * later calls.
 */
package network2

import android.content.Context

// Double-checked initialization; the initializer is dropped once it has run.
class SafeLazy<T> {
    /**
     * Volatile lets the unlocked first check see a value published by another thread.
     */
    @Volatile var value: Any? = null
    var initializer: ((Context) -> T)? = null

    @Suppress("UNCHECKED_CAST")
    fun get(ctx: Context): T = getOrCreate(ctx) as T

    fun getOrCreate(ctx: Context): Any? {
        val cur = value
        if (cur != null) return cur
        synchronized(this) {
            val inner = value
            if (inner != null) return inner
            // Throws NullPointerException if no initializer was set before the first get.
            val init = initializer!!
            val created = init(ctx) as Any?
            value = created
            initializer = null
            return created
        }
    }
}
