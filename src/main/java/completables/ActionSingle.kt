package completables

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.SingleSource
import io.reactivex.functions.Action

/**
 * [source] with [action] run once it is over (kind 1): after its success or error has been passed
 * on, or when it is disposed. [onDispose], when given, runs only on disposal.
 */
class ActionSingle(source: SingleSource<*>, action: Action, onDispose: Action?, kind: Int) : Single<Any?>() {
    @Suppress("UNCHECKED_CAST")
    private val upstream: Single<Any?> = Single.wrap(source as SingleSource<Any?>).let {
        val finished = when (kind) {
            else -> it.doFinally(action)
        }
        if (onDispose != null) finished.doOnDispose(onDispose) else finished
    }

    override fun subscribeActual(observer: SingleObserver<in Any?>) {
        upstream.subscribe(observer)
    }
}
