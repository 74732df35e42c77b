package bannermapping

/**
 * Retry delays (seconds) of a full-screen format when the config gives none: waits that double.
 */
object DefaultRetryDelays {
    val values: List<Long> = listOf(2L, 4L, 8L, 16L, 32L)
}
