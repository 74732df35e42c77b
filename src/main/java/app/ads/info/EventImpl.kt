/*
 * An event name and its data, stamped with wall-clock time when created.
 */
package app.ads.info

import android.os.Bundle

data class EventImpl internal constructor(
    private val name: String,
    private val data: Bundle
) : BidInfo {

    override fun getName(): String = name

    override fun getData(): Bundle = data

    override fun getTimestamp(): Long = timestamp

    /**
     * This is outside the primary constructor, so equals ignores it and copy() takes a fresh time.
     */
    private val timestamp: Long = System.currentTimeMillis()
}
