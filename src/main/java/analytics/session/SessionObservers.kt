package analytics.session

import app.analytics6.EventCacheStore
import app.session2.SessionBase
import java.io.File

/** Reacts to one session state of [session]: start, may-stop and merge events (SessionEventHandler). */
@Suppress("UNCHECKED_CAST")
internal suspend fun observeSessions(tracker: AdEventTracker, session: SessionBase) =
    (SessionEventHandler(tracker, null) as suspend (SessionBase) -> Unit)(session)

/** Reports a close with reason 3 (blocked) for a focus-lost activity [event] (SessionTimeoutHandler). */
@Suppress("UNCHECKED_CAST")
internal suspend fun observeActivities(tracker: AdEventTracker, event: Pair<*, *>) =
    (SessionTimeoutHandler(tracker, null) as suspend (Pair<*, *>) -> Unit)(event)

/** Drops the cached close event: it was sent, or the app closed in the open. */
internal fun flushEventCache(store: EventCacheStore) {
    (store.cacheFile.value as File).delete()
}
