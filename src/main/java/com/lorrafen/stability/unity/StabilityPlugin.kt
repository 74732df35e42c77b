/*
 * Reports available disk bytes through diskInfo() of a ThreadMonitor instance held in a static
 * field.
 */
package com.lorrafen.stability.unity

import monitor.ThreadMonitor

@SuppressWarnings("unused")
object StabilityPlugin {

    @JvmField
    val diskInfoProvider = ThreadMonitor.instance()

    @JvmStatic
    fun GetAvailableDiskMemoryBytes(): Long {
        return diskInfoProvider.diskInfo().available
    }
}
