package showregistry

/** Whether a full-screen ad is on screen now; only one interstitial or rewarded ad shows at a time. */
class ShowRegistry {
    @Volatile
    var showing: Any? = null
        private set

    @Synchronized
    fun tryStart(ad: Any): Boolean = if (showing == null) { showing = ad; true } else false

    @Synchronized
    fun finish(ad: Any) {
        if (showing === ad) showing = null
    }
}
