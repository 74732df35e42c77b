package tasks

import app.analytics.ets.EtsManager
import app.analytics4.BatchEvent
import config.flow.ConfigRepository
import event.storage.EventDbo
import io.reactivex.functions.Action
import java.util.concurrent.Callable
import java.util.logging.Level
import logging.DebugLogger
import ui.render.SdkWiring

/**
 * The batch sender's own steps on [sender] (the kind-3 wiring). Kind 3 sends one batch of stored
 * events and gives the result code the sender acts on; kind 0 runs when a batch iteration is over.
 *
 * Result codes: 0 sent, 1 no advertising id yet, 2 no connection, 4 server unavailable or the send
 * failed, 5 nothing to send, 6 sending disabled, -1 the send threw.
 */
class SenderAction(private val sender: SdkWiring, private val kind: Int) : Callable<Any?>, Action {

    override fun call(): Any? = when (kind) {
        3 -> sendBatch()
        else -> {
            run()
            Unit
        }
    }

    override fun run() {
        val logger = sender.fifth as DebugLogger
        if (logger.enabled) {
            logger.delegate.log(Level.FINE, "[BATCH] Iteration finished")
        }
    }

    private fun sendBatch(): Int {
        val logger = sender.fifth as DebugLogger
        return try {
            val etsManager = sender.second as EtsManager
            if (!etsManager.sendingEnabled.get()) {
                return 6
            }
            val requestManager = etsManager.requestManager
            val adid = requestManager.settings.info.adid ?: return 1
            val batchSize = (sender.first as ConfigRepository).getCurrentConfig().batchThresholdCount
            val events = etsManager.dao.getEventsLimited(batchSize).map { it as EventDbo }
            if (events.isEmpty()) {
                return 5
            }
            if (logger.enabled) {
                logger.delegate.log(Level.INFO, "[BATCH] Sending ${events.size} events")
            }
            val result = requestManager.listener.trySend(BatchEvent(adid, requestManager.appId, events))
            // Only a sent batch is removed; any other outcome keeps the events for the next try.
            if (result == 0) {
                events.forEach { etsManager.dao.deleteEvent(it) }
            }
            result
        } catch (e: Exception) {
            if (logger.enabled) {
                logger.delegate.log(Level.SEVERE, "[BATCH] Error on batch send, error ${e.message}, waiting", e)
            }
            -1
        }
    }
}
