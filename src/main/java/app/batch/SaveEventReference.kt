/*
 * Turns one published event into a Completable that inserts it on an io thread, logs the id or the
 * error, and completes either way, so a failed insert never ends the registry's flatMapCompletable
 * stream over events.
 */
package app.batch

import app.analytics.ets.EtsEvent
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class SaveEventReference(private val receiver: EventsRegistry) : (EtsEvent) -> Completable {

    override fun invoke(event: EtsEvent): Completable {
        val onRegistered = EventRegistrationHandler(0, receiver, event)
        val onError = EventRegistrationHandler(1, receiver, event)
        return Single.fromCallable(EventTask(1, receiver, event))
            .doOnSuccess { onRegistered(it) }
            .doOnError { onError(it) }
            .ignoreElement()
            .onErrorComplete()
            .subscribeOn(Schedulers.io())
    }
}
