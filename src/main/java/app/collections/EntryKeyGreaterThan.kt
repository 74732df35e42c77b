/*
 * True when an entry's key is strictly below priorityLimit: with limit 5.0, key 3.0 passes and 5.0
 * fails.
 */
package app.collections

class EntryKeyGreaterThan(@JvmField val priorityLimit: Double) :
    Function1<Map.Entry<Double, Any?>, Boolean> {
    override fun invoke(entry: Map.Entry<Double, Any?>): Boolean {
        return priorityLimit > entry.key
    }
}
