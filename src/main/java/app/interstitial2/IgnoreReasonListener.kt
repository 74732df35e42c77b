package app.interstitial2

/**
 * Ignores the reason and time it is given.
 */
internal object IgnoreReasonListener : (String, Long?) -> Unit {
    /**
     * Fits any (reason, time) callback slot and has no side effects.
     */
    override fun invoke(reason: String, timeMs: Long?) {
        // do nothing
    }
}
