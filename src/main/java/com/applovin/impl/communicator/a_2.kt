package com.applovin.impl.communicator

import java.util.concurrent.ThreadFactory

/**
 * The thread factory of the plugins' single-thread executor (kind 1): each thread is named after
 * it, PluginDispatchers.
 */
class a_2(private val kind: Int) : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread = Thread(runnable, "PluginDispatchers-$kind")
}
