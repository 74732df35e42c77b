package units

/** Dp values as plain floats. */
object Dp {
    /** Equal as Float.compare sees them (NaN equals NaN, -0 differs from 0). */
    fun areEqual(dp: Float, other: Float): Boolean = dp.compareTo(other) == 0
}
