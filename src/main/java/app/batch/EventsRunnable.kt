/*
 * Provides two Actions for the stop path of EventsRegistrationHandler. Task 0 deletes every stored
 * event through the EtsManager storage. Any other task logs that the removal succeeded and is run
 * from doOnComplete once it finishes.
 */
package app.batch

import app.analytics.ets.EtsManager
import io.reactivex.functions.Action
import java.util.logging.Level

class EventsRunnable(private val task: Int, private val receiver: EventsRegistry) : Action {

    override fun run() {
        when (task) {
            0 -> (receiver.etsManager as EtsManager).storage.deleteAllEvents()
            else -> {
                val logger = receiver.logger
                if (logger.isEnabled) {
                    logger.logger.log(Level.INFO, "[REG] All events are removed successfully")
                }
            }
        }
    }
}
