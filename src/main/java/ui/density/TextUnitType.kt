package ui.density

/** Packed text unit types (0x100000000L is Sp). */
object TextUnitType {
    fun areEqual(type: Long, other: Long): Boolean = type == other
}
