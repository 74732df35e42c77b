package requests

import kotlinx.coroutines.Job

/**
 * One request of a [RequestManager]: the job running it, null when none runs.
 */
interface RequestSlot {
    var job: Job?
}
