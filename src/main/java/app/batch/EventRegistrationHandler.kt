/*
 * Reacts to the result of storing one event. Task 0 receives the Long id produced by EventTask
 * task 1, logs it and, for immediate events, pushes the id into the registry's immediateEvents
 * subject. Other tasks log the Throwable of a failed insert together with the event name.
 */
package app.batch

import app.analytics.ets.EtsEvent
import java.util.logging.Level

class EventRegistrationHandler(
    private val task: Int,
    private val receiver: EventsRegistry,
    private val event: EtsEvent
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (task) {
            0 -> {
                val registeredId = value as Long
                val logger = receiver.logger
                if (logger.isEnabled) {
                    logger.logger.log(Level.INFO, "[REG] Event registered, id: $registeredId, event: $event")
                }
                if (event.isImmediate) {
                    // ImmediateSendHandler consumes these ids only while sending is enabled; the
                    // subject keeps nothing, so ids emitted at other times are dropped.
                    receiver.immediateEvents.onNext(registeredId)
                }
            }
            else -> {
                val throwable = value as Throwable
                val logger = receiver.logger
                if (logger.isEnabled) {
                    logger.logger.log(Level.SEVERE, "[REG] Event registration error, name: ${event.name}", throwable)
                }
            }
        }
    }
}
