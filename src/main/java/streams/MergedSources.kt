package streams

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.SingleSource

/**
 * Several singles raced against each other (kind 1): the first to finish gives the result and the
 * others are disposed. The sources come from [sources] or, when it is null, from [iterable].
 */
class MergedSources(
    kind: Int,
    sources: Array<SingleSource<*>>?,
    iterable: Iterable<*>,
) : Single<Any?>() {
    @Suppress("UNCHECKED_CAST")
    private val upstream: Single<Any?> = when (kind) {
        else -> if (sources != null) {
            Single.ambArray(*(sources as Array<SingleSource<Any?>>))
        } else {
            Single.amb(iterable as Iterable<SingleSource<Any?>>)
        }
    }

    override fun subscribeActual(observer: SingleObserver<in Any?>) {
        upstream.subscribe(observer)
    }
}
