package cache2

import kotlinx.coroutines.flow.SharedFlow

/** Tells when each queued cache task has finished. */
interface ConsentSource {
    val eventFlow: SharedFlow<Unit>
}
