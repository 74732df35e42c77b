package idretry

import retry.RetryPolicy

/**
 * The retries of an identifier lookup; [idType] names it in the log: 0 Google ad id, 1 Adjust
 * id, else Firebase installation id.
 */
class IdRetryPolicy(
    val idType: Int,
    delays: IntArray,
    repeatLast: Boolean,
    retryOn: Class<out Throwable>? = null,
) : RetryPolicy(delays, repeatLast, retryOn)
