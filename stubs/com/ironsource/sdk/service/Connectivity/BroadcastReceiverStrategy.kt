// Stand-in for ironSource's BroadcastReceiverStrategy (com.ironsource.sdk.service.Connectivity): holds
// the listener [a] that hears of connection changes.
package com.ironsource.sdk.service.Connectivity

import org.json.JSONObject

class BroadcastReceiverStrategy(@JvmField val a: Listener) {
    interface Listener {
        /** The connection is lost. */
        fun a()

        /** The connection is up, of [type], with [details]. */
        fun a(type: String, details: JSONObject)
    }
}
