package shape

/** One shape spec: its width, height and radius. */
data class ShapeEntry(val width: Float, val height: Float, val radius: Float) : EmptyShapeSource
