// Stand-in for the Moloco SDK's ad-cap registry whose two suspend steps resume through the
// AdCapSuspendStateOne/Two frames; the stand-in SDK caps nothing, so each step ends at once.
package com.moloco.sdk.internal.adcap

class ListenerRegistry {
    suspend fun runStateOne(): Any? = Unit

    suspend fun runStateTwo(): Any? = Unit
}
