/*
 * Drives immediate sending for a sender-built EventsManager. accept reacts to the config's enabled
 * flag, and while sending is enabled each id from the registry's immediateEvents is mapped through
 * invoke to a send on an io thread.
 */
package app.batch

import io.reactivex.Single
import io.reactivex.disposables.SerialDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.logging.Level

class ImmediateSendHandler(private val manager: EventsManager) : (Long) -> Single<Any?>,
    Consumer<Boolean> {

    override fun invoke(eventId: Long): Single<Any?> {
        // onErrorReturn turns a failed send into the fallback's value, so one bad event does not
        // end the flatMapSingle subscription over all ids.
        return Single.fromCallable(EventTask(0, manager, eventId))
            .subscribeOn(Schedulers.io())
            .onErrorReturn(ImmediateSendErrorFallback(manager, eventId))
            .doOnSuccess(ImmediateSendResultHandler(manager, eventId))
    }

    override fun accept(isEnabled: Boolean) {
        when (isEnabled) {
            true -> {
                val logger = manager.logger
                if (logger.isEnabled) {
                    logger.logger.log(Level.INFO, "[IMM] Start immediate events sending")
                }
                val registry = manager.source as EventsRegistry
                // Ids are handled concurrently. Storing the new subscription in the
                // SerialDisposable disposes any earlier one, so repeated true values do not stack
                // senders.
                val disposable = registry.immediateEvents
                    .flatMapSingle { eventId: Long -> invoke(eventId) }
                    .subscribe()
                (manager.dependency as SerialDisposable).set(disposable)
            }
            false -> {
                val logger = manager.logger
                if (logger.isEnabled) {
                    logger.logger.log(Level.INFO, "[IMM] Stop immediate events sending")
                }
                (manager.dependency as SerialDisposable).set(null)
            }
        }
    }
}
