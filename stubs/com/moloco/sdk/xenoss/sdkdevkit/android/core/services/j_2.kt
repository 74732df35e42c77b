// Stand-in for the Moloco SDK's user event service: the user interactions it was told of.
package com.moloco.sdk.xenoss.sdkdevkit.android.core.services

class j_2 {
    val events = ArrayList<Any>()

    fun a(event: Any) {
        events.add(event)
    }
}
