package requestqueue

/**
 * Runs queued requests, one job per [QueuedRequest].
 */
interface RequestQueue
