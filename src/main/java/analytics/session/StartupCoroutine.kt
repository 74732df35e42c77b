package analytics.session

import app.analytics6.CacheFileReader
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Runs once when NativeAdController is created: hands over the cached event,
// if there is one, then flushes the event cache.
internal class StartupCoroutine(private val controller: NativeAdController) {
    /**
     * The cached event is read and handed over before the flush, because flushing first would drop
     * it.
     */
    suspend fun run() {
        val store = controller.eventSender
        withContext(Dispatchers.IO) {
            CacheFileReader(store).read()
        }?.let { bidInfo ->
            q_2.l1(bidInfo)
        }
        withContext(Dispatchers.IO) {
            flushEventCache(store)
        }
    }
}
