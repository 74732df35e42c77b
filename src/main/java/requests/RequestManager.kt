package requests

/**
 * Runs requests, one job per [RequestSlot].
 */
interface RequestManager
