package geometry

/** A size packed as a Long: the width's float bits high, the height's low. */
object Size {
    /** Both dimensions NaN. */
    const val UNSPECIFIED = 0x7FC000007FC00000L
}
