/*
 * Converts a map entry into a Pair of its key and value.
 */
package app.collections

object EntryToPair : Function1<Map.Entry<Any?, Any?>, Pair<Any?, Any?>> {
    override fun invoke(entry: Map.Entry<Any?, Any?>): Pair<Any?, Any?> =
        entry.key to entry.value
}
