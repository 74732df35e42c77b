package util

/**
 * Small checks on list values.
 */
object ListUtils {
    /** [value] raised to at least [min]; null stays null. */
    fun elementOrNull(value: Int?, min: Int): Int? = value?.coerceAtLeast(min)
}
