/*
 * Applies the cache action for one reported close, chosen by the reason's ordinal: ordinal 0
 * flushes the event cache and 1 or 2 write the close event into it, both on the IO dispatcher.
 */
package analytics.session

import app.ads.info.BidInfo
import app.analytics6.CacheFileWriter
import enums.UnboxedEnums
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Runs after reportClose(): updates the event cache depending on the close reason.
internal class ReportCoroutine(
    private val reason: Int,
    private val controller: NativeAdController,
    private val event: BidInfo,
) {
    suspend fun run() {
        val store = controller.eventSender
        // Ordinals other than 0, 1 and 2 leave the cache untouched.
        when (UnboxedEnums.ordinal(reason)) {
            0 -> {
                withContext(Dispatchers.IO) {
                    flushEventCache(store)
                }
            }
            1, 2 -> {
                withContext(Dispatchers.IO) {
                    CacheFileWriter(event, store, reason).write()
                }
            }
        }
    }
}
