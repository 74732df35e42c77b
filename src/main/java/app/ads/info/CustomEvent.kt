/*
 * Pairs an event's name, data and timestamp with a separate SessionInfo, to which the SessionInfo
 * members are delegated.
 */
package app.ads.info

import android.os.Bundle

data class CustomEvent(
    val event: BidInfo,
    val eventInfo: SessionInfo
) : BidInfo, SessionInfo by eventInfo {

    override fun getData(): Bundle = event.data

    override fun getName(): String = event.name

    override fun getTimestamp(): Long = event.timestamp
}
