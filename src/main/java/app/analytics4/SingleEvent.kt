/*
 * Carries one stored event for an adid as a single request.
 */
package app.analytics4

import event.storage.EventDbo

internal data class SingleEvent(
    val adid: String,
    private val appId: String,
    val event: EventDbo
) : EtsRequest()
