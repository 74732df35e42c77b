package sessioninfo

import app.settings2.ConfigStore
import app.money.ChainedObservable as Relay

/** Impression facts for ad analytics events; a value event is due every [batchSize] impressions. */
class ImpressionInfoProvider(
    val batchSize: Int,
    val states: Relay,
    val settings: ConfigStore,
    val counter: ImpressionCounter,
    val debuggable: Boolean,
) {
    /** Counts one impression; true when it completes a run of [batchSize]. */
    fun onImpression(): Boolean = counter.count.incrementAndGet().let { batchSize > 0 && it % batchSize == 0 }
}
