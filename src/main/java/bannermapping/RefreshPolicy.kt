package bannermapping

import app.executor.AnalyticsPartnerSets
import java.util.concurrent.TimeUnit

/**
 * Retry delays of a full-screen format: the configured ones when every one is valid (at least
 * 2 s), else [DefaultRetryDelays]; in milliseconds.
 */
class RefreshPolicy {

    fun retryDelays(raw: List<Long>?): List<Int> {
        val delays = raw?.takeIf { list ->
            list.isNotEmpty() && list.all { AnalyticsPartnerSets.isValidTimeout(it, TimeUnit.SECONDS, 2L) }
        } ?: DefaultRetryDelays.values
        return delays.map { TimeUnit.SECONDS.toMillis(it).toInt() }
    }
}
