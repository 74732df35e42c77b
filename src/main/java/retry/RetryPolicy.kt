package retry

/**
 * How a failing call retries: the waits in seconds by attempt ([delays]), whether the last wait
 * repeats for good ([repeatLast]), and the error type that is never retried ([retryOn]).
 */
open class RetryPolicy(
    val delays: IntArray,
    val repeatLast: Boolean,
    val retryOn: Class<out Throwable>?,
) {
    var attempt = 0
}
