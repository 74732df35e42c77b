/*
 * Exposes RxJava's shared I/O and computation schedulers as static fields for Java callers.
 */
package threads

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/** RxJava's shared thread pools. */
object Pools {
    @JvmField
    val IO: Scheduler = Schedulers.io()

    @JvmField
    val COMPUTATION: Scheduler = Schedulers.computation()
}
