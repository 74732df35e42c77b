package app.ads2

import io.reactivex.Flowable
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit
import org.reactivestreams.Publisher

/**
 * For retryWhen: each error waits the next of [delays] (in seconds) and tries again, starting at
 * [firstAttempt]; the error after the last delay goes through.
 */
internal class RetryHandler(
    private val delays: List<Long>,
    private val firstAttempt: Int
) : Function<Flowable<Throwable>, Publisher<*>> {

    override fun apply(errors: Flowable<Throwable>): Publisher<*> {
        var attempt = firstAttempt
        return errors.flatMap { error ->
            if (attempt < delays.size) Flowable.timer(delays[attempt++], TimeUnit.SECONDS)
            else Flowable.error<Long>(error)
        }
    }
}
