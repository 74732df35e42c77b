package ui.density

/** A width and height in dp packed as a Long: the width's float bits high, the height's low. */
object DpSize {
    /** Both dimensions NaN. */
    const val UNSPECIFIED = 0x7FC000007FC00000L

    fun getWidth(size: Long): Float = Float.fromBits((size shr 32).toInt())

    fun getHeight(size: Long): Float = Float.fromBits(size.toInt())
}
