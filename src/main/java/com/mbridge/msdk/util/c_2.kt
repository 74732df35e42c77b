package com.mbridge.msdk.util

/**
 * Helpers for the int-valued enums: a null check on the value and the names of the close reasons.
 */
object c_2 {

    /**
     * An int enum value of 0 stands for null; it fails like a null non-null parameter.
     */
    @JvmStatic
    fun p(value: Int, parameterName: String) {
        if (value == 0) {
            throw NullPointerException("Parameter specified as non-null is null: parameter $parameterName")
        }
    }

    /**
     * Values outside 1 to 3 throw NullPointerException.
     */
    @JvmStatic
    fun z(reason: Int): String = when (reason) {
        1 -> "CLOSE"
        2 -> "BACKGROUND"
        3 -> "BLOCKED"
        else -> throw NullPointerException()
    }
}
