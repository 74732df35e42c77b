/*
 * Handles the registry's combined enabled state. Task 0 starts or stops saving events and, on
 * stop, deletes stored events on the io scheduler. Other tasks log a failure of that deletion.
 */
package app.batch

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.util.logging.Level

class EventsRegistrationHandler(private val task: Int, private val receiver: EventsRegistry) :
    (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (task) {
            0 -> {
                val enabled = value as Boolean
                when (enabled) {
                    true -> {
                        val logger = receiver.logger
                        if (logger.isEnabled) {
                            logger.logger.log(Level.INFO, "[REG] Start registering events")
                        }
                        val saveEvent = SaveEventReference(receiver)
                        // Each true emission resubscribes, and setting the SerialDisposable
                        // disposes the previous subscription, so only one saving pipeline runs.
                        // Events published while no subscription is active are lost, because a
                        // PublishSubject does not buffer.
                        val disposable = receiver.events
                            .flatMapCompletable { saveEvent(it) }
                            .subscribe()
                        receiver.disposables.set(disposable)
                    }
                    false -> {
                        val logger = receiver.logger
                        if (logger.isEnabled) {
                            logger.logger.log(Level.INFO, "[REG] Stop registering events, deleting events from db")
                        }
                        receiver.disposables.set(null)
                        val onError = EventsRegistrationHandler(1, receiver)
                        Completable.fromAction(EventsRunnable(0, receiver))
                            .subscribeOn(Schedulers.io())
                            .doOnComplete(EventsRunnable(1, receiver))
                            .doOnError { onError(it) }
                            .onErrorComplete()
                            .subscribe()
                    }
                }
            }
            else -> {
                val throwable = value as Throwable
                val logger = receiver.logger
                if (logger.isEnabled) {
                    logger.logger.log(Level.SEVERE, "[REG] Error on delete all events: ${throwable.message}")
                }
            }
        }
    }
}
