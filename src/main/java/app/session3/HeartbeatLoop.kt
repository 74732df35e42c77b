/*
 * Stamps the current time into the heartbeat store, then waits heartbeatInterval, until cancelled.
 */
package app.session3

import kotlinx.coroutines.delay

class HeartbeatLoop(private val relay: SessionRelay) {
    suspend fun run() {
        while (true) {
            relay.heartbeatStore.saveHeartbeatTime(System.currentTimeMillis())
            delay(relay.heartbeatInterval)
        }
    }

}
