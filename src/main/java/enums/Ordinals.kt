package enums

/** Enum helpers. */
object Ordinals {
    /** The ordinal of [value]. */
    @JvmStatic
    fun of(value: Enum<*>): Int = value.ordinal

    /** Whether the ordinal [actual] is the constant with ordinal [expected]. */
    @JvmStatic
    fun same(expected: Int, actual: Int): Boolean = expected == actual
}
