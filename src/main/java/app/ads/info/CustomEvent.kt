package app.ads.info

import android.os.Bundle

/**
 * Bid fields come from event; SessionInfo members delegate to eventInfo.
 */
data class CustomEvent(
    val event: BidInfo,
    val eventInfo: SessionInfo
) : BidInfo, SessionInfo by eventInfo {

    override val data: Bundle
        get() = event.data

    override val name: String
        get() = event.name

    override val timestamp: Long
        get() = event.timestamp
}
