/*
 * Gathers RxJava's internal helpers into one object whose fields hold shared instances, not new
 * ones on each read.
 */
package functions

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.functions.ObjectHelper

/** RxJava's shared no-op callbacks and its null check. */
object Callbacks {
    @JvmField
    val NO_OP_VALUE: Consumer<Any?> = Functions.emptyConsumer()

    @JvmField
    val NO_OP_RUN: Action = Functions.EMPTY_ACTION

    /**
     * Throws a NullPointerException carrying message when value is null.
     */
    @JvmStatic
    fun <T> requireNonNull(value: T, message: String): T = ObjectHelper.requireNonNull(value, message)
}
