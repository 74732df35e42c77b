package app.ads.info

import android.os.Bundle

data class EventImpl internal constructor(
    override val name: String,
    override val data: Bundle
) : BidInfo {

    /**
     * Outside the constructor, so equals ignores it and copy() restamps.
     */
    override val timestamp: Long = System.currentTimeMillis()
}
