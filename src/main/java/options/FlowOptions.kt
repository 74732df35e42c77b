package options

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions

/** The handlers a subscription takes when its caller gives none of its own. */
object FlowOptions {
    /** Hands an error to RxJava's global error handler. */
    @JvmField
    val DEFAULT_ERROR_HANDLER: Consumer<Throwable> = Functions.ON_ERROR_MISSING

    @JvmField
    val EMPTY_ACTION: Action = Functions.EMPTY_ACTION
}
