package app.adid

/**
 * The user's limit-ad-tracking choice as last read from the advertising id service.
 */
interface LatProvider {
    fun isLatEnabled(): Boolean

    fun isEnabled(): Boolean = isLatEnabled()
}

typealias LimitAdTracking = LatProvider
