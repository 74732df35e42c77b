/*
 * Shared no-op Consumer and Action for subscriptions that ignore values or completion.
 */
package reactive.functions

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions

/** RxJava's do-nothing callbacks. */
object Callbacks {
    @JvmField
    val EMPTY_CONSUMER: Consumer<Any?> = Functions.emptyConsumer()

    @JvmField
    val EMPTY_ACTION: Action = Functions.EMPTY_ACTION
}
