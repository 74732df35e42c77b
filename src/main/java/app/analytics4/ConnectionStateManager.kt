package app.analytics4


/**
 * Sends requests to the event server while it is reachable. Result codes: 0 sent, 2 no network,
 * 4 server unavailable or send failed, 6 no sender.
 */
interface ConnectionStateManager {
    fun trySend(event: EtsRequest): Int
}
