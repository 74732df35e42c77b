package shape

/** Gives the shape spec for each index of a vector. */
interface ShapeSource {
    fun get(index: Int): EmptyShapeSource
}
