package app.analytics6

import android.os.Bundle
import app.ads.info.BidInfo

/** An event read back from the event cache file, with the time it was first made. */
data class ListenerRegistry(
    private val name: String,
    private val timestamp: Long,
    private val data: Bundle
) : BidInfo {
    override fun getName(): String = name

    override fun getTimestamp(): Long = timestamp

    override fun getData(): Bundle = data
}
