// Stand-in for ironSource's minified adapter repository (com.ironsource.mediationsdk.c_2): the one
// instance [b] gives the network adapter for a network's settings; this stand-in holds no network
// adapters, so there is none for any network.
package com.ironsource.mediationsdk

import com.ironsource.mediationsdk.adunit.adapter.internal.AdapterBaseInterface
import com.ironsource.mediationsdk.model.NetworkSettings

open class c_2 {
    open fun b(settings: NetworkSettings, adUnit: Any?, session: Any?): AdapterBaseInterface? = null

    companion object {
        private val instance = c_2()

        @JvmStatic
        fun b(): c_2 = instance
    }
}
