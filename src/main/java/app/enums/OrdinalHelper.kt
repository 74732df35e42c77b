package app.enums

/**
 * Int-valued enums count from 1; the ordinal counts from 0. A value of 0 stands for null.
 */
object OrdinalHelper {
    @JvmStatic
    fun ordinal(value: Int): Int {
        if (value == 0) throw NullPointerException()
        return value - 1
    }
}
