/*
 * Carries a batch of stored events for one adid as a request.
 */
package app.analytics4

import event.storage.EventDbo

internal data class BatchEvent(
    val adid: String,
    private val appId: String,
    val events: List<EventDbo>
) : EtsRequest()
