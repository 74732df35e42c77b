/*
 * Hands recording of the event to the cleaner's store, passing `Dispatchers.IO`, only when
 * `consentFlow.isBothSet()` is true; otherwise the event is dropped.
 */
package app.analytics2

import app.ads.info.BidInfo
import app.flow.EventRecorder
import kotlinx.coroutines.Dispatchers
import com.moloco.sdk.internal.publisher.nativead.i_2

suspend fun flushDataCoroutine(manager: AnalyticsManager, event: BidInfo) {
    val dataCleaner = manager.cleaner
    if (dataCleaner.consentFlow.isBothSet()) {
        val eventStore = dataCleaner.store
        i_2.h1(Dispatchers.IO) { EventRecorder(eventStore, event).record() }
    }
}
