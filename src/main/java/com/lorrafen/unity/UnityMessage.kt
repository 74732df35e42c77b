package com.lorrafen.unity

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.e_2
import org.json.JSONObject

/**
 * A message to the game: its name and parameters as one JSON text, {"name": ..., "params": {...}},
 * handed to the game's [JavaMessageHandler] on the main-thread Handler. Without a handler (before
 * UnityInit) the message is dropped.
 */
open class UnityMessage(val name: String) {
    val params = JSONObject()

    fun toJson(): String = JSONObject().put("name", name).put("params", params).toString()

    fun send() {
        val handler = e_2.b ?: return
        val mainHandler = e_2.c ?: return
        val json = toJson()
        mainHandler.post { handler.onMessage(json) }
    }
}

/** A named event for the game with parameters added through [put]. */
class UnityEvent(name: String) : UnityMessage(name) {
    fun put(key: String, value: Any?): UnityEvent {
        params.put(key, value ?: JSONObject.NULL)
        return this
    }
}
