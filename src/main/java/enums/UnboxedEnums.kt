package enums

/** Enum values kept as ints counted from 1, as the close reasons are (1 close, 2 background, 3 blocked). */
object UnboxedEnums {
    /** The ordinal of [value]: one less than the value. */
    @JvmStatic
    fun ordinal(value: Int): Int = value - 1
}
