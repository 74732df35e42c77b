// Stand-in for com.fyber.inneractive.sdk.external.InneractiveAdSpotManager: makes ad spots.
package com.fyber.inneractive.sdk.external

class InneractiveAdSpotManager private constructor() {
    fun createSpot(): InneractiveAdSpot = InneractiveAdSpot("")

    companion object {
        private val instance = InneractiveAdSpotManager()

        @JvmStatic
        fun get(): InneractiveAdSpotManager = instance
    }
}
