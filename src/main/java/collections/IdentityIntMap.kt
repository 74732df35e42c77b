/*
 * Maps keys, matched by reference identity, to int values using two parallel arrays kept sorted by
 * System.identityHashCode. put binary-searches the first size slots. If it finds the key it
 * overwrites that value; otherwise it shifts the tail right, doubling both arrays when full, and
 * inserts at the insertion point. Keys with equal hash codes sit next to each other in one run.
 */
package collections

/**
 * Map from keys, compared by reference, to primitive int values. Keys are kept in an array
 * sorted by their identity hash codes.
 */
public class IdentityIntMap() {
    /**
     * Only indices 0 until size of keys and values hold entries; later slots stay null or 0.
     */
    var size: Int = 0
    /**
     * Capacity starts at 4 and doubles on each insert into a full array: 4, 8, 16.
     */
    var keys: Array<Any?> = arrayOfNulls<Any>(4)
    /**
     * Always the same length as keys; values[i] belongs to keys[i].
     */
    var values: IntArray = IntArray(keys.size)

    /** Stores [value] for [key] and returns the previous value, or -1 if [key] was absent. */
    fun put(
        value: Int,
        key: Any,
    ): Int {
        // Binary search on identity hash codes; a negative result encodes the insertion point.
        val index: Int = run search@{
            var low = 0
            var high = this.size - 1
            val hash = System.identityHashCode(key)
            while (low <= high) {
                // The unsigned shift halves the sum correctly even if low + high overflows Int.
                val mid = (low + high) ushr 1
                val midKey = this.keys[mid]
                val midHash = System.identityHashCode(midKey)
                if (midHash < hash) {
                    low = mid + 1
                } else if (midHash > hash) {
                    high = mid - 1
                } else {
                    if (midKey === key) {
                        return@search mid
                    }
                    // Several keys may share an identity hash code: scan the neighbours.
                    var before = mid - 1
                    while (before >= 0) {
                        val other = this.keys[before]
                        if (other === key) {
                            return@search before
                        }
                        if (System.identityHashCode(other) != hash) {
                            break
                        }
                        before--
                    }
                    var after = mid + 1
                    while (after < this.size) {
                        val other = this.keys[after]
                        if (other === key) {
                            return@search after
                        }
                        if (System.identityHashCode(other) != hash) {
                            // The equal-hash run ends without the key, so the key is inserted just
                            // after the run.
                            return@search -(after + 1)
                        }
                        after++
                    }
                    return@search -(this.size + 1)
                }
            }
            -(low + 1)
        }
        if (index >= 0) {
            val old: Int = this.values[index]
            this.values[index] = value
            return old
        }
        // inv() undoes the -(i + 1) encoding. For example, with hashes [10, 20, 30] and a key
        // hashing to 25, the search ends with low 2 and index -3, and inv(-3) is 2.
        val copyIndex: Int = index.inv()
        if (this.size == this.keys.size) {
            val newKeys: kotlin.Array<kotlin.Any?> = arrayOfNulls(this.keys.size * 2)
            val newValues: kotlin.IntArray = IntArray(this.keys.size * 2)
            // The tail is copied one slot right into the doubled arrays, leaving copyIndex free,
            // and then the head is copied unchanged.
            val tail: Int = copyIndex + 1
            this.keys.copyInto(newKeys, tail, copyIndex, this.size)
            this.values.copyInto(newValues, tail, copyIndex, this.size)
            this.keys.copyInto(newKeys, 0, 0, copyIndex)
            this.values.copyInto(newValues, 0, 0, copyIndex)
            this.keys = newKeys
            this.values = newValues
        } else {
            // Room is left, so the tail shifts right by one within the same arrays.
            this.keys.copyInto(this.keys, copyIndex + 1, copyIndex, this.size)
            this.values.copyInto(this.values, copyIndex + 1, copyIndex, this.size)
        }
        this.keys[copyIndex] = key
        this.values[copyIndex] = value
        this.size += 1
        return -1
    }
}
