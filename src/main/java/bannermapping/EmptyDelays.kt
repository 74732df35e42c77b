package bannermapping

/**
 * The banner's retry delays (seconds) when the config gives none: no retry.
 */
object EmptyDelays {
    val values: List<Long> = emptyList()
}
