package com.lorrafen.unity

/**
 * The game's receiver for messages from the Android side. The game implements it in C# and hands
 * it to UnityPlugin.UnityInit; every message is one JSON text, delivered on the main thread.
 */
interface JavaMessageHandler {
    fun onMessage(message: String)
}
