package bannertiming

import consent.ConsentState

/** Times how long the banner on screen has been shown, for its refresh. */
class BannerTimer(val clock: ConsentState) {
    @Volatile
    var shownAt: Long = 0L
        private set

    fun onShown() {
        shownAt = System.currentTimeMillis()
    }

    /** Milliseconds since the banner was shown, 0 before the first show. */
    fun elapsedMillis(): Long = if (shownAt == 0L) 0L else System.currentTimeMillis() - shownAt
}
