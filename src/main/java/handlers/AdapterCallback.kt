package handlers

import analytics.tracker.AnalyticsAdapter

/**
 * Completion callback of an analytics adapter's init signal (kind 4): the signal ended without a
 * result, so the adapter stops taking events and its queue is completed.
 */
class AdapterCallback(private val adapter: AnalyticsAdapter, private val kind: Int) : () -> Unit {
    override fun invoke() {
        adapter.active = false
        adapter.subject.onComplete()
    }
}
