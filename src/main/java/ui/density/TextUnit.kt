package ui.density

/** A text size packed as a Long: the unit type in bits 32-39, the value's float bits low. */
object TextUnit {
    fun getType(unit: Long): Long = unit and 0xFF00000000L

    fun getValue(unit: Long): Float = Float.fromBits(unit.toInt())
}
