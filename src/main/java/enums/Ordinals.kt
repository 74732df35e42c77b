package enums

/** Enum helpers. */
object Ordinals {
    /** The ordinal of [value]. */
    @JvmStatic
    fun of(value: Enum<*>): Int = value.ordinal
}
