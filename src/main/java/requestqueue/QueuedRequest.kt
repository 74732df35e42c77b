package requestqueue

import kotlinx.coroutines.Job

/**
 * One request of a [RequestQueue]: the job running it, null when none runs.
 */
interface QueuedRequest {
    var job: Job?
}
