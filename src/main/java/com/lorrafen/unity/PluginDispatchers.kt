/*
 * Provides a single-thread executor and a coroutine context built on it, so work sent there runs
 * one task at a time, with DispatcherContextElement(15) added to the context.
 */
package com.lorrafen.unity

import handlers.ErrorHandler as DispatcherContextElement
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher

internal object PluginDispatchers {

    @JvmField
    val executor: ExecutorService = Executors.newSingleThreadExecutor(
        com.applovin.impl.communicator.a_2(1)
    )

    /**
     * The + operator yields a combined CoroutineContext, not a bare dispatcher.
     */
    @JvmField
    val dispatcher = executor.asCoroutineDispatcher() + DispatcherContextElement(15)
}
