/*
 * Routes batch-sending events to logging and to state changes on a shared SdkWiring, and kind
 * picks the branch for each instance. invoke casts its input to the type the kind expects. Boolean
 * inputs go to onStateChanged, timer and count triggers go to the Long overload, and session
 * states and send results go to onSendResult. Those branches read and set startedFlag and
 * enabledFlag and call startBatch, so together they decide when the next batch iteration begins.
 */
package app.batch

import config.flow.ConfigRepository as BatchConfigRepository
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.util.logging.Level
import logging.DebugLogger
import app.analytics4.EtsWebClient as ServerAvailabilityMonitor
import tasks.SenderAction
import ui.render.SdkWiring

/**
 * kind is fixed at construction and decides both the expected input type and the handler. A source
 * that emits any other type makes the cast in invoke throw.
 */
class BatchEventHandler(private val batchSender: SdkWiring, private val kind: Int)
    : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        // Kinds 4, 5, 13 and 14 and every unlisted kind go to onSendResult, which treats unlisted
        // kinds as send result codes.
        return when (kind) {
            4, 5 -> onSendResult(input as Int?)
            1, 6, 8, 2, 0, 7 -> onStateChanged(input as Boolean)
            // The cast to Long selects the Long? overload below, so this call does not recurse
            // into this method.
            9, 11 -> invoke(input as Long)
            10 -> {
                val start = input as Long
                // The threshold is read from the current config on each call, and the comparison
                // is inclusive. With batchThresholdCount 50, a count of 49 gives false and 50
                // gives true.
                val minLog = (batchSender.source as BatchConfigRepository).getCurrentConfig().batchThresholdCount
                start >= minLog
            }
            // Returns a Single without running SenderAction, which runs only when the Single is
            // subscribed.
            15 -> Single.fromCallable(SenderAction(batchSender, 3))
            3 -> {
                val value = input as String?
                val logger = batchSender.state as DebugLogger
                // The message string is built only when the logger is enabled, and the handlers
                // below follow the same pattern.
                if (logger.isEnabled) {
                    logger.logger.log(Level.INFO, "[BATCH] Adjust ID received: \"$value\"")
                }
                Unit
            }
            14, 13 -> onSendResult(input as Int?)
            12 -> {
                val value = input as Unit?
                val logger = batchSender.state as DebugLogger
                if (logger.isEnabled) {
                    logger.logger.log(Level.INFO, "[BATCH] Immediate background trigger")
                }
                Unit
            }
            else -> onSendResult(input as Int?)
        }
    }

    /**
     * This overload is reached from invoke for kinds 9 and 11. Kind 9 logs a timer trigger, and
     * every other kind logs the count it received. Neither branch changes any state.
     */
    operator fun invoke(input: Long?) {
        when (kind) {
            9 -> {
                val logger = batchSender.state as DebugLogger
                if (logger.isEnabled) {
                    logger.logger.log(Level.INFO, "[BATCH] Timer trigger")
                }
            }
            else -> {
                val count = input as Long?
                val logger = batchSender.state as DebugLogger
                if (logger.isEnabled) {
                    logger.logger.log(Level.INFO, "[BATCH] Event Count trigger, count: $count")
                }
            }
        }
    }

    private fun onStateChanged(value: Boolean) {
        when (kind) {
            // Reacts only to false. It clears startedFlag and then clears the CompositeDisposable,
            // which disposes every subscription it holds while leaving the container usable for a
            // later start.
            2 -> {
                if (!value) {
                    val logger = batchSender.state as DebugLogger
                    if (logger.isEnabled) {
                        logger.logger.log(Level.INFO, "[BATCH] Stopping")
                    }
                    batchSender.startedFlag.set(false)
                    (batchSender.subscriptions as CompositeDisposable).clear()
                }
            }
            1 -> {
                // Starts a batch only when the value is true and enabledFlag is false. Kind 4 sets
                // enabledFlag to false while the session is active, so a ready signal during an
                // inactive session falls to the skip log.
                if (value && !batchSender.enabledFlag.get()) {
                    batchSender.startBatch()
                } else {
                    val logger = batchSender.state as DebugLogger
                    if (logger.isEnabled) {
                        logger.logger.log(Level.INFO, "[BATCH] Skip iteration: isReady=$value")
                    }
                }
            }
            // Kinds 6, 7, 8 and 0 only log the received value and change no state.
            6 -> {
                val logger = batchSender.state as DebugLogger
                if (logger.isEnabled) {
                    logger.logger.log(Level.INFO, "[BATCH] Config state change received, isEnabled: $value")
                }
            }
            7 -> {
                val logger = batchSender.state as DebugLogger
                if (logger.isEnabled) {
                    logger.logger.log(Level.INFO, "[BATCH] Consent state change received, hasConsent: $value")
                }
            }
            8 -> {
                val logger = batchSender.state as DebugLogger
                if (logger.isEnabled) {
                    logger.logger.log(Level.INFO, "[BATCH] Connection state change received, isAvailable: $value")
                }
            }
            0 -> {
                val logger = batchSender.state as DebugLogger
                if (logger.isEnabled) {
                    logger.logger.log(Level.INFO, "[BATCH] Server availability change received, isAvailable: $value")
                }
            }
        }
    }

    /**
     * Kinds 4, 5, 13 and 14 handle session states and triggers, and every other kind treats the
     * integer as a batch send result code.
     */
    private fun onSendResult(result: Int?) {
        when (kind) {
            14 -> {
                val logger = batchSender.state as DebugLogger
                if (logger.isEnabled) {
                    logger.logger.log(Level.INFO, "[BATCH] Background trigger")
                }
            }
            13 -> {
                val logger = batchSender.state as DebugLogger
                if (logger.isEnabled) {
                    logger.logger.log(Level.CONFIG, "[BATCH] Background trigger received, delaying")
                }
            }
            5 -> {
                val logger = batchSender.state as DebugLogger
                if (logger.isEnabled) {
                    // For example, 103 is logged as Merged, and any code outside 101 to 104 is
                    // logged as Not Implemented!.
                    logger.logger.log(Level.INFO, "[BATCH] New session state received: ${when (result) {
                        101 -> "Started"
                        102 -> "May_stop"
                        103 -> "Merged"
                        104 -> "Stopped"
                        else -> "Not Implemented!"
                    }}")
                }
            }
            4 -> {
                // Session counts as active unless it is stopped (104) or may stop (102).
                val start = result != 104 && result != 102
                val logger = batchSender.state as DebugLogger
                if (logger.isEnabled) {
                    logger.logger.log(Level.INFO, "[BATCH] Session active state changed, isActive: $start")
                }
                // For example, state 101 gives isActive true and enabledFlag false, which lets
                // kind 1 and result 5 call startBatch. State 104 gives enabledFlag true, which
                // blocks both.
                batchSender.enabledFlag.set(!start)
            }
            else -> {
                // startedFlag is cleared before the result is examined, so every result code
                // leaves it false, including codes with no branch below.
                batchSender.startedFlag.set(false)
                when (result) {
                    0 -> {
                        val logger = batchSender.state as DebugLogger
                        if (logger.isEnabled) {
                            logger.logger.log(Level.INFO, "[BATCH] Batch sent successfully, start next iteration")
                        }
                        // A successful send restarts without checking enabledFlag, whereas result
                        // 5 restarts only while enabledFlag is false.
                        batchSender.startBatch()
                    }
                    5 -> {
                        val logger = batchSender.state as DebugLogger
                        if (logger.isEnabled) {
                            logger.logger.log(Level.INFO, "[BATCH] Batch send is skipped, no more events to send")
                        }
                        if (!batchSender.enabledFlag.get()) {
                            batchSender.startBatch()
                        }
                    }
                    4 -> {
                        // Comparing with true treats a null subject value as unavailable, and in
                        // that case this branch only logs.
                        if ((batchSender.listener as ServerAvailabilityMonitor).availabilitySubject.value == true) {
                            val logger = batchSender.state as DebugLogger
                            if (logger.isEnabled) {
                                logger.logger.log(Level.INFO, "[BATCH] Error on batch send, server error, but server already available, start next iteration")
                            }
                            batchSender.startBatch()
                        } else {
                            val logger = batchSender.state as DebugLogger
                            if (logger.isEnabled) {
                                logger.logger.log(Level.INFO, "[BATCH] Error on batch send, server error, waiting")
                            }
                        }
                    }
                    // Results 2, 1 and 6 only log. Nothing here calls startBatch, so the next
                    // iteration waits for another caller such as kind 1.
                    2 -> {
                        val logger = batchSender.state as DebugLogger
                        if (logger.isEnabled) {
                            logger.logger.log(Level.INFO, "[BATCH] Batch send is skipped, connection not available")
                        }
                    }
                    1 -> {
                        val logger = batchSender.state as DebugLogger
                        if (logger.isEnabled) {
                            logger.logger.log(Level.SEVERE, "[BATCH] Batch send is skipped, AdId is missing, waiting")
                        }
                    }
                    6 -> {
                        val logger = batchSender.state as DebugLogger
                        if (logger.isEnabled) {
                            logger.logger.log(Level.WARNING, "[BATCH] Batch send is skipped, disabled")
                        }
                    }
                }
            }
        }
    }
}
