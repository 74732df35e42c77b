package shape

/** A shape spec that a [ShapeSource] hands out for an index. */
interface EmptyShapeSource
