package com.lorrafen.billing.unity

import billing3.BillingEvent
import org.json.JSONObject

/** The billing calls of the game. */
object BillingPlugin {
    /** The result handed back to the game for a billing event: its name and params, as JSON. */
    @JvmStatic
    fun createResult(event: BillingEvent): String =
        JSONObject().put("name", event.name).put("params", JSONObject(event.params)).toString()
}
