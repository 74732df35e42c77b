package shape

/** A vector of values, read by index. */
interface ShapeVector {
    fun size(): Int

    fun get(index: Int): Float
}
